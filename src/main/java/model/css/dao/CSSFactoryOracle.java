/*
 * Forwards each call to the shared CandidatoOracleHome. It unwraps address beans into strings and
 * turns a dynamic-group match list into one applicant or null.
 */
package model.css.dao;

import java.sql.SQLException;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import java.util.HashSet;
import java.util.HashMap;
import java.util.ArrayList;

/**
 * Oracle implementation of CSSFactory; it forwards to the homes.
 */
class CSSFactoryOracle implements CSSFactory {

	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato) throws SQLException {
		// cdCandidato must not be null; longValue would throw NullPointerException.
		return CandidatoOracleHome.getHome().findCandidato(cdLectivo, cdCandidato.longValue());
	}

	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		ArrayList<String> moradas = new ArrayList<String>();
		for (CandidatoData c : CandidatoOracleHome.getHome().findAllTruncatedMoradas()) {
			moradas.add(c.getMorada());
		}
		return moradas;
	}

	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato, HashMap<String, HashSet<DynamicItemInfo>> sets)
			throws SQLException {
		// Both keys are checked because the home drops the applicant filter when cdLectivo is null
		// and would then return the whole group.
		if (cdLectivo == null || cdCandidato == null) {
			return null;
		}
		ArrayList<CandidatoData> found = CandidatoOracleHome.getHome().findCandidatosDynamicGroup(cdLectivo,
				cdCandidato, sets);
		// An empty result means no set of the group takes this applicant.
		return found.isEmpty() ? null : found.get(0);
	}

	public ArrayList<CandidatoData> getCandidatos(HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException {
		return CandidatoOracleHome.getHome().findCandidatosDynamicGroup(null, null, sets);
	}
}
