package model.lnd.dao;

import java.sql.SQLException;

/** The LND (grades and exams) data layer. */
public interface LNDFactory {

	/** The description of an exam place, or null. */
	public String getDescLocalExame(Integer cdLocal) throws SQLException;
}
