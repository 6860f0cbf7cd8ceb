package tasks.csenet;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextInicializer;

/**
 * The subject page's entry: keeps the subject, course, plan and branch it shows (cd_discip,
 * cod_curso, cd_plano, cd_ramo, topoPagina) as the subject-page context of the session, also as the
 * course context of the information header, and goes on to its sub-page, the subject's timetable.
 */
public class PaginaDisciplina extends DIFBusinessLogic implements ContextInicializer {

	public boolean init() {
		return true;
	}

	public boolean run() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession session = getContext().getDIFSession();
		// cd_discip is kept as a Long, while the course, plan and branch are kept as Integers.
		session.putValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP, request.getLongAttribute("cd_discip"));
		session.putValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP, request.getIntegerAttribute("cod_curso"));
		session.putValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP, request.getIntegerAttribute("cd_plano"));
		session.putValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP, request.getIntegerAttribute("cd_ramo"));
		session.putValue(SigesNetSessionKeys.TOPO_PAGINA_CTX_DISCIP, request.getStringAttribute("topoPagina"));
		// BaseBusinessLogicCurso casts CD_CURSO, CD_PLANO and CD_RAMO to Integer. These must stay
		// Integer values: another type makes that page's init fail. The course header reads these
		// general keys, so it shows this course.
		session.putValue(SigesNetSessionKeys.CD_CURSO, request.getIntegerAttribute("cod_curso"));
		session.putValue(SigesNetSessionKeys.CD_PLANO, request.getIntegerAttribute("cd_plano"));
		session.putValue(SigesNetSessionKeys.CD_RAMO, request.getIntegerAttribute("cd_ramo"));
		DIFRedirection redirection = request.getDefaultRedirector();
		redirection.setApplication(Short.valueOf("3"));
		redirection.setService("HORDISC");
		redirection.setStage(Short.valueOf("1"));
		request.setRedirection(redirection);
		return true;
	}
}
