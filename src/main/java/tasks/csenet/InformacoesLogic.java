package tasks.csenet;

import controller.exceptions.TaskException;

import tasks.TaskContext;
import tasks.taglibs.transferobjects.InformationHeader;

/**
 * A page header's logic that a stage loads: it reads its codes from the context, checks them and
 * puts the header in the response.
 */
public interface InformacoesLogic {

	boolean inicialize(TaskContext context);

	/**
	 * Throws TaskException when the codes read from the context do not hold.
	 */
	void validate(TaskContext context) throws TaskException;

	boolean execute(TaskContext context);

	InformationHeader getInformationHeader();
}
