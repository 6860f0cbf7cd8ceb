package tasks.job;

import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;

/**
 * Host stand-in (web framework): the job-progress page: the job of the session's DIF_JOB_ID as
 * {@code <Job id title desc state total processed [error] next/>} (next: the success or failure stage once ended).
 */
public class DIFJobProgress extends DIFBusinessLogic {

	public boolean init() {
		return true;
	}

	public boolean run() {
		DIFJob job = DIFJobPool.getInstance().getJob((String) getContext().getDIFSession().getValue("DIF_JOB_ID"));
		if (job == null) {
			return false;
		}
		Element e = getContext().getXMLDocument().createElement("Job");
		e.setAttribute("id", job.getKey());
		e.setAttribute("title", String.valueOf(job.getProperties().getTitle()));
		e.setAttribute("desc", String.valueOf(job.getProperties().getDesc()));
		e.setAttribute("state", job.getState());
		e.setAttribute("total", String.valueOf(job.getProperties().getTotalItem()));
		e.setAttribute("processed", String.valueOf(job.getProcessed()));
		if (job.getError() != null) {
			e.setAttribute("error", job.getError());
		}
		DIFJobMandatoryServiceParams next = DIFJob.SUCCESS.equals(job.getState()) ? job.getProperties().getSuccessServ()
				: DIFJob.FAILED.equals(job.getState()) ? job.getProperties().getFailServ() : null;
		if (next != null) {
			e.setAttribute("next", next.getUrl());
		}
		getContext().getXMLDocument().getDocumentElement().appendChild(e);
		return true;
	}
}
