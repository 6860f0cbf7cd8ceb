/*
 * Holds one institution as an ID and a description, both Strings that stay null until set.
 */
package model.news.dao;

import model.dao.ObjectData;

/**
 * An institution that news can belong to.
 */
public class InstitutionData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, while InstitutionHome takes the ID as an Integer.
	 */
	private String institutionID = null;
	private String description = null;

	public String getInstitutionID() {
		return institutionID;
	}

	public void setInstitutionID(String institutionID) {
		this.institutionID = institutionID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
