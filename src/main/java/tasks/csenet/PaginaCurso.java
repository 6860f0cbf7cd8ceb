/*
 * Works out which course, study plan and branch a course page shows, saves them in the session and
 * points the request at one of several sub-page services. init reads each code from the request,
 * falling back to the session. validator fills in a missing plan or branch from the student's own
 * records or from the course's list, and throws if any code is still null. run writes the codes to
 * the session and picks the redirection from a context key. The three methods share state only
 * through the instance fields.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextInicializer;
import tasks.contexts.ContextRedirect;

public class PaginaCurso
	extends DIFBusinessLogic
	implements ContextInicializer {

	// Indicates the Context for the SubPages..
	public static final String REDIRECT_AREAS_CIENTIFICAS = "areasCientificasCurso";
	public static final String REDIRECT_DEFAULT = "default";
	public static final String REDIRECT_MAPA_AVAL = "mapaAvalCurso";
	public static final String REDIRECT_MEDIA_FINAL = "mediaFinalCurso";
	public static final String REDIRECT_PLANO_EST_AVAL = "planoEstudosAval";
	public static final String REDIRECT_REGRA_TERMIN_CURSO =
			"regraTerminCurso";
	public static final String REDIRECT_REGRA_TRANS_ANO = "regraTransAnoCurso";
	public static final String REDIRECT_REGRAS_INSCR = "regrasInscrCurso";
	public static final String REDIRECT_TAB_PRESCR = "tabelaPrescrCurso";
	private Long codAluno = null;
	private Integer codCurso = null;
	private Integer codCursoSeleccionado;
	private Integer codPlano;
	private Integer codRamo;
	private String ctxRedirect;
	/**
	 * Maps each context key to a ContextRedirect built from three strings: application, service
	 * and stage. run looks the key up here and uses the "default" entry when the key is absent.
	 */
	private HashMap redirects = new HashMap();

	public PaginaCurso() {
		redirects.put(REDIRECT_DEFAULT,
				new ContextRedirect("3", "108", "1"));
		redirects.put(REDIRECT_PLANO_EST_AVAL,
				new ContextRedirect("3", "CAVAL", "3"));
		redirects.put(REDIRECT_MAPA_AVAL, new ContextRedirect("3", "AVCUR", "1"));
		redirects.put(REDIRECT_AREAS_CIENTIFICAS,
				new ContextRedirect("3", "111", "1"));
		redirects.put(REDIRECT_MEDIA_FINAL, new ContextRedirect("3", "113", "1"));
		redirects.put(REDIRECT_REGRA_TERMIN_CURSO,
				new ContextRedirect("3", "114", "1"));
		redirects.put(REDIRECT_REGRA_TRANS_ANO,
				new ContextRedirect("3", "115", "1"));
		redirects.put(REDIRECT_REGRAS_INSCR,
				new ContextRedirect("3", "116", "1"));
		redirects.put(REDIRECT_TAB_PRESCR, new ContextRedirect("3", "106", "1"));
	}

	/**
	 * Reuses the request's default redirector and overwrites only application, service and stage.
	 * Application and stage go through Short.valueOf, so they must be numeric strings; every entry
	 * built in the constructor meets this.
	 */
	private void doContextRedirect(DIFRequest difRequest,
			ContextRedirect ctxRedirect)
			throws Exception {
		DIFRedirection difRedirect = difRequest.getDefaultRedirector();
		difRedirect.setApplication(Short.valueOf(ctxRedirect.getApplication()));
		difRedirect.setService(ctxRedirect.getService());
		difRedirect.setStage(Short.valueOf(ctxRedirect.getStage()));
		difRequest.setRedirection(difRedirect);
	}

	private Long getCodAluno() {
		return codAluno;
	}

	/**
	 * A missing or non-numeric value (null, "", "abc") leaves codAluno null instead of failing,
	 * because new Long(null) throws NumberFormatException too.
	 */
	private void setCodAluno(String string) {
		try {
			this.codAluno = new Long(string);
		}
		catch (NumberFormatException nfe) {
			this.codAluno = null;
		}
	}

	private Integer getCodCurso() {
		return codCurso;
	}

	/**
	 * Same rule as setCodAluno: a null or non-numeric cd_curso leaves codCurso null.
	 */
	private void setCodCurso(String string) {
		try {
			this.codCurso = new Integer(string);
		}
		catch (NumberFormatException nfe) {
			this.codCurso = null;
		}
	}

	private Integer getCodCursoSeleccionado() {
		return codCursoSeleccionado;
	}

	private void setCodCursoSeleccionado(Integer codCursoSeleccionado) {
		this.codCursoSeleccionado = codCursoSeleccionado;
	}

	private Integer getCodPlano() {
		return codPlano;
	}

	private void setCodPlano(Integer codPlano) {
		this.codPlano = codPlano;
	}

	private Integer getCodRamo() {
		return codRamo;
	}

	private void setCodRamo(Integer codRamo) {
		this.codRamo = codRamo;
	}

	/** Metodo responsavel por iniciar as operacoes... */
	public boolean init() {
		// For each of course, plan and branch, a request attribute wins over the session value.
		// When neither is present the field stays null, and validator resolves it.
		boolean result = true;
		// The Trace Object!
		DIFTrace objTrace = this.getContext().getDIFTrace();
		try {
			DIFRequest difRequest = getContext().getDIFRequest();
			DIFSession session = getContext().getDIFSession();
			objTrace.doTrace("User Valido..", 4);
			// @ Redefinição do CD_CURSO
			if (difRequest.getAttribute("cod_curso") != null)
				this.setCodCursoSeleccionado(difRequest.getIntegerAttribute(
						"cod_curso"));
			else
				this.setCodCursoSeleccionado( (Integer) session.getValue(
						SigesNetSessionKeys.CD_CURSO));
			// @ Redefinição do CD_PLANO
			if (difRequest.getAttribute("cd_plano") != null)
				this.setCodPlano(difRequest.getIntegerAttribute(
						"cd_plano"));
			else
				this.setCodPlano( (Integer) session.getValue(
						SigesNetSessionKeys.CD_PLANO));
			// @ Redefinição do CD_RAMO
			if (difRequest.getAttribute("cd_ramo") != null)
				this.setCodRamo(difRequest.getIntegerAttribute("cd_ramo"));
			else
				this.setCodRamo( (Integer) session.getValue(SigesNetSessionKeys.
						CD_RAMO));
			// @ Verificar os valores vindos do parametros do Request
			this.setCodAluno(difRequest.getStringAttribute("cd_aluno"));
			this.setCodCurso(difRequest.getStringAttribute("cd_curso"));
			// A ctx_redirect request parameter beats the value stored in the session. run removes
			// the session value, so it applies only once.
			ctxRedirect = difRequest.getStringAttribute("ctx_redirect") != null ? difRequest.getStringAttribute("ctx_redirect")
					: (String) session.getValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT);
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()),
					0);
			// Any failure is traced at level 0 and reported as false. Fields assigned before the
			// failure keep their values.
			result = false;
		}
		return result;
	}

	/** Metodo que contem a logica de negocio... */
	public boolean run() {
		boolean result = true;
		// The Trace Object!
		DIFTrace objTrace = this.getContext().getDIFTrace();
		DIFRequest difRequest = this.getContext().getDIFRequest();
		DIFSession objSession = this.getContext().getDIFSession();
		try {
			// @ Actualização dos atributos
			objSession.putValue(SigesNetSessionKeys.CD_CURSO_ALUNO, getCodCurso());
			objSession.putValue(SigesNetSessionKeys.CD_CURSO,
					getCodCursoSeleccionado());
			objSession.putValue(SigesNetSessionKeys.CD_PLANO, getCodPlano());
			objSession.putValue(SigesNetSessionKeys.CD_RAMO, getCodRamo());
			objSession.putValue(SigesNetSessionKeys.CD_ALUNO, getCodAluno());
			// @ Tratamento especial...
			objSession.putValue(SigesNetSessionKeys.TOPO_PAGINA,
					"areaSuperiorCurso.jsp");
			// @ ContextRedirect Assigned
			String redirectKey = (ctxRedirect != null &&
					this.redirects.containsKey(ctxRedirect)) ?
					ctxRedirect : REDIRECT_DEFAULT;
			// A null or unknown key falls back to the default entry. For example, ctx_redirect
			// "xyz" redirects to application 3, service "108", stage 1.
			this.doContextRedirect(difRequest,
					(ContextRedirect)this.redirects.get(redirectKey));
			// Clearing the stored key sends a later request without ctx_redirect to the default
			// page, not to the last sub-page.
			if (objSession.getValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT) !=
					null) {
				objSession.removeValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT);
			}
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
			result = false;
		}
		return result;
	}

	@Override
	public void validator() {
		DIFSession objSession = this.getContext().getDIFSession();
		try {
			// With no selected course, the page falls back to the student's course. Plan and
			// branch are cleared so they are worked out again for that course.
			if (this.getCodCursoSeleccionado() == null) {
				this.setCodCursoSeleccionado(this.getCodCurso());
				this.setCodPlano(null);
				this.setCodRamo(null);
			}
			CSEFactory fact = CSEFactoryHome.getFactory();
			PlanoData plano = null;
			Integer codPlano = null;
			Integer codPlanoSessao = (Integer) objSession.getValue(
					SigesNetSessionKeys.CD_PLANO);
			// Plan lookup order: the value already in the field, then the session plan, then the
			// student's enrolled plan. The enrolled plan is used only when a student code exists
			// and the selected course is the student's own.
			if (this.getCodPlano() == null) {
				if (codPlanoSessao == null) {
					if (this.getCodAluno() != null
							&& this.getCodCursoSeleccionado().equals(this.
							getCodCurso())) {
						plano = fact.getAlunoPlano(this.getCodCurso(), this.
								getCodAluno());
						if (plano != null) {
							this.setCodPlano(plano.getCdPlanoInt());
						}
					}
				}
				else {
					this.setCodPlano(codPlanoSessao);
				}
			}
			// The wanted plan is set aside and the field cleared. The field is then refilled only
			// from the course's plan list, so the result is always a plan listed for the course.
			codPlano = this.getCodPlano();
			this.setCodPlano(null);
			ArrayList planos = fact.getPlanosCurso(this.getCodCursoSeleccionado(),
					null, super.getContext().getDIFRequest().getDIF2LanguageISO());
			if (planos != null) {
				if (codPlano != null) {
					// Each plan is assigned in turn, and the loop stops at a match. With no match
					// the last plan is kept. For example, plans [1, 2, 5] with wanted plan 4 give
					// 5.
					for (int i = 0; i < planos.size(); i++) {
						plano = (PlanoData) planos.get(i);
						this.setCodPlano(plano.getCdPlanoInt());
						if (plano.getCdPlanoInt().equals(codPlano)) {
							break;
						}
					}
				}
				else {
					// No wanted plan means the first listed plan. An empty list makes get(0)
					// throw, which the catch below swallows, and the null-plan check then throws.
					this.setCodPlano( ( (PlanoData) planos.get(0)).getCdPlanoInt());
				}
			}
			RamoData ramo = null;
			Integer codRamo = null;
			Integer codRamoSessao = (Integer) objSession.getValue(
					SigesNetSessionKeys.CD_RAMO);
			if (this.getCodRamo() == null) {
				if (codRamoSessao == null) {
					if (this.getCodAluno() != null
							&& this.getCodCursoSeleccionado().equals(this.
							getCodCurso())) {
						// The student's branch is looked up under the plan already checked above,
						// not the raw request value.
						ramo = fact.getAlunoRamo(this.getCodCurso(),
								this.getCodPlano(), this.getCodAluno());
						if (ramo != null) {
							this.setCodRamo(new Integer(ramo.getCdRamo()));
						}
					}
				}
				else {
					this.setCodRamo(codRamoSessao);
				}
			}
			codRamo = this.getCodRamo();
			this.setCodRamo(null);
			// Branches are listed for the checked plan and resolved the same way as plans: the
			// wanted one, else the last, or the first when none was wanted.
			ArrayList ramos = fact.getRamos(this.getCodCursoSeleccionado(),
					this.getCodPlano(), super.getContext().getDIFRequest().
					getDIF2LanguageISO());
			if (ramos != null) {
				if (codRamo != null) {
					for (int i = 0; i < ramos.size(); i++) {
						ramo = (RamoData) ramos.get(i);
						this.setCodRamo(new Integer(ramo.getCdRamo()));
						// Branch codes are strings in RamoData, so the wanted Integer is compared
						// through toString. For example, 3 matches "3" but not "03".
						if (ramo.getCdRamo().equals(codRamo.toString())) {
							break;
						}
					}
				}
				else {
					this.setCodRamo(new Integer(( (RamoData) ramos.get(0)).getCdRamo()));
				}
			}
		}
		catch (Exception e) {
			// Exceptions are only printed here. The outcome is decided by the null checks that
			// follow.
			e.printStackTrace();
		}
		// Checks run in the order course, plan, branch, so only the first missing code is
		// reported. The messages hold HTML entities because they are meant to be shown on a page.
		if (this.getCodCursoSeleccionado() == null) {
			throw new TaskException("N&atilde;o foi possivel calcular o c&oacute;digo do curso.", null);
		}
		else if (this.getCodPlano() == null) {
			throw new TaskException("N&atilde;o foi possivel calcular o c&oacute;digo do plano.", null);
		}
		else if (this.getCodRamo() == null) {
			throw new TaskException("N&atilde;o foi possivel calcular o c&oacute;digo do ramo.", null);
		}
	}

}
