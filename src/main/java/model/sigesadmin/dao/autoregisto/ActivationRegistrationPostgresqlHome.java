/*
 * Reads and appends activation records in the repository database. Each method opens its own
 * connection from DataUtil.getRepositoryConnection and closes it, with its statement, when the try
 * block ends, so calls share nothing but the lazily created singleton.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import model.dao.DaoHome;
import model.dao.DataUtil;

/**
 * PostgreSQL home of the activation records (sigesadmin.activationregistrations).
 */
public class ActivationRegistrationPostgresqlHome extends DaoHome<ActivationRegistrationData> {

	private static ActivationRegistrationPostgresqlHome instance = null;

	public static synchronized ActivationRegistrationPostgresqlHome getHome() {
		if (instance == null) {
			instance = new ActivationRegistrationPostgresqlHome();
		}
		return instance;
	}

	/**
	 * Uses is not distinct from rather than =, so a null parameter matches a null column. With
	 * only cdAluno and cdCurso given, a row matches when its other three code columns are null.
	 */
	private static final String Q_BY_CODES = " select activacaoid as ActivacaoId, cd_aluno as CdAluno,"
			+ " cd_curso as CdCurso, cd_candidato as CdCandidato, cd_lectivo as CdLectivo, cd_funcionario as CdFuncionario,"
			+ " email as Email, groupid as GroupID, login as Login, passwd as Passwd, reaproveitamento as Reaproveitamento"
			+ " from sigesadmin.activationregistrations where cd_aluno is not distinct from ?"
			+ " and cd_curso is not distinct from ? and cd_candidato is not distinct from ?"
			+ " and cd_lectivo is not distinct from ? and cd_funcionario is not distinct from ? order by activacaoid";

	private static final String Q_INSERT = " insert into sigesadmin.activationregistrations (activacaoid, cd_aluno,"
			+ " cd_curso, cd_candidato, cd_lectivo, cd_funcionario, email, groupid, login, passwd, reaproveitamento)"
			+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public ArrayList<ActivationRegistrationData> findByCodes(String cdAluno, String cdCurso, String cdCandidato,
			String cdLectivo, String cdFuncionario) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(Q_BY_CODES)) {
			// The array order must equal the placeholder order in Q_BY_CODES. Position i + 1 binds
			// codes[i], so cdAluno is parameter 1 and cdFuncionario is parameter 5.
			String[] codes = { cdAluno, cdCurso, cdCandidato, cdLectivo, cdFuncionario };
			for (int i = 0; i < codes.length; i++) {
				ps.setString(i + 1, codes[i]);
			}
			return curListRowsData(ps.executeQuery(), ActivationRegistrationData.class);
		}
	}

	public void insert(ActivationRegistrationData d) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(Q_INSERT)) {
			// Fills parameters 1 to 7 in the column order of Q_INSERT. The group id, login,
			// password and reuse flag follow at positions 8 to 11.
			String[] text = { d.getActivacaoId(), d.getCdAluno(), d.getCdCurso(), d.getCdCandidato(), d.getCdLectivo(),
					d.getCdFuncionario(), d.getEmail() };
			for (int i = 0; i < text.length; i++) {
				ps.setString(i + 1, text[i]);
			}
			// Parameter 8 needs an explicit typed null. Otherwise the text is parsed as a short,
			// and a non-numeric or out-of-range id throws before executeUpdate, so no row is
			// written.
			if (d.getGroupID() == null) {
				ps.setNull(8, Types.SMALLINT);
			} else {
				ps.setShort(8, Short.parseShort(d.getGroupID()));
			}
			ps.setString(9, d.getLogin());
			ps.setString(10, d.getPasswd());
			ps.setString(11, d.getReaproveitamento());
			ps.executeUpdate();
		}
	}
}
