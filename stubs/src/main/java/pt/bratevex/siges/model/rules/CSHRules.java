package pt.bratevex.siges.model.rules;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.Session;

import model.cse.dao.SigesStatements;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;

/**
 * Stand-in for the maker's CSH rules: the CSH configuration (csh.t_config_csh) and the institutions
 * that share an institution's base timetable configuration in a year (csh.t_config_inst), read on
 * the SIGES instance's session.
 */
public class CSHRules {

	private static final String Q_CONFIG = "select vld_sob_hor_inst from csh.t_config_csh";

	private static final String Q_MESMA_BASE = "select c.cd_instituic from csh.t_config_inst c join csh.t_config_inst b "
			+ "on b.cd_lectivo = c.cd_lectivo and b.cd_inst_base = c.cd_inst_base "
			+ "where b.cd_instituic = ? and b.cd_lectivo = ? order by c.cd_instituic";

	private final ISIGESInstance instance;

	private CSHRules(ISIGESInstance instance) {
		this.instance = instance;
	}

	public static CSHRules getInstance(ISIGESInstance instance) {
		return new CSHRules(instance);
	}

	/** The configuration, or null when there is none. */
	public ConfigCsh getConfigCSH() throws SQLException {
		String value = rows(Q_CONFIG);
		return value == null ? null : new ConfigCsh(value);
	}

	/** The first column of the rows, comma separated (null: no rows); the session is closed after. */
	@SuppressWarnings("deprecation")
	private String rows(String sql, Object... args) throws SQLException {
		Session session = instance.getSession();
		StringBuilder result = new StringBuilder();
		try (PreparedStatement ps = SigesStatements.bind(session.connection().prepareStatement(sql), args);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				result.append(result.length() == 0 ? "" : ",").append(rs.getString(1));
			}
		} finally {
			session.close();
		}
		return result.length() == 0 ? null : result.toString();
	}

	/** The institutions (comma separated) with the same base configuration as the institution in the year. */
	public String getInstituicoesConfigBaseSeparatedByComma(IDIFSession session, Integer cdInstituic, String cdLectivo)
			throws SQLException {
		return rows(Q_MESMA_BASE, cdInstituic, cdLectivo);
	}
}
