/*
 * Holds one headline box configuration row, each field a String that starts null.
 */
package model.news.dao;

import model.dao.ObjectData;

/**
 * A headline box configuration.
 */
public class HeadlineConfigData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String headlineConfigID = null;
	private String description = null;
	private String layoutType = null;
	/**
	 * Kept as text, like the id; a caller that needs a number must parse it.
	 */
	private String newsLimit = null;
	/**
	 * Also text; this class checks no values for it.
	 */
	private String active = null;

	public String getHeadlineConfigID() {
		return headlineConfigID;
	}

	public void setHeadlineConfigID(String headlineConfigID) {
		this.headlineConfigID = headlineConfigID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	public String getNewsLimit() {
		return newsLimit;
	}

	public void setNewsLimit(String newsLimit) {
		this.newsLimit = newsLimit;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
}
