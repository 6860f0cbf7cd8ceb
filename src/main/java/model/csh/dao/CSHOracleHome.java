package model.csh.dao;

import java.util.List;

import model.cse.dao.SigesOracleHome;

/**
 * Base of the CSH (timetables) homes on the SIGES database: runs a statement with its values and
 * maps the rows; builds the institution condition of the timetable queries.
 */
abstract class CSHOracleHome<T> extends SigesOracleHome<T> {

	/**
	 * The institution condition on a column: with the overlap of timetables across institutions
	 * and a list of institutions (comma separated), any of them; else the institution, when given.
	 */
	static String instituicoes(String column, Integer cdInstituic, boolean sobreposicao, String instituicoes,
			List<Object> args) {
		// The list applies only with overlap on and a non-blank list. Otherwise cdInstituic alone
		// filters, and with neither given the query is not narrowed.
		if (sobreposicao && instituicoes != null && !instituicoes.trim().isEmpty()) {
			StringBuilder in = new StringBuilder();
			// "3, 5" gives " in (?,?)" and adds 3 and 5 to args in that order. A blank or
			// non-numeric entry throws NumberFormatException.
			for (String cd : instituicoes.split(",")) {
				in.append(in.length() == 0 ? "?" : ",?");
				args.add(Integer.valueOf(cd.trim()));
			}
			return " and " + column + " in (" + in + ")";
		}
		if (cdInstituic != null) {
			args.add(cdInstituic);
			return " and " + column + " = ?";
		}
		return "";
	}
}
