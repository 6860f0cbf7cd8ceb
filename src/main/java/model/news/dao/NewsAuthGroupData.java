package model.news.dao;

import model.dao.ObjectData;

/**
 * An authorization group: the DIF groups that may see the news that name it.
 */
public class NewsAuthGroupData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String authGroupID = null;
	/**
	 * The DIF group this row admits; held as text like every field here, with no check on its
	 * form.
	 */
	private String difGroupID = null;
	private String authType = null;

	public String getAuthGroupID() {
		return authGroupID;
	}

	public void setAuthGroupID(String authGroupID) {
		this.authGroupID = authGroupID;
	}

	public String getDifGroupID() {
		return difGroupID;
	}

	public void setDifGroupID(String difGroupID) {
		this.difGroupID = difGroupID;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}
}
