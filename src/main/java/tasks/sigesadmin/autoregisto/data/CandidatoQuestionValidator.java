/*
 * Looks up one applicant's record in the constructor, using the "cd_lectivo" and "cd_candidato"
 * entries of the institutional data, and hands its fields to the base class as answers to
 * registration questions. Fields the record does not hold are answered with null. The two-argument
 * constructor sorts the questions only after the record is loaded, because that sorting calls
 * actorExists and the getters. A failed lookup leaves the record null, so actorExists is false and
 * no questions are sorted.
 */
package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import util.StringUtil;

/**
 * Answers registration questions from the applicant's record found by cd_lectivo and cd_candidato.
 */
public class CandidatoQuestionValidator extends QuestionValidator {

	/**
	 * Set only by the constructor; it stays null when the lookup throws.
	 */
	private CandidatoData data = null;

	/**
	 * this(dados) has to run first: getAnswerableQuestions reads the record through actorExists
	 * and the getters.
	 */
	protected CandidatoQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList) {
		this(dados);
		super.getAnswerableQuestions(qList);
	}

	protected CandidatoQuestionValidator(HashMap<String, String> dados) {
		super.setDadosInstitucionais(dados);
		try {
			// A missing or non-numeric "cd_candidato" makes the Long constructor throw
			// NumberFormatException, which the catch below handles like a database error.
			this.data = CSSFactoryHome.getFactory().getCandidato(dados.get("cd_lectivo"), new Long(dados.get("cd_candidato")));
		} catch (NumberFormatException | SQLException e) {
			// The error is only printed, and construction carries on with no record.
			e.printStackTrace();
		}
	}

	public boolean actorExists() {
		return data != null;
	}

	public String getArquivoIdentificacao() {
		return data.getArquivoBI();
	}

	public String getCdAluno() {
		return null;
	}

	public String getCdCandidato() {
		return data.getCdCandidato();
	}

	public String getCdCurso() {
		return null;
	}

	public String getCdFuncionario() {
		return null;
	}

	public String getCdLectivo() {
		return data.getCdLectivo();
	}

	public String getCodigoPostal() {
		return data.getCodPostal();
	}

	public String getConjuge() {
		return null;
	}

	public String getDtEmissao() {
		return data.getDtEmissaoBI();
	}

	public String getDtNascimento() {
		return data.getDtNasc();
	}

	public String getEmail() {
		return data.getEmail();
	}

	public String getMorada() {
		return data.getMorada();
	}

	public String getNIF() {
		return data.getNumContribuinte();
	}

	public String getNRBI() {
		return data.getBi();
	}

	public String getNumID() {
		return null;
	}

	public String getPrimeiroNome() {
		return StringUtil.getFirstWord(data.getNome());
	}

	public String getTelefone() {
		return data.getTelefone();
	}

	public String getTelemovel() {
		return data.getTelemovel();
	}

	public String getTipoId() {
		return null;
	}

	public String getUltimoNome() {
		return StringUtil.getLastWord(data.getNome());
	}

	public boolean isDocente() {
		return false;
	}

	/**
	 * Applicants pass the integrity check for any group.
	 */
	public boolean verifyIntegrity(short groupId) {
		return true;
	}
}
