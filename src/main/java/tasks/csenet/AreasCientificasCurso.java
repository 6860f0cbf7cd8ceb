package tasks.csenet;

import tasks.csenet.baselogic.BaseBusinessAreasCientificas;

/**
 * The course's scientific areas page (service 111), with both credits and subjects.
 */
public class AreasCientificasCurso extends BaseBusinessAreasCientificas {

	/**
	 * The same empty mode on every call for this page.
	 */
	@Override
	protected String getModo() {
		return "";
	}
}
