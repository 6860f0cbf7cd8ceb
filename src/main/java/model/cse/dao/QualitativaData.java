/*
 * Holds one qualitative grade as a code and a description, both Strings that start null. Setters
 * store what they receive, so a null from a query stays null.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A qualitative grade (cse.t_tbqualita).
 */
public class QualitativaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdQualitativa = null;
	private String dsQualitativa = null;

	public String getCdQualitativa() {
		return cdQualitativa;
	}

	public void setCdQualitativa(String cdQualitativa) {
		this.cdQualitativa = cdQualitativa;
	}

	public String getDsQualitativa() {
		return dsQualitativa;
	}

	public void setDsQualitativa(String dsQualitativa) {
		this.dsQualitativa = dsQualitativa;
	}
}
