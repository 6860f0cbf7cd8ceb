package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.dao.DaoHome;

/**
 * Base of the CSH (timetables) homes on the SIGES database: runs a statement with its values and
 * maps the rows; builds the institution condition of the timetable queries.
 */
abstract class CSHOracleHome<T> extends DaoHome<T> {

	protected <D> ArrayList<D> list(Class<D> type, String sql, List<Object> args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			return curListRowsData(prepStat.executeQuery(), type);
		}
	}

	protected <D> D first(Class<D> type, String sql, List<Object> args) throws SQLException {
		ArrayList<D> rows = list(type, sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	protected int update(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			return prepStat.executeUpdate();
		}
	}

	/**
	 * The institution condition on a column: with the overlap of timetables across institutions
	 * and a list of institutions (comma separated), any of them; else the institution, when given.
	 */
	static String instituicoes(String column, Integer cdInstituic, boolean sobreposicao, String instituicoes,
			List<Object> args) {
		if (sobreposicao && instituicoes != null && !instituicoes.trim().isEmpty()) {
			StringBuilder in = new StringBuilder();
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
