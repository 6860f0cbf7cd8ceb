package tasks.csenet.baselogic;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.CSEFactory;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFSession;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;

/**
 * Base of the course sub-pages: they run with the course, plan, branch and student that the
 * course page (PaginaCurso) keeps in the session, and carry the course information header.
 */
public abstract class BaseBusinessLogicCurso extends BaseInformacoesLogic {

	private Integer codCurso = null;
	private Integer codPlano = null;
	private Integer codRamo = null;
	private Long codAluno = null;

	public Integer getCodCurso() {
		return codCurso;
	}

	public Integer getCodPlano() {
		return codPlano;
	}

	public Integer getCodRamo() {
		return codRamo;
	}

	public Long getCodAluno() {
		return codAluno;
	}

	/** Reads the codes from the session and loads the course header. */
	protected boolean baseInit() {
		DIFSession session = getContext().getDIFSession();
		try {
			codCurso = (Integer) session.getValue(SigesNetSessionKeys.CD_CURSO);
			codPlano = (Integer) session.getValue(SigesNetSessionKeys.CD_PLANO);
			codRamo = (Integer) session.getValue(SigesNetSessionKeys.CD_RAMO);
			// CD_ALUNO is cast to Long and the others to Integer. A session value of another type
			// lands in the catch below, and init answers false.
			codAluno = (Long) session.getValue(SigesNetSessionKeys.CD_ALUNO);
			return initInformacoes(true);
		} catch (ClassCastException e) {
			getContext().getDIFTrace().doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	protected void baseValidator() throws TaskException {
		// Only the course is required here. A null plan, branch or student leads
		// checkIFValidateAccess to refuse access.
		if (codCurso == null) {
			throw new TaskException("N&atilde;o foi possivel calcular o c&oacute;digo do curso.");
		}
		validateInformacoes();
	}

	/** Puts the course header in the response, then the page's own part. */
	protected boolean baseRun() {
		try {
			Document dom = getContext().getXMLDocument();
			boolean result = executeInformacoes();
			// The header goes first. The page's own part runs even when the header fails, and the
			// header's result is what run answers.
			processEspeficTaskRun(dom, dom.getDocumentElement());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	/**
	 * Whether the student's own data may be shown: the signed-in user is the student, in this
	 * course, and the page shows the student's own plan and branch.
	 */
	protected boolean checkIFValidateAccess(CSEFactory fact) throws SQLException {
		DIFUser user = getContext().getDIFUser();
		try {
			// User details are strings, so the codes are compared as text. A null codCurso
			// compares as "null".
			if (codAluno == null || !codAluno.toString().equals(user.getUserDetail("cd_aluno"))
					|| !String.valueOf(codCurso).equals(user.getUserDetail("cd_curso"))) {
				return false;
			}
		} catch (DIFException e) {
			return false;
		}
		PlanoData plano = fact.getAlunoPlano(codCurso, codAluno);
		// The session's plan must equal the student's plan, and the branch must equal the
		// student's branch in that plan. A missing plan or branch means no access.
		if (plano == null || !plano.getCdPlanoInt().equals(codPlano)) {
			return false;
		}
		RamoData ramo = fact.getAlunoRamo(codCurso, codPlano, codAluno);
		// The branch code is a String, so codRamo is compared as text. A null codRamo becomes
		// "null".
		return ramo != null && ramo.getCdRamo().equals(String.valueOf(codRamo));
	}

	/** The page's own part of the answer, under the document's root. */
	protected abstract void processEspeficTaskRun(Document dom, Element root) throws Exception;
}
