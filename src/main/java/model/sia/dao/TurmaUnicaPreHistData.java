package model.sia.dao;

/** A single class (turma unica) of a period in the pre-history. */
public class TurmaUnicaPreHistData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields start as "" and setters store null as "".
	 */
	private String turmaUnica = "";
	private String cdDuracao = "";

	public String getTurmaUnica() {
		return turmaUnica;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica == null ? "" : turmaUnica;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao == null ? "" : cdDuracao;
	}

}
