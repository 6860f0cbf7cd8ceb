/*
 * Holds a student type of one period as text, with its period code and description; fields start
 * empty and setters turn null into an empty string.
 */
package model.sia.dao;

/** A student type of a period in the pre-history. */
public class TipoAlunoData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdTipoAluno = "";
	private String cdDuracao = "";
	/**
	 * Comes from a left join, so it can be absent; a null is stored as empty.
	 */
	private String descTipoAluno = "";

	public String getCdTipoAluno() {
		return cdTipoAluno;
	}

	public void setCdTipoAluno(String cdTipoAluno) {
		this.cdTipoAluno = cdTipoAluno == null ? "" : cdTipoAluno;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao == null ? "" : cdDuracao;
	}

	public String getDescTipoAluno() {
		return descTipoAluno;
	}

	public void setDescTipoAluno(String descTipoAluno) {
		this.descTipoAluno = descTipoAluno == null ? "" : descTipoAluno;
	}

}
