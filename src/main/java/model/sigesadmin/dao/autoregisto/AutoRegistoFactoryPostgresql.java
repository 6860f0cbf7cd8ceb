/*
 * Delegates each factory method to the singleton of the matching PostgreSQL home, one call each,
 * adding no checks or state.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * PostgreSQL implementation of AutoRegistoFactory; it forwards to the homes.
 */
class AutoRegistoFactoryPostgresql implements AutoRegistoFactory {

	public ArrayList<LoginFormulaData> getAllLoginFormulas() throws SQLException {
		return LoginFormulaPostgresqlHome.getHome().findAll();
	}

	public LoginFormulaData getLoginFormulaById(int groupId) throws SQLException {
		// Returns null when the group has no login formula, because findByGroup returns null for
		// an empty result.
		return LoginFormulaPostgresqlHome.getHome().findByGroup(groupId);
	}

	public ArrayList<RegistrationQuestionData> getAllQuestionsByGroup(int groupId) throws SQLException {
		return RegistrationQuestionPostgresqlHome.getHome().findByGroup(groupId);
	}

	public ArrayList<ActivationRegistrationData> getActivationRegistration(String cdAluno, String cdCurso,
			String cdCandidato, String cdLectivo, String cdFuncionario) throws SQLException {
		// The codes pass through unchanged. A null code selects rows whose column is null, not all
		// rows.
		return ActivationRegistrationPostgresqlHome.getHome().findByCodes(cdAluno, cdCurso, cdCandidato, cdLectivo,
				cdFuncionario);
	}

	public void insertActivationRegistration(ActivationRegistrationData data) throws SQLException {
		ActivationRegistrationPostgresqlHome.getHome().insert(data);
	}
}
