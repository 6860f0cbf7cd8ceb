package tasks.csenet;

import controller.exceptions.TaskException;

import tasks.csenet.baselogic.BaseInformacoesLogic;

/**
 * The course page's default sub-page (service 108): the course information header.
 */
public class PaginaInformacoesCurso extends BaseInformacoesLogic {

	/**
	 * Always loads the header, so init fails when the header cannot read its codes from the
	 * session.
	 */
	public boolean init() {
		return initInformacoes(true);
	}

	@Override
	public void validator() throws TaskException {
		validateInformacoes();
	}

	public boolean run() {
		return executeInformacoes();
	}
}
