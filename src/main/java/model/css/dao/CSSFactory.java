package model.css.dao;

import java.sql.SQLException;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import java.util.HashSet;
import java.util.HashMap;
import java.util.ArrayList;

/**
 * The applicants' (CSS) data of SIGES.
 */
public interface CSSFactory {

	/** The applicant of that school year and code, with personal data and contacts, or null. */
	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato) throws SQLException;

	/** The truncated addresses of the applicants (the decoys of the address question). */
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException;

	/** The candidate if a set of the dynamic group takes the candidate, else null. */
	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato, HashMap<String, HashSet<DynamicItemInfo>> sets)
			throws SQLException;

	/** The candidates that the sets of a dynamic group take. */
	public ArrayList<CandidatoData> getCandidatos(HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException;
}
