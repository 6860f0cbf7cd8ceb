/*
 * Carries a review type's code, description and fee code. Every field starts null and each setter
 * stores its argument unchanged, so a missing fee code reads as null rather than as an empty
 * string.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A type of grade review (web_cse.t_tbtipos_revisao) and its fee.
 */
public class TiposRevisaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdTipo = null;
	private String dsTipo = null;
	private String cdEmolume = null;

	public String getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}

	public String getDsTipo() {
		return dsTipo;
	}

	public void setDsTipo(String dsTipo) {
		this.dsTipo = dsTipo;
	}

	public String getCdEmolume() {
		return cdEmolume;
	}

	public void setCdEmolume(String cdEmolume) {
		this.cdEmolume = cdEmolume;
	}
}
