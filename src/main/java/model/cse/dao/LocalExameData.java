package model.cse.dao;

import model.dao.ObjectData;

/**
 * A student's exam location in a school year (cse.t_tblocalexame) and its country.
 */
public class LocalExameData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Both codes are kept as Strings, as read, and are null until set.
	 */
	private String cdLocal = null;
	private String cdPais = null;

	public String getCdLocal() {
		return cdLocal;
	}

	public void setCdLocal(String cdLocal) {
		this.cdLocal = cdLocal;
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}
}
