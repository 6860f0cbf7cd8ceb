package pt.bratevex.comquest.business.implementations.siges;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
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
		try (Connection c = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setObject(1, account);
			ps.setObject(2, curso);
			ps.setObject(3, aluno);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1) > 0;
			}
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
