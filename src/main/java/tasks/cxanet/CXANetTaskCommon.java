/*
 * Finds the current-account record a page shows, with the course and student codes from the
 * session for an employee or from the signed-in user's details otherwise. Unreadable details,
 * missing codes, non-numeric codes, failed lookups and a missing account all end as a
 * ContaCorrenteException.
 */
package tasks.cxanet;

import java.sql.SQLException;

import controller.exceptions.DIFException;
import model.cxa.ContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFContext;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taskexceptions.ContaCorrenteException;

/**
 * What the current-account pages share.
 */
public final class CXANetTaskCommon {

	private CXANetTaskCommon() {
	}

	/**
	 * The account the page shows: for an employee, the account of the student in the session
	 * (CXA_CD_CURSO, CXA_CD_ALUNO); otherwise the signed-in student's own (details cd_curso,
	 * cd_aluno).
	 */
	public static ContaCorrenteData getContaCorrente(DIFContext context, DIFSession session, DIFTrace trace,
			boolean isFuncionario) throws ContaCorrenteException {
		Object curso;
		Object aluno;
		try {
			curso = isFuncionario ? session.getValue(SigesNetSessionKeys.CXA_CD_CURSO)
					: context.getDIFUser().getUserDetail("cd_curso");
			aluno = isFuncionario ? session.getValue(SigesNetSessionKeys.CXA_CD_ALUNO)
					: context.getDIFUser().getUserDetail("cd_aluno");
		} catch (DIFException e) {
			throw new ContaCorrenteException(e.getMessage(), e);
		}
		// Checked before parsing, so a missing code gets its own message and is never parsed as
		// the text "null".
		if (curso == null || aluno == null) {
			throw new ContaCorrenteException("Não há aluno de que mostrar a conta corrente.", null);
		}
		ContaCorrenteData conta;
		try {
			// Either source gives an Object, so each code is parsed from its text: "12" and "3456"
			// become 12 and 3456L.
			conta = CXAFactoryHome.getFactory().findContaCorrente(Integer.valueOf(curso.toString()),
					Long.valueOf(aluno.toString()));
		} catch (SQLException | NumberFormatException e) {
			// Traced before wrapping so the cause's message reaches the log.
			trace.doTrace(e.getLocalizedMessage(), 0);
			throw new ContaCorrenteException("Não foi possível obter a conta corrente do aluno.", e);
		}
		if (conta == null) {
			throw new ContaCorrenteException("O aluno " + curso + "/" + aluno + " não tem conta corrente.", null);
		}
		return conta;
	}
}
