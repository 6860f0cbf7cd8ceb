package model.sigesadmin.dao.autoregisto;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The self-registration data: login formulas by group, verification questions by group and
 * activation records.
 */
public interface AutoRegistoFactory {

	/**
	 * Every formula, by group id.
	 */
	public ArrayList<LoginFormulaData> getAllLoginFormulas() throws SQLException;

	/**
	 * The formula of that group, or null when it has none.
	 */
	public LoginFormulaData getLoginFormulaById(int groupId) throws SQLException;

	/**
	 * The group's questions, by question id.
	 */
	public ArrayList<RegistrationQuestionData> getAllQuestionsByGroup(int groupId) throws SQLException;

	/** The activation records of the person (null codes match null columns). */
	public ArrayList<ActivationRegistrationData> getActivationRegistration(String cdAluno, String cdCurso,
			String cdCandidato, String cdLectivo, String cdFuncionario) throws SQLException;

	public void insertActivationRegistration(ActivationRegistrationData data) throws SQLException;
}
