package pt.bratevex.siges.users.preferences;

import java.sql.SQLException;

import pt.bratevex.siges.config.SIGESConfigurations;
import pt.bratevex.siges.model.storedprocs.ResultData;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's base of the user-preferences modules. The preferences of the signed-in
 * user come from the session, else from the preferences cookie (when it is the same user's), else
 * they are made: the profile of the user's group, the person's profiles looked up on the SIGES
 * database (ResultData) and written back by the subclass (saveUserNewData); then they are kept in
 * the session and the cookie.
 */
public abstract class AbstractNetpaUserPreferences {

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
		if (preferences != null && preferences.getUserId().equals(userId)) {
			return preferences;
		}
		String cookie = getCookieValue();
		preferences = cookie == null ? null : NetpaPreferences.decode(cookie);
		if (preferences != null && preferences.getUserId().equals(userId)) {
			saveInSession(preferences);
			return preferences;
		}
		preferences = new NetpaPreferences(userId);
		preferences.setProfile(getUserProfile());
		ResultData resultData;
		try {
			resultData = ResultData.lookUp(getUserAttribute(SIGESConfigurations.getInstance().getKeyIndividuo()),
					getUserAttribute("cd_funcionario"), getUserAttribute("cd_curso"), getUserAttribute("cd_aluno"),
					getUserAttribute("cd_candidato"));
		} catch (SQLException e) {
			throw new NetpaUserPreferencesException("cannot look up the user's profiles", e);
		}
		if (resultData != null) {
			preferences.setInstituicoesFuncionario(resultData.getInstituicoesFuncionario());
			preferences.setUserAsChanged(true);
		}
		saveUserNewData(preferences, resultData, Boolean.TRUE);
		saveInSession(preferences);
		saveCookieValue(preferences.encode());
		return preferences;
	}

	/** The profile of the person: employee, teacher, student in teaching, alumnus or applicant, the first that holds. */
	protected void assignUserProfile(ResultData resultData, NetpaPreferences preferences) {
		if (resultData == null) {
			return;
		}
		preferences.setProfile(resultData.isFuncionario() ? "funcionarios" : resultData.isDocente() ? "docentes"
				: resultData.isAlunoLeccionamento() ? "alunosLeccionamento" : resultData.isAlumin() ? "alumni"
						: resultData.isCandidato() ? "candidatos" : null);
	}
}
