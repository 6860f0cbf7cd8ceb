/*
 * Represents a user with no institutional record. No data map is set, every identity and contact
 * getter returns null, and the actor always counts as existing, active, non-teaching and passing
 * integrity checks.
 */
package tasks.sigesadmin.autoregisto.data;

public class DifUserQuestionValidator extends QuestionValidator {
	
	/**
	 * Passes null as institutional data, so nothing in this class may read that map.
	 */
	public DifUserQuestionValidator() {
		super.setDadosInstitucionais(null);
	}
		
	public boolean actorExists() {
		return true;
	}
	
	public boolean isActive() {
		return true;
	}
	
	public String getArquivoIdentificacao() {
		return null;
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
		return null;
	}
	
	public String getCdLectivo() {
		return null;
	}
	
	public String getCodigoPostal() {
		return null;
	}
	
	public String getConjuge() {
		return null;
	}
	
	public String getDtEmissao() {
		return null;
	}
	
	public String getDtNascimento() {
		return null;
	}
	
	public String getEmail() {
		return null;
	}
	
	public String getMorada() {
		return null;
	}
	
	public String getNIF() {
		return null;
	}
	
	public String getNRBI() {
		return null;
	}
	
	public String getNumID() {
		return null;
	}
	
	public String getPrimeiroNome() {
		return null;
	}
	
	public String getTelefone() {
		return null;
	}
	
	public String getTelemovel() {
		return null;
	}
	
	public String getTipoId() {
		return null;
	}
	
	public String getUltimoNome() {
		return null;
	}
	
	public boolean isDocente() {
		return false;
	}
	
	/**
	 * Accepts every group id without recording an integrity error.
	 */
	public boolean verifyIntegrity(short groupId) {
		return true;
	}

}
