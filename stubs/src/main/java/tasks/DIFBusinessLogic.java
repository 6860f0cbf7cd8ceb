package tasks;

import controller.exceptions.TaskException;

/**
 * Host stand-in (web framework): the base of every stage task. The host sets the context, then
 * calls init(), validator() and run().
 */
public abstract class DIFBusinessLogic {

	private DIFContext context;

	/** The context, as the tasks read it directly. */
	protected DIFContext ctx;

	public DIFContext getContext() {
		return context;
	}

	public void setContext(DIFContext context) {
		this.context = context;
		this.ctx = context;
	}

	public abstract boolean init();

	/** Checks the request before run(); a task that has checks overrides it and throws TaskException. */
	public void validator() throws TaskException {
	}

	public abstract boolean run();
}
