/*
 * Declares the single lookup, findAllQualitativa, that implementations provide, and fixes
 * QualitativaData as its row class.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The qualitative grades.
 */
public abstract class QualitativaHome extends DaoHome<QualitativaData> {

	protected final static Class<QualitativaData> DATA_OBJECT_CLASS = QualitativaData.class;

	public abstract ArrayList<QualitativaData> findAllQualitativa() throws SQLException;
}
