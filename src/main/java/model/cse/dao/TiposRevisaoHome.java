/*
 * Declares the two lookups a concrete subclass must supply for review types, either all of them or
 * one by id, and shares TiposRevisaoData.class as their data class.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The types of grade review.
 */
public abstract class TiposRevisaoHome extends DaoHome<TiposRevisaoData> {

	protected final static Class<TiposRevisaoData> DATA_OBJECT_CLASS = TiposRevisaoData.class;

	public abstract ArrayList<TiposRevisaoData> findAll() throws SQLException;

	public abstract TiposRevisaoData findById(Integer id) throws SQLException;
}
