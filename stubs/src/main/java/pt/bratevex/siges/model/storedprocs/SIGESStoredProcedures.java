package pt.bratevex.siges.model.storedprocs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/** Stand-in for the maker's SIGES stored functions, run on the SIGES database. */
public final class SIGESStoredProcedures {

	private SIGESStoredProcedures() {
	}

	/** The description of a period (cse.t_tbduracao), or the code when it has none; a database error is unchecked. */
	public static String getDescricaoPeriodo(String cdDuracao) {
		try (Connection c = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = c.prepareStatement("select ds_duracao from cse.t_tbduracao where cd_duracao = ?")) {
			ps.setString(1, cdDuracao);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : cdDuracao;
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
