package tasks.csenet.baselogic;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.csenet.InformacoesCurso;
import tasks.csenet.InformacoesLogic;

/**
 * Base of the pages that carry the course information header: it loads the header's logic
 * (InformacoesCurso, which reads the course, plan, branch and student from the session) and runs
 * it with the page.
 */
public abstract class BaseInformacoesLogic extends DIFBusinessLogic {

	/**
	 * Null when no header is loaded, and every method below then has nothing to do.
	 */
	private InformacoesLogic informacoes = null;

	/** Loads the header's logic when load is true; false when it cannot read its codes. */
	protected boolean initInformacoes(boolean load) {
		// With load false the header is skipped: validation does nothing, and init and execute
		// count as succeeded.
		informacoes = load ? new InformacoesCurso() : null;
		return informacoes == null || informacoes.inicialize(getContext());
	}

	protected void validateInformacoes() throws TaskException {
		if (informacoes != null) {
			informacoes.validate(getContext());
		}
	}

	/** Puts the header in the response. */
	protected boolean executeInformacoes() {
		return informacoes == null || informacoes.execute(getContext());
	}

	public InformacoesLogic getInformacoes() {
		return informacoes;
	}
}
