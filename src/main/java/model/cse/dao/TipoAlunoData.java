/*
 * Holds a student type's code and description plus a period code. All three fields start empty and
 * each setter stores an empty string for null, so callers can compare or print any getter without
 * a null check.
 */
package model.cse.dao;

/** A student type (cse.t_tbtipalu). */
public class TipoAlunoData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdTipAlu = "";
	private String dsTipAlu = "";
	/** The period the type holds in (exam enrolment). */
	private String cdDuracao = "";

	public String getCdTipAlu() {
		return cdTipAlu;
	}

	public void setCdTipAlu(String cdTipAlu) {
		this.cdTipAlu = cdTipAlu == null ? "" : cdTipAlu;
	}

	public String getDsTipAlu() {
		return dsTipAlu;
	}

	public void setDsTipAlu(String dsTipAlu) {
		this.dsTipAlu = dsTipAlu == null ? "" : dsTipAlu;
	}


	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao == null ? "" : cdDuracao;
	}
}
