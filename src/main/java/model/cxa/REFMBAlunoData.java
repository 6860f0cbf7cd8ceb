/*
 * Holds a payment reference for a student as six string fields over ObjectData, with getters
 * giving "" for null and setters storing what they receive.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A Multibanco (ATM) payment reference of a student.
 * Getters give "" for a value that is not there.
 */
public class REFMBAlunoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codCurso;
	private String codAluno;
	private String refMB;
	private String valor;
	private String descValor;
	/**
	 * dataLimite is text, so comparing limits as strings orders them correctly only if every value
	 * uses one fixed-width, year-first format; an unset limit reads "" and sorts before any other.
	 */
	private String dataLimite;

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

	public String getRefMB() {
		return refMB == null ? "" : refMB;
	}

	public void setRefMB(String refMB) {
		this.refMB = refMB;
	}

	public String getValor() {
		return valor == null ? "" : valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getDescValor() {
		return descValor == null ? "" : descValor;
	}

	public void setDescValor(String descValor) {
		this.descValor = descValor;
	}

	public String getDataLimite() {
		return dataLimite == null ? "" : dataLimite;
	}

	public void setDataLimite(String dataLimite) {
		this.dataLimite = dataLimite;
	}
}
