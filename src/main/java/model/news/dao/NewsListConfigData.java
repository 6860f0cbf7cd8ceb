/*
 * Holds one news list configuration as nine Strings, all null until set. They are an ID, a
 * description, the headline, importance, language, category and institution values the list
 * filters on, a news limit and an active marker. RepositoryFactoryPostgresql hands it out from
 * NewsListConfigPostgresqlHome.findByID.
 */
package model.news.dao;

import model.dao.ObjectData;

/**
 * A news list configuration: the filters and the news limit of one list.
 */
public class NewsListConfigData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, while NewsListConfigHome.findByID takes an Integer.
	 */
	private String newsListConfigID = null;
	private String description = null;
	private String headline = null;
	private String importanceID = null;
	private String languageID = null;
	private String categoryID = null;
	private String institutionID = null;
	/**
	 * A String, so a caller parses it before using it as a count; null means it was never set.
	 */
	private String newsLimit = null;
	private String active = null;

	public String getNewsListConfigID() {
		return newsListConfigID;
	}

	public void setNewsListConfigID(String newsListConfigID) {
		this.newsListConfigID = newsListConfigID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getImportanceID() {
		return importanceID;
	}

	public void setImportanceID(String importanceID) {
		this.importanceID = importanceID;
	}

	public String getLanguageID() {
		return languageID;
	}

	public void setLanguageID(String languageID) {
		this.languageID = languageID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getInstitutionID() {
		return institutionID;
	}

	public void setInstitutionID(String institutionID) {
		this.institutionID = institutionID;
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
