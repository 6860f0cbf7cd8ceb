/*
 * Carries one prerequisite recorded as passed for a matricula: period, matricula number,
 * prerequisite id and validation date, all held as text. SIAFactory's getPreRequisitosMatricula
 * methods return it, either singly or in a list.
 */
package model.sia.dao;

/** A prerequisite recorded as passed for a matricula. */
public class PreRequisitosMatriculaData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "" and each setter maps null to "", so a getter never returns null.
	 */
	private String cdLectivo = "";
	private String nrMatricula = "";
	private String idPreRequisito = "";
	private String dtValidacao = "";

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo == null ? "" : cdLectivo;
	}

	public String getNrMatricula() {
		return nrMatricula;
	}

	public void setNrMatricula(String nrMatricula) {
		this.nrMatricula = nrMatricula == null ? "" : nrMatricula;
	}

	public String getIdPreRequisito() {
		return idPreRequisito;
	}

	public void setIdPreRequisito(String idPreRequisito) {
		this.idPreRequisito = idPreRequisito == null ? "" : idPreRequisito;
	}

	public String getDtValidacao() {
		return dtValidacao;
	}

	public void setDtValidacao(String dtValidacao) {
		this.dtValidacao = dtValidacao == null ? "" : dtValidacao;
	}

}
