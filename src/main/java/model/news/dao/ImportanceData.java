/*
 * Holds one news importance level as three Strings (its ID, description and order number), each
 * null until set.
 */
package model.news.dao;

import model.dao.ObjectData;

/**
 * A news importance level.
 */
public class ImportanceData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String importanceID = null;
	private String description = null;
	/**
	 * A String, not a number, so any numeric use of the order needs parsing first.
	 */
	private String orderNumber = null;

	public String getImportanceID() {
		return importanceID;
	}

	public void setImportanceID(String importanceID) {
		this.importanceID = importanceID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
}
