/*
 * Validates self-registration answers for a student. The constructor loads the student record
 * once, from the cd_curso and cd_aluno entries of the institutional data map, and the getters
 * expose its identity and contact fields. The address is fetched separately on first request and
 * cached. Fields that a student record lacks return null.
 */
package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import util.StringUtil;

public class AlunoQuestionValidator extends QuestionValidator {

	/**
	 * Null when either code fails to parse or the query throws, and actorExists then reports
	 * false.
	 */
	private AlunoData data = null;
	
	/**
	 * A null lookup result is not remembered, so getMorada queries again on the next call.
	 */
	private String moradaAluno = null;
	
	/**
	 * Delegates to the single-map constructor first, so the record is already loaded when
	 * getAnswerableQuestions runs on the list.
	 */
	protected AlunoQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList) {
		this(dados);
		super.getAnswerableQuestions(qList);
	}
	
	
	protected AlunoQuestionValidator(HashMap<String, String> dados) {
		super.setDadosInstitucionais(dados);
		setAlunoData();
	}
	
	
	/**
	 * True only for a loaded record whose student and course codes are both non-empty; a course
	 * code of "" yields false.
	 */
	public boolean actorExists() {
		boolean res = false;
		if(data != null) {
			if(this.data.getCdAluno() != null && this.data.getCdAluno().length() > 0 && this.data.getCdCurso() != null && this.data.getCdCurso().length() > 0)
				res = true;
		}
		return res;
	}
	
	
	public String getArquivoIdentificacao() {
		return this.data.getCdArqBi();
	}
	
	
	public String getCdAluno() {
		return this.data.getCdAluno();
	}
	
	
	public String getCdCandidato() {
		return null;
	}
	
	
	public String getCdCurso() {
		return this.data.getCdCurso();
	}
	
	
	public String getCdFuncionario() {
		return null;
	}
	
	
	public String getCdLectivo() {
		return null;
	}
	
	
	public String getCodigoPostal() {
		return this.data.getCdPostal();
	}
	
	
	public String getConjuge() {
		return null;
	}
	
	
	public String getDtEmissao() {
		return this.data.getDtEmissaoBi();
	}
	
	
	public String getDtNascimento() {
		return this.data.getDtNascimento();
	}
	
	
	public String getEmail() {
		return this.data.getDsEmail();
	}
	
	
	/**
	 * Parses the record's codes to Long and Integer for the address query. A parse or SQL failure
	 * clears data, so later actorExists calls return false.
	 */
	public String getMorada() {
		if(moradaAluno == null) {
			CSEFactory cseFact = CSEFactoryHome.getFactory();
			try {
				moradaAluno = cseFact.findTruncatedMoradaByAluno(new Long(this.data.getCdAluno()), new Integer(this.data.getCdCurso()));
			} catch(NumberFormatException e) {
				this.data = null;
				e.printStackTrace();
			} catch(SQLException e) {
				this.data = null;
				e.printStackTrace();
			}
		}
		return moradaAluno;
	}
	
	
	public String getNIF() {
		return this.data.getNrContrib();
	}
	
	
	public String getNRBI() {
		return null;
	}
	
	
	public String getNumID() {
		return this.data.getNrBi();
	}
	
	
	public String getPrimeiroNome() {
		return StringUtil.getFirstWord(this.data.getNmAlunoInt());
	}
	
	
	public String getTelefone() {
		return this.data.getNrTelefone();
	}
	
	
	public String getTelemovel() {
		return this.data.getNrTelemovel();
	}
	
	
	public String getTipoId() {
		return null;
	}
	
	
	public String getUltimoNome() {
		return StringUtil.getLastWord(this.data.getNmAlunoInt());
	}
	
	
	public boolean isDocente() {
		return false;
	}
	
	
	/**
	 * Both map entries must be present, since toString is called on each. A code such as "12a"
	 * throws NumberFormatException and leaves data null.
	 */
	public void setAlunoData() {
		CSEFactory cseFact = CSEFactoryHome.getFactory();
		try {
			this.data = cseFact.getAluno( new Integer(super.getDadosInstitucionais().get("cd_curso").toString()), new Long(super.getDadosInstitucionais().get("cd_aluno").toString()));
		} catch(NumberFormatException e) {
			this.data = null;
			e.printStackTrace();
		} catch(SQLException e) {
			this.data = null;
			e.printStackTrace();
		}
	}
	
	
	public boolean verifyIntegrity(short groupId) {
		// no integrity check for alunos
		return true;
	}
	
}
