package model.css.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The applicants' (CSS) data of SIGES.
 */
public interface CSSFactory {

	/** The applicant of that school year and code, with personal data and contacts, or null. */
	public CandidatoData getCandidato(String cdLectivo, Long cdCandidato) throws SQLException;

	/** The truncated addresses of the applicants (the decoys of the address question). */
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException;
}
