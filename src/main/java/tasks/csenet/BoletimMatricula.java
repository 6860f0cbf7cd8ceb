/*
 * Backs the enrolment form for one student in one course. `init` reads `cd_curso` and `cd_aluno`
 * from the request, and `validator` rejects the call if either is missing. `run` passes both to
 * `FichaAlunoInformationProcessor` to publish the student's data, forwarding any `errorMessage`
 * request attribute as the `errorAlert` response. The `@AjaxMethod` endpoints serve combo lists,
 * inputs and tax-number checks by delegating to static methods of the same processor. Several
 * country combos reuse the nationality list.
 */
package tasks.csenet;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.csenet.baselogic.FichaAlunoInformationProcessor;
import tasks.taskexceptions.InvalidSigesUserException;

public class BoletimMatricula extends DIFBusinessLogic {
	private Long				cdAluno		= null;
	private Integer				cdCurso		= null;

	/**
	 * Static, unlike the other Ajax endpoints. It writes its result into the given DOM rather than
	 * returning a string.
	 */
	@AjaxMethod(resultType = "JSON")
	public static void verificaHabilitacaoSuperior(HttpServletRequest request, Document dom) {
		FichaAlunoInformationProcessor.verificaHabilitacaoSuperior(request, dom);
	}

	/**
	 * Get the cdAluno property
	 * 
	 * @return Long value of cdAluno
	 */
	private Long getCdAluno() {
		return cdAluno;
	}

	/**
	 * Set a new value to the cdAluno property
	 * 
	 * @param cdAluno
	 */
	private void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	/**
	 * Get the cdCurso property
	 * 
	 * @return Integer value of cdCurso
	 */
	private Integer getCdCurso() {
		return cdCurso;
	}

	/**
	 * Set a new value to the cdCurso property
	 * 
	 * @param cdCurso
	 */
	private void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	@Override
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		// `validator` treats a null in either field as a missing value.
		setCdCurso(request.getIntegerAttribute("cd_curso"));
		setCdAluno(request.getLongAttribute("cd_aluno"));

		return true;
	}

	@AjaxMethod(resultType = "JSON")
	public String loadCdNacionaCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadCdNatPaisCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadCdNatPaisCB(request);
	}

	@AjaxMethod(resultType = "XML")
	public void loadCombo(HttpServletRequest request, Document dom) {
		FichaAlunoInformationProcessor.loadCombo(request, dom);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadCursosProvenienciaCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadCursosProveniencia(request);
	}

	@AjaxMethod(resultType = "XML")
	public void loadInput(HttpServletRequest request, Document dom) {
		FichaAlunoInformationProcessor.loadInput(request, dom);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadInstituicoesProvenienciaCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadInstituicoesProveniencia(request);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadInstituicoesProvenienciaEnsinoSuperiorCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadInstituicoesProvenienciaEnsinoSuperior(request);
	}

	/**
	 * The fiscal, address, term-address and provenance country combos all return the same
	 * nationality list as `loadCdNacionaCB`.
	 */
	@AjaxMethod(resultType = "JSON")
	public String loadPaisFiscalCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadPaisMoradaCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadPaisMorferCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadPaisProveniencia(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
	}

	@AjaxMethod(resultType = "JSON")
	public String loadProfissoesCB(HttpServletRequest request) {
		return FichaAlunoInformationProcessor.loadProfissoesCB(request);
	}

	@Override
	public boolean run() {
		Boolean result = true;
		// The processor receives the course and student codes stored by `init`, so `init` must
		// have run before this.
		FichaAlunoInformationProcessor alunoInformationProcessor = new FichaAlunoInformationProcessor(getContext(), getCdCurso(), getCdAluno());

		// An error message left on the HTTP request by an earlier step is shown to the user only
		// when it is non-null and non-empty.
		if (getContext().getHTTPRequest().getAttribute("errorMessage") != null && !"".equals(getContext().getHTTPRequest().getAttribute("errorMessage"))) {
			getContext().putResponse("errorAlert", getContext().getHTTPRequest().getAttribute("errorMessage"));
		}

		// Failures here are printed and turned into a false result instead of being rethrown.
		try {
			alunoInformationProcessor.publishStudentInformation();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	@AjaxMethod(resultType = "JSON")
	public void validateNrContribuinte(HttpServletRequest request, Document dom) {
		String nrContribuinte = request.getParameter("nrContribuinteValidate");
		// A missing or non-numeric `cdPaisFiscalValidate` parameter makes `parseLong` throw a
		// `NumberFormatException` out of this endpoint before any validation runs.
		Long cdPaisFiscal = Long.parseLong(request.getParameter("cdPaisFiscalValidate"));
		// The tax number is checked against the given fiscal country, and the result is written
		// into the DOM.
		FichaAlunoInformationProcessor.validateNrContribuinte(nrContribuinte, cdPaisFiscal, dom);
	}

	@Override
	public void validator() throws TaskException {
		// Both codes are required. If either is absent, the call is rejected as an invalid user
		// with an empty message and the current request.
		if (getCdCurso() == null || getCdAluno() == null) {
			throw new InvalidSigesUserException("", null, getContext().getDIFRequest());
		}
	}

}
