/*
 * Holds one broken enrolment rule as seven plain strings: its code, its text and a translated
 * text, the reference and student values, a period and asCurr. All seven start empty and each
 * setter swaps null for an empty string, so callers can show any getter without a null check.
 */
package model.cse.dao;

/** A rule a discipline's enrolment breaks: its code, text, the reference value and the student's. */
public class RegrasInscricaoDisciplinaData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdRegra = "";
	private String dsRegra = "";
	private String dsRegraTraduzida = "";
	/**
	 * Both this value and valorAluno are strings, so a caller comparing them numerically must
	 * parse them first. An unset value reads as an empty string, not as zero, and would fail a
	 * plain numeric parse.
	 */
	private String valorRef = "";
	private String valorAluno = "";
	private String periodo = "";
	private String asCurr = "";

	public String getCdRegra() {
		return cdRegra;
	}

	public void setCdRegra(String cdRegra) {
		this.cdRegra = cdRegra == null ? "" : cdRegra;
	}

	public String getDsRegra() {
		return dsRegra;
	}

	public void setDsRegra(String dsRegra) {
		this.dsRegra = dsRegra == null ? "" : dsRegra;
	}

	public String getDsRegraTraduzida() {
		return dsRegraTraduzida;
	}

	public void setDsRegraTraduzida(String dsRegraTraduzida) {
		this.dsRegraTraduzida = dsRegraTraduzida == null ? "" : dsRegraTraduzida;
	}

	public String getValorRef() {
		return valorRef;
	}

	public void setValorRef(String valorRef) {
		this.valorRef = valorRef == null ? "" : valorRef;
	}

	public String getValorAluno() {
		return valorAluno;
	}

	public void setValorAluno(String valorAluno) {
		this.valorAluno = valorAluno == null ? "" : valorAluno;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo == null ? "" : periodo;
	}

	public String getAsCurr() {
		return asCurr;
	}

	public void setAsCurr(String asCurr) {
		this.asCurr = asCurr == null ? "" : asCurr;
	}

}
