/*
 * Fetches an exam place's ds_local by code through SigesStatements.value and returns it as text,
 * or null when the value is null.
 */
package model.lnd.dao;

import java.sql.SQLException;

import model.cse.dao.SigesStatements;

/** Oracle implementation of LNDFactory: exam places are cse.t_tblocalexame. */
class LNDFactoryOracle implements LNDFactory {

	public String getDescLocalExame(Integer cdLocal) throws SQLException {
		Object v = SigesStatements.value("select ds_local from cse.t_tblocalexame where cd_local = ?", cdLocal);
		return v == null ? null : v.toString();
	}
}
