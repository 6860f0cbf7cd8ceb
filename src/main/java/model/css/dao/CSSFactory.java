package model.css.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/**
 * Data access of the candidates (CSS).
 */
public interface CSSFactory {

	/** The candidate if a set of the dynamic group takes the candidate, else null. */
	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato, HashMap<String, HashSet<DynamicItemInfo>> sets)
			throws SQLException;

	/** The candidates that the sets of a dynamic group take. */
	public ArrayList<CandidatoData> getCandidatos(HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException;
}
