/*
 * Declares the reads, the count and the writes on news categories that a concrete home must
 * implement.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * The data access of the news categories; the PostgreSQL home holds the SQL.
 */
public abstract class CategoryHome extends DaoHome<CategoryData> {

	protected static final Class<CategoryData> DATA_OBJECT_CLASS = CategoryData.class;

	public abstract long countAll() throws SQLException;

	/**
	 * Removes a category by id alone; insert and update instead take a whole CategoryData.
	 */
	public abstract void deleteRecord(Integer categoryID) throws SQLException;

	/**
	 * The sort order comes in as an OrderByClause.
	 */
	public abstract ArrayList<CategoryData> findAll(OrderByClause orderBy) throws SQLException;

	public abstract CategoryData findByID(Integer categoryID) throws SQLException;

	public abstract void insert(CategoryData categoryData) throws SQLException;

	public abstract void update(CategoryData categoryData) throws SQLException;
}
