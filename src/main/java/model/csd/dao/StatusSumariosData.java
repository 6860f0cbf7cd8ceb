/*
 * Carries one summary status row as text, filled from the column aliases that match its property
 * names; a column that the query does not select stays null.
 */
package model.csd.dao;

import model.dao.ObjectData;

/**
 * A status of the lesson summaries (csd.t_tbstasumarios). Values kept as Strings.
 */
public class StatusSumariosData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdStatusSumario = null;
	private String dsStatusSumario = null;
	/**
	 * Kept as the text that was read, with no conversion to a flag here, so callers compare it as
	 * a String.
	 */
	private String cdPublica = null;
	private String protegido = null;

	public String getCdStatusSumario() {
		return cdStatusSumario;
	}

	public void setCdStatusSumario(String cdStatusSumario) {
		this.cdStatusSumario = cdStatusSumario;
	}

	public String getDsStatusSumario() {
		return dsStatusSumario;
	}

	public void setDsStatusSumario(String dsStatusSumario) {
		this.dsStatusSumario = dsStatusSumario;
	}

	public String getCdPublica() {
		return cdPublica;
	}

	public void setCdPublica(String cdPublica) {
		this.cdPublica = cdPublica;
	}

	public String getProtegido() {
		return protegido;
	}

	public void setProtegido(String protegido) {
		this.protegido = protegido;
	}
}
