/*
 * Holds one news category: its id and description, both Strings that start null.
 */
package model.news.dao;

import model.dao.ObjectData;

/**
 * A news category.
 */
public class CategoryData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * CategoryHome's findByID and deleteRecord take this id as an Integer.
	 */
	private String categoryID = null;
	private String description = null;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
