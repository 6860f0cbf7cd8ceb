/*
 * Declares one lookup, the enrolment statuses of a given type, for a subclass to implement;
 * DATA_OBJECT_CLASS names the class the rows are mapped into.
 */
package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Base of the exam-enrolment statuses' home.
 */
public abstract class StatusInscricaoExameHome extends DaoHome<StatusInscricaoExameData> {

	protected static final Class<StatusInscricaoExameData> DATA_OBJECT_CLASS = StatusInscricaoExameData.class;

	public abstract ArrayList<StatusInscricaoExameData> findStatusInscricaoExames(String cdTipo) throws SQLException;
}
