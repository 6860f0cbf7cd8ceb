/*
 * Carries one news item between the news homes and their callers: its texts, its dates, the IDs
 * that classify it, a link, further String fields and the image bytes. The same class serves as a
 * filter, both for findByFilter (reached through RepositoryFactory.getNews) and for countAllNews.
 * reset empties it so it can be reused. Besides travelling in this object, the image can be
 * fetched on its own through NewsHome.getImageDataByID.
 */
package model.news.dao;

import model.dao.ObjectData;

/**
 * A news item. Every column is kept as a String; dates as dd-MM-yyyy.
 */
public class NewsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, while NewsHome.findByID and deleteRecord take an Integer and
	 * getImageDataByID takes a String, so callers convert only for the first two.
	 */
	private String newsID = null;
	private String title = null;
	private String description = null;
	private String body = null;
	private String pubDate = null;
	private String startDate = null;
	private String expireDate = null;
	private String headline = null;
	private String importanceID = null;
	private String authGroupID = null;
	private String languageID = null;
	private String categoryID = null;
	private String institutionID = null;
	private String url = null;
	private String newsHasImage = null;
	private String textToFilter = null;
	private String clearImage = null;
	/**
	 * The only field that is not a String. getImage and setImage pass this same array without
	 * copying, so changes made through either reference show in the object.
	 */
	private byte[] image = null;

	public String getNewsID() {
		return newsID;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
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

	public String getAuthGroupID() {
		return authGroupID;
	}

	public void setAuthGroupID(String authGroupID) {
		this.authGroupID = authGroupID;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNewsHasImage() {
		return newsHasImage;
	}

	public void setNewsHasImage(String newsHasImage) {
		this.newsHasImage = newsHasImage;
	}

	public String getTextToFilter() {
		return textToFilter;
	}

	public void setTextToFilter(String textToFilter) {
		this.textToFilter = textToFilter;
	}

	public String getClearImage() {
		return clearImage;
	}

	public void setClearImage(String clearImage) {
		this.clearImage = clearImage;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	/** Clears every field, so the object serves as an empty filter. */
	public void reset() {
		// Every field, image included, returns to null, which is the state of a new NewsData. A
		// field added to the class must also be cleared here, or a reused filter would keep its
		// old value.
		this.newsID = null;
		this.title = null;
		this.description = null;
		this.body = null;
		this.pubDate = null;
		this.startDate = null;
		this.expireDate = null;
		this.headline = null;
		this.importanceID = null;
		this.authGroupID = null;
		this.languageID = null;
		this.categoryID = null;
		this.institutionID = null;
		this.url = null;
		this.newsHasImage = null;
		this.textToFilter = null;
		this.clearImage = null;
		// Only the reference is dropped, so an array obtained earlier from getImage keeps its
		// content.
		this.image = null;
	}
}
