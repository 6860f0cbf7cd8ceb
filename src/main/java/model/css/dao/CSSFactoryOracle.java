package model.css.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/**
 * Oracle implementation of CSSFactory; it forwards to the singleton homes.
 */
class CSSFactoryOracle implements CSSFactory {

	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato, HashMap<String, HashSet<DynamicItemInfo>> sets)
			throws SQLException {
		if (cdLectivo == null || cdCandidato == null) {
			return null;
		}
		ArrayList<CandidatoData> found = CandidatoOracleHome.getHome().findCandidatosDynamicGroup(cdLectivo,
				cdCandidato, sets);
		return found.isEmpty() ? null : found.get(0);
	}

	public ArrayList<CandidatoData> getCandidatos(HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException {
		return CandidatoOracleHome.getHome().findCandidatosDynamicGroup(null, null, sets);
	}
}
