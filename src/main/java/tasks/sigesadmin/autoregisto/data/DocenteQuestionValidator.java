package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.csp.dao.CSPFactoryHome;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

/**
 * Validator of the teachers' profile: a teacher is a staff member, checked as one.
 */
public class DocenteQuestionValidator extends FuncionarioQuestionValidator {

	/**
	 * The staff member's record and checks are inherited unchanged.
	 */
	protected DocenteQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList) {
		super(dados, qList);
	}

	/** True when the teacher has a class in a period of the school year that runs today. */
	public static boolean activoAnoLectivoPeriodo(int cdFuncionario) {
		// A failed query counts as not active, the same answer as a teacher without a class.
		try {
			return CSPFactoryHome.getFactory().isDocenteActivoPeriodoCorrente(cdFuncionario);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
}
