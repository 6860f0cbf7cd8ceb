package pt.bratevex.siges.users.preferences;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import pt.bratevex.siges.config.SIGESConfigurations;
import pt.bratevex.siges.model.storedprocs.ResultData;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's base of the Netpa user-preferences modules. getUserPreferences answers
 * the preferences kept in the session, else those of the cookie (when they are the same user's),
 * else resolves them: the user id, the profile of the user's group, what the person is in SIGES (the
 * profile look-up, SQL on the SIGES database: the person's individual code from the user's details,
 * then student, former student, staff, teacher and applicant records and the staff's institutions);
 * the subclass saves the new data (saveUserNewData), then they are kept in the cookie and the session.
 */
public abstract class AbstractNetpaUserPreferences {

	private static final String PERFIL = "select (select count(*) from cse.t_alunos a where a.id_individuo = i.id_individuo),"
			+ " (select count(*) from cse.t_alunos a where a.id_individuo = i.id_individuo and a.nr_media_final is not null),"
			+ " (select count(*) from csp.t_funcionarios f where f.id_individuo = i.id_individuo),"
			+ " (select count(*) from csd.t_doc_turma d join csp.t_funcionarios f on f.cd_funcionario = d.cd_docente"
			+ " where f.id_individuo = i.id_individuo),"
			+ " (select count(*) from css.t_candidatos c where c.id_individuo = i.id_individuo)"
			+ " from siges.t_individuo i where i.id_individuo = ?";

	private static final String INSTITUICOES = "select distinct cd_instituic from csp.t_funcionarios"
			+ " where id_individuo = ? and cd_instituic is not null order by cd_instituic";

	protected abstract String getCookieValue();

	protected abstract NetpaPreferences getFromSession();

	protected abstract String getUserAttribute(String id);

	protected abstract String getUserID();

	protected abstract String getUserProfile();

	protected abstract void refresh();

	protected abstract void saveCookieValue(String value);

	protected abstract void saveInSession(NetpaPreferences preferences);

	protected abstract void saveUserNewData(NetpaPreferences preferences, ResultData resultData, Boolean changeUserProfile);

	public NetpaPreferences getUserPreferences() throws NetpaUserPreferencesException, ConfigurationException {
		String userId = getUserID();
		NetpaPreferences preferences = getFromSession();
		if (preferences != null && same(userId, preferences)) {
			return preferences;
		}
		preferences = NetpaPreferences.decode(getCookieValue());
		if (preferences == null || !same(userId, preferences)) {
			preferences = new NetpaPreferences();
			preferences.addAttribute(NetpaPreferences.USER_ID, userId);
			String profile = getUserProfile();
			if (profile != null) {
				preferences.setProfile(profile);
			}
			String individuo = individuo();
			ResultData resultData = null;
			try {
				if (individuo != null) {
					resultData = perfil(individuo);
					preferences.setInstituicoesFuncionario(instituicoes(individuo));
				}
			} catch (SQLException e) {
				throw new NetpaUserPreferencesException("cannot look up the profile of " + userId, e);
			}
			saveUserNewData(preferences, resultData, Boolean.TRUE);
			preferences.setUserAsChanged(true);
			saveCookieValue(preferences.encode());
		}
		saveInSession(preferences);
		return preferences;
	}

	/** Sets the profile from what the person is: teacher, staff, student, former student, applicant. */
	public void assignUserProfile(ResultData resultData, NetpaPreferences preferences) {
		if (resultData == null) {
			return;
		}
		String profile = resultData.isDocente() ? "docentes" : resultData.isFuncionario() ? "funcionarios"
				: resultData.isAlunoLeccionamento() ? "alunosLeccionamento" : resultData.isAluno() ? "alunos"
						: resultData.isAlumin() ? "alumni" : resultData.isCandidato() ? "candidatos" : null;
		if (profile != null) {
			preferences.setProfile(profile);
		}
	}

	private static boolean same(String userId, NetpaPreferences preferences) {
		return userId != null && userId.equals(preferences.getAttributes().get(NetpaPreferences.USER_ID));
	}

	/** The person's individual code: the user's detail of that name, else the one of the user's student, staff or applicant record. */
	private String individuo() throws ConfigurationException, NetpaUserPreferencesException {
		String individuo = getUserAttribute(SIGESConfigurations.getInstance().getKeyIndividuo());
		try {
			if (individuo == null && getUserAttribute("cd_curso") != null && getUserAttribute("cd_aluno") != null) {
				individuo = value("select id_individuo from cse.t_alunos where cd_curso = ? and cd_aluno = ?",
						getUserAttribute("cd_curso"), getUserAttribute("cd_aluno"));
			}
			if (individuo == null && getUserAttribute("cd_funcionario") != null) {
				individuo = value("select id_individuo from csp.t_funcionarios where cd_funcionario = ?",
						getUserAttribute("cd_funcionario"));
			}
			if (individuo == null && getUserAttribute("cd_lectivo") != null && getUserAttribute("cd_candidato") != null) {
				individuo = value("select id_individuo from css.t_candidatos where cd_lectivo = ? and cd_candidato = ?",
						getUserAttribute("cd_lectivo"), getUserAttribute("cd_candidato"));
			}
		} catch (SQLException e) {
			throw new NetpaUserPreferencesException("cannot look up the individual of " + getUserID(), e);
		}
		return individuo;
	}

	private static ResultData perfil(String individuo) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(PERFIL)) {
			ps.setString(1, individuo);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				boolean aluno = rs.getInt(1) > 0;
				boolean docente = rs.getInt(4) > 0;
				return new ResultData(aluno, aluno && docente, rs.getInt(2) > 0, rs.getInt(5) > 0, rs.getInt(3) > 0, docente,
						individuo);
			}
		}
	}

	private static String instituicoes(String individuo) throws SQLException {
		StringBuilder list = new StringBuilder();
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = conn.prepareStatement(INSTITUICOES)) {
			ps.setString(1, individuo);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					list.append(list.length() > 0 ? "," : "").append(rs.getString(1));
				}
			}
		}
		return list.toString();
	}

	private static String value(String sql, String... args) throws SQLException {
		Object value = SigesStatements.value(sql, (Object[]) args);
		return value == null ? null : value.toString();
	}
}
