package model.lnd.dao;

import java.sql.SQLException;

import model.cse.dao.SigesStatements;

/** Oracle implementation of LNDFactory: exam places are lnd.t_tblocais_exame. */
class LNDFactoryOracle implements LNDFactory {

	public String getDescLocalExame(Integer cdLocal) throws SQLException {
		Object v = SigesStatements.value("select ds_local from lnd.t_tblocais_exame where cd_local = ?", cdLocal);
		return v == null ? null : v.toString();
	}
}
