package tasks.sianet;

import java.sql.SQLException;

import model.sia.dao.SIAFactoryHome;
import tasks.DIFRedirection;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Stage 3 of the enrolment wizard: the terms and conditions. With aceitar=true the acceptance is
 * recorded in the matricula and the wizard returns to its hub (stage 2); otherwise the page asks
 * for it (termosValidados=N).
 */
public class AceitarTermos extends MatriculasBaseLogic {

	@Override
	public boolean run() {
		// Checked before super.run, so nothing runs for a session without a matricula.
		if (getSessionMatricula() == null) {
			throw new SIANetException("Sem matr&iacute;cula", null, getContext().getDIFRequest());
		}
		super.run();
		if (Boolean.TRUE.equals(getContext().getDIFRequest().getBooleanAttribute("aceitar"))) {
			try {
				SIAFactoryHome.getFactory().aceitarTermosCondicoes(getSessionMatricula().getCdLectivo(),
						getSessionMatricula().getCdMatricula());
			} catch (SQLException e) {
				throw new SIANetException("Erro a gravar a aceita&ccedil;&atilde;o dos termos", e,
						getContext().getDIFRequest());
			}
			// The session copy changes only after the database write succeeded. A failed write
			// throws first and leaves termosValidados as it was.
			getSessionMatricula().setTermosValidados(true);
			DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
			redirection.setStage((short) 2);
			getContext().getDIFRequest().setRedirection(redirection);
		}
		// Answered on both paths, also when redirecting to stage 2.
		getContext().putResponse("termosValidados", getSessionMatricula().isTermosValidados() ? "S" : "N");
		return true;
	}
}
