package pt.bratevex.comquest.business.implementations.siges;

import java.sql.SQLException;

import model.cse.dao.SigesStatements;
import pt.bratevex.comquest.business.api.exceptions.ComQuestException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;

/**
 * Stand-in for the ComQuest survey application's SIGES API: a student's pending surveys are the
 * rows of comquest.t_inqueritos_aluno (account, course, student, mandatory S/N, answered S/N) on
 * the SIGES database, which a run or a test fills.
 */
public final class ComQuestSIGESAPI {

	private ComQuestSIGESAPI() {
	}

	private static boolean pending(Long account, Long curso, Long aluno, boolean mandatoryOnly) throws DataSetException {
		String sql = "select count(*) from comquest.t_inqueritos_aluno where cd_conta = ? and cd_curso = ?"
				+ " and cd_aluno = ? and respondido = 'N'" + (mandatoryOnly ? " and obrigatorio = 'S'" : "");
		try {
			return ((Number) SigesStatements.value(sql, account, curso, aluno)).longValue() > 0;
		} catch (SQLException e) {
			throw new DataSetException(e.getMessage(), e);
		}
	}

	/** Whether the student has surveys not yet answered. */
	public static boolean hasPendingSurveys(Long account, Long curso, Long aluno)
			throws MissingContextException, DataSetException, ComQuestException, RuleGroupException {
		return pending(account, curso, aluno, false);
	}

	/** Whether the student has mandatory surveys not yet answered. */
	public static boolean hasPendingMandatorySurveys(Long account, Long curso, Long aluno)
			throws MissingContextException, DataSetException, ComQuestException, RuleGroupException {
		return pending(account, curso, aluno, true);
	}
}
