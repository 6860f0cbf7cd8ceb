/*
 * Holds one single class of a pre-history with its period, year and preference as text; fields
 * start empty and setters turn null into an empty string.
 */
package model.sia.dao;

/** A single class with its order of preference in the pre-history. */
public class TurmasUnicaOrdPreHistData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdDuracao = "";
	private String cdLectivo = "";
	private String turmaUnica = "";
	/**
	 * Stored as text, so the preference order comes from the query's order by on the column, not
	 * from comparing these strings, where "10" would sort before "9".
	 */
	private String prioridade = "";

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao == null ? "" : cdDuracao;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo == null ? "" : cdLectivo;
	}

	public String getTurmaUnica() {
		return turmaUnica;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica == null ? "" : turmaUnica;
	}

	public String getPrioridade() {
		return prioridade;
	}

	public void setPrioridade(String prioridade) {
		this.prioridade = prioridade == null ? "" : prioridade;
	}

}
