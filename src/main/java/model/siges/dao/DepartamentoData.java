/*
 * Carries a department row as three text fields. Unlike CicloData, the fields start as null and
 * the setters keep a null as given, so callers must allow for null from every getter.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * A department (siges.t_tbdepart): code, description and its institution.
 */
public class DepartamentoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdDepart = null;
	private String cdDepartForm = null;
	private String cdInstituicao = null;

	public String getCdDepart() {
		return cdDepart;
	}

	public void setCdDepart(String cdDepart) {
		this.cdDepart = cdDepart;
	}

	public String getCdDepartForm() {
		return cdDepartForm;
	}

	public void setCdDepartForm(String cdDepartForm) {
		this.cdDepartForm = cdDepartForm;
	}

	public String getCdInstituicao() {
		return cdInstituicao;
	}

	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}
}
