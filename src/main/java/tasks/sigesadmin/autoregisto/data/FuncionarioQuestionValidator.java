/*
 * Validates self-registration for a staff member. The constructor loads contact and personal data
 * once, keyed by the numeric cd_funcionario entry, and the getters map its fields, with the
 * address fetched lazily and cached. verifyIntegrity checks the requested group against the
 * record's teaching flag and, for the teaching group, against
 * DocenteQuestionValidator.activoAnoLectivoPeriodo. On failure it stores the matching error in the
 * base class.
 */
package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import tasks.SigesNetGroupConstants;

import util.StringUtil;

public class FuncionarioQuestionValidator extends QuestionValidator {
	
	/**
	 * Null when cd_funcionario is absent or not numeric, or when the query throws; actorExists
	 * then returns false.
	 */
	private FuncionarioData data = null;
	
	private String moradaFuncionario = null;

	protected FuncionarioQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList) {
		this(dados);
		super.getAnswerableQuestions(qList);
	}
	
	
	protected FuncionarioQuestionValidator(HashMap<String, String> dados) {
		super.setDadosInstitucionais(dados);
		setFuncionarioData();
	}
	
	
	/**
	 * True only when a record is loaded with a non-empty staff code.
	 */
	public boolean actorExists() {
		boolean res = false;
		if(data != null) {
			if(this.data.getCodFunc() != null && this.data.getCodFunc().length() > 0)
				res = true;
		}
		return res;
	}
	
	
	public String getArquivoIdentificacao() {
		return this.data.getArquivoBI();
	}
	
	
	public String getCdAluno() {
		return null;
	}
	
	
	public String getCdCandidato() {
		return null;
	}
	
	
	public String getCdCurso() {
		return null;
	}
	
	
	public String getCdFuncionario() {
		return this.data.getCodFunc();
	}
	
	
	public String getCdLectivo() {
		return null;
	}
	
	
	public String getCodigoPostal() {
		return this.data.getCodPostal1();
	}
	
	
	public String getConjuge() {
		return this.data.getNomeConjuge();
	}
	
	
	public String getDtEmissao() {
		return this.data.getDtEmissaoBI();
	}
	
	
	public String getDtNascimento() {
		return this.data.getDtNasc();
	}
	
	
	public String getEmail() {
		return this.data.getEmail();
	}
	
	
	/**
	 * Parses the staff code to Long for the query. A parse or SQL failure clears data, and a null
	 * result is not cached.
	 */
	public String getMorada() {
		if(moradaFuncionario == null) {
			CSPFactory cspFact = CSPFactoryHome.getFactory();
			try {
				moradaFuncionario = cspFact.findTruncatedMoradaByFuncionario(new Long(this.data.getCodFunc()));
			} catch(NumberFormatException e) {
				this.data = null;
				e.printStackTrace();
			} catch(SQLException e) {
				this.data = null;
				e.printStackTrace();
			}
		}
		return moradaFuncionario;
	}
	
	
	public String getNIF() {
		return this.data.getNumContribuinte();
	}
	
	
	public String getNRBI() {
		return this.data.getBi();
	}
	
	
	public String getNumID() {
		return null;
	}
	
	
	public String getPrimeiroNome() {
		return StringUtil.getFirstWord(this.data.getNome());
	}
	
	
	public String getTelefone() {
		return this.data.getTelefone1();
	}
	
	
	public String getTelemovel() {
		return this.data.getTelemovel();
	}
	
	
	public String getTipoId() {
		return null;
	}
	
	
	public String getUltimoNome() {
		return StringUtil.getLastWord(this.data.getNome());
	}
	
	
	/**
	 * Only an exact "N" marks the staff member inactive; null or any other value counts as active.
	 */
	public boolean isActive() {
		boolean res = true;
		if("N".equals(this.data.getActivo())) {
			res = false;
		}
		return res;
	}
	
	
	/**
	 * Same rule for the teaching flag: anything but "N", including null, means a teacher.
	 */
	public boolean isDocente() {
		boolean res = true;
		if("N".equals(this.data.getCdDocente())) {
			res = false;
		}
		return res;
	}
	
	
	/**
	 * Integer.parseInt throws NumberFormatException for a null entry too, so an absent key also
	 * leaves data null.
	 */
	public void setFuncionarioData() {
		CSPFactory cspFact = CSPFactoryHome.getFactory();
		try {
			this.data = cspFact.getContactosAndDadosPessoais(Integer.parseInt(getDadosInstitucionais().get("cd_funcionario")));
		} catch(NumberFormatException e) {
			this.data = null;
			e.printStackTrace();
		} catch(SQLException e) {
			this.data = null;
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Checks run in order and stop at the first failure. A teacher asking for the staff group
	 * fails with FUNCIONARIO_INTEGRITY_ERROR, and a non-teacher asking for the teaching group
	 * fails with DOCENTE_INTEGRITY_ERROR.
	 */
	public boolean verifyIntegrity(short groupId) {
		
		if(groupId == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue() && this.isDocente() == true) {
			super.setIntegrityError(super.FUNCIONARIO_INTEGRITY_ERROR);
			return false;
		}
		
		if(groupId == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue() && this.isDocente() == false) {
			super.setIntegrityError(super.DOCENTE_INTEGRITY_ERROR);
			return false;
		}
		
		// Reached for the teaching group only after the teaching flag passed; the staff code is
		// parsed again from the map.
		if(groupId == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue() && DocenteQuestionValidator.activoAnoLectivoPeriodo(Integer.parseInt(getDadosInstitucionais().get("cd_funcionario"))) == false) {
			super.setIntegrityError(super.DOCENTE_ACTIVE_CURRENT_ANOLECTIVO_PERIODO);
			return false;
		}
		
		return true;
	}	
	
}
