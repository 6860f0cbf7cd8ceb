/*
 * A subclass calls baseInit first, which fills the student, year and periods kept in the fields.
 * It then calls baseValidator, which refuses a missing student or year, and baseRun, which puts
 * the year, course and student in the response. The getters read that shared state, so they are
 * meaningful only after baseInit. getInscricoesFromRequest turns the ticked form entries into
 * DadosInscricoes.
 */
package tasks.sienet.baselogic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;
import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;

/**
 * Base of the student's exam-enrolment stages: the signed-in student (course and number from the
 * user's details cd_curso and cd_aluno), the school year (request cdLectivo, else the session's,
 * else the year in progress) and its periods (code to description).
 */
public abstract class BaseBusinessLogicInscricoesEpoca extends DIFBusinessLogic {

	private String cdLectivo;
	private Integer cdCurso;
	private Long cdAluno;
	private HashMap<String, String> periodos = new HashMap<String, String>();

	protected boolean baseInit() {
		DIFUser user = getContext().getDIFUser();
		try {
			String curso = user.getUserDetail("cd_curso");
			String aluno = user.getUserDetail("cd_aluno");
			// A missing detail gives null. A non-numeric detail or a failing lookup resets both
			// fields to null, so baseValidator later refuses the user as not a student.
			cdCurso = curso == null ? null : Integer.valueOf(curso);
			cdAluno = aluno == null ? null : Long.valueOf(aluno);
		} catch (DIFException | NumberFormatException e) {
			cdCurso = null;
			cdAluno = null;
		}
		DIFRequest request = getContext().getDIFRequest();
		cdLectivo = request.getStringAttribute("cdLectivo", null);
		if (cdLectivo == null) {
			cdLectivo = (String) getContext().getDIFSession().getValue(SigesNetSessionKeys.CD_LECTIVO);
		}
		try {
			// The year comes from the request first, then from the session, and only then from the
			// year in progress; if all three are absent it stays null.
			if (cdLectivo == null) {
				PeriodoData corrente = CSEFactoryHome.getFactory().getPeriodoDateOfAnoLectivo();
				cdLectivo = corrente == null ? null : corrente.getCdLectivo();
			}
			// The map is rebuilt on each call, so a second call keeps no periods of an earlier
			// year. It stays empty when no year was found, and it maps each cdDuracao to its
			// cdDuracaoCalc.
			periodos = new HashMap<String, String>();
			if (cdLectivo != null) {
				for (PeriodoData periodo : CSEFactoryHome.getFactory().getPeriodo(cdLectivo)) {
					periodos.put(periodo.getCdDuracao(), periodo.getCdDuracaoCalc());
				}
			}
		} catch (SQLException e) {
			// A database failure is rethrown as a TaskException; otherwise the method always
			// returns true.
			throw new TaskException(e.getMessage(), e);
		}
		return true;
	}

	protected void baseValidator() throws TaskException {
		if (cdCurso == null || cdAluno == null) {
			throw new TaskException("S&oacute; um aluno pode inscrever-se em exames.");
		}
		if (cdLectivo == null) {
			throw new TaskException("N&atilde;o h&aacute; ano lectivo em curso.");
		}
	}

	protected boolean baseRun() {
		getContext().putResponse("cdLectivo", cdLectivo);
		// String.valueOf turns a null field into the text "null", so running this before a passing
		// baseValidator puts that text in the response.
		getContext().putResponse("cdCurso", String.valueOf(cdCurso));
		getContext().putResponse("cdAluno", String.valueOf(cdAluno));
		return true;
	}

	/**
	 * The subjects ticked in the form: each parameter whose name contains "check" holds a subject
	 * code (SIENetUtil.encodeDiscipPeriodo); combo_CODE may hold "turma_periodo", and ConfigId_CODE,
	 * tipoDisciplina_CODE and infoDiscip_CODE go with it.
	 */
	protected ArrayList<DadosInscricoes> getInscricoesFromRequest(DIFRequest request) {
		ArrayList<DadosInscricoes> inscricoes = new ArrayList<DadosInscricoes>();
		// Entries come in the request's attribute-name order. A parameter "check_1" with value
		// "45-L1-P2" gives subject 45, year "L1" and period "P2".
		for (Iterator<String> names = request.getAttributeNames(); names.hasNext();) {
			String name = names.next();
			if (!name.contains("check")) {
				continue;
			}
			String codigo = request.getStringAttribute(name);
			String combo = request.getStringAttribute("combo_" + codigo, null);
			String turma = "";
			// The decoders throw a TaskException for a code without exactly three parts or with a
			// non-numeric subject, which ends the whole loop.
			String periodo = SIENetUtil.decodePeriodo(codigo);
			if (combo != null && combo.contains("_")) {
				// A combo "T3_P1" splits at its first underscore into class "T3" and period "P1",
				// replacing the code's period. A combo without "_" keeps the code's period and an
				// empty class.
				turma = combo.substring(0, combo.indexOf('_'));
				periodo = combo.substring(combo.indexOf('_') + 1);
			}
			inscricoes.add(new DadosInscricoes(SIENetUtil.decodeLectivo(codigo), periodo, SIENetUtil.decodeDiscip(codigo),
					turma, request.getStringAttribute("ConfigId_" + codigo, null),
					request.getStringAttribute("tipoDisciplina_" + codigo, null),
					request.getStringAttribute("infoDiscip_" + codigo, null)));
		}
		return inscricoes;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

	public Long getCdAluno() {
		return cdAluno;
	}

	public HashMap<String, String> getPeriodos() {
		return periodos;
	}
}
