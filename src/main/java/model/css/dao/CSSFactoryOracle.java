package model.css.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of CSSFactory; it forwards to the homes.
 */
class CSSFactoryOracle implements CSSFactory {

	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato) throws SQLException {
		return CandidatoOracleHome.getHome().findCandidato(cdLectivo, cdCandidato.longValue());
	}

	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		ArrayList<String> moradas = new ArrayList<String>();
		for (CandidatoData c : CandidatoOracleHome.getHome().findAllTruncatedMoradas()) {
			moradas.add(c.getMorada());
		}
		return moradas;
	}
}
