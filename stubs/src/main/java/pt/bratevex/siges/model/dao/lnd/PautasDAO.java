package pt.bratevex.siges.model.dao.lnd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.Session;

import pt.bratevex.siges.model.data.lnd.Pautas;
import pt.bratevex.siges.model.data.siges.TablePeriodos;

/**
 * Stand-in for the maker's LND grade-sheet DAO: reads lnd.t_pautas and its period (named by SIGES.P_CALC) on the SIGES
 * instance's session.
 */
public class PautasDAO {

	private static final String Q_FIND_BY_ID = "select siges.p_calc.calcduracao(p.cd_duracao) from lnd.t_pautas p where p.cd_pauta = ?";

	private final Session session;

	public PautasDAO(Session session) {
		this.session = session;
	}

	/** The grade sheet, or null when there is none with that code. */
	@SuppressWarnings("deprecation")
	public Pautas findById(Long id) throws SQLException {
		try (PreparedStatement st = session.connection().prepareStatement(Q_FIND_BY_ID)) {
			st.setObject(1, id);
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return new Pautas(new TablePeriodos(rs.getString(1)));
		}
	}
}
