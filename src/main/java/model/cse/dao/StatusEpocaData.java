/*
 * Carries a season's evaluation status code and description. Both fields start null and the
 * setters store their arguments unchanged, so callers must check for null before using either
 * getter.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * An evaluation status of a season (cse.t_tbsta_epo): code and description.
 */
public class StatusEpocaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdStatusEpo = null;
	private String dsStatusEpo = null;

	public String getCdStatusEpo() {
		return cdStatusEpo;
	}

	public void setCdStatusEpo(String cdStatusEpo) {
		this.cdStatusEpo = cdStatusEpo;
	}

	public String getDsStatusEpo() {
		return dsStatusEpo;
	}

	public void setDsStatusEpo(String dsStatusEpo) {
		this.dsStatusEpo = dsStatusEpo;
	}
}
