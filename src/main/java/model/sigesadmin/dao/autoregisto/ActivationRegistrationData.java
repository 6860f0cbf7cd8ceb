/*
 * Bean for one row of sigesadmin.activationregistrations, read and written by
 * ActivationRegistrationPostgresqlHome. Every field is text and starts null, and the home converts
 * only the group id before writing.
 */
package model.sigesadmin.dao.autoregisto;

import model.dao.ObjectData;

/**
 * A started self-registration: the activation code, the person's codes, the e-mail, group, login and password given, and whether an existing login is reused.
 */
public class ActivationRegistrationData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Ordering key of the findByCodes results.
	 */
	private String activacaoId = null;
	/**
	 * This and the next four codes form the lookup key. findByCodes compares each one with is not
	 * distinct from, so a null here matches only a null column.
	 */
	private String cdAluno = null;
	private String cdCandidato = null;
	private String cdCurso = null;
	private String cdFuncionario = null;
	private String cdLectivo = null;
	private String email = null;
	/**
	 * Written as a SMALLINT. Null becomes SQL null, and other text goes through Short.parseShort,
	 * so "7" is stored as 7, while "abc" or "40000" throws NumberFormatException.
	 */
	private String groupID = null;
	private String login = null;
	/**
	 * Written to the passwd column as the string held here; the home does not change it.
	 */
	private String passwd = null;
	private String reaproveitamento = null;

	public String getActivacaoId() {
		return activacaoId;
	}

	public void setActivacaoId(String activacaoId) {
		this.activacaoId = activacaoId;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getCdCandidato() {
		return cdCandidato;
	}

	public void setCdCandidato(String cdCandidato) {
		this.cdCandidato = cdCandidato;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(String cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getReaproveitamento() {
		return reaproveitamento;
	}

	public void setReaproveitamento(String reaproveitamento) {
		this.reaproveitamento = reaproveitamento;
	}
}
