/*
 * Holds four string fields of an account as a plain bean on top of ObjectData. Each getter turns a
 * null field into "", so a caller sees an unset field and one set to "" the same way, and no
 * setter checks or converts its input.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A student's current account.
 * Getters give "" for a value that is not there.
 */
public class ContaCorrenteData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codConta;
	private String codCurso;
	private String codAluno;
	private String dataAbertura;

	public String getCodConta() {
		return codConta == null ? "" : codConta;
	}

	public void setCodConta(String codConta) {
		this.codConta = codConta;
	}

	public String getCodCurso() {
		return codCurso == null ? "" : codCurso;
	}

	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	public String getCodAluno() {
		return codAluno == null ? "" : codAluno;
	}

	public void setCodAluno(String codAluno) {
		this.codAluno = codAluno;
	}

	public String getDataAbertura() {
		return dataAbertura == null ? "" : dataAbertura;
	}

	public void setDataAbertura(String dataAbertura) {
		this.dataAbertura = dataAbertura;
	}
}
