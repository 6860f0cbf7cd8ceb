package tasks.sianet.baselogic;

import tasks.DIFBusinessLogic;

/**
 * Base of the wizard's class-choice stages (EscolhaTurmas and its subclasses): a task whose
 * subclasses call init, validator and run of their parent before their own work; the context is
 * the host's, also kept in the field ctx.
 */
public abstract class BaseSIANet extends DIFBusinessLogic {

	/**
	 * Nothing to load here; returning true lets a subclass that calls super.init() go on to its
	 * own work.
	 */
	@Override
	public boolean init() {
		return true;
	}

	@Override
	public boolean run() {
		return true;
	}
}
