package model.csh.dao;

/**
 * A dated lesson of the weekly timetable (an occurrence of a reference lesson): its summary code
 * ("" while it has none), whether a summary may be written for it, the summary deadline and the
 * absence marked on it. Two objects are the same lesson when their detail, occurrence and date are.
 */
public class DetalheAulaData extends AbstractDetalheAulaData {

	private static final long serialVersionUID = 1L;

	private String cdSumario = "";
	private String dtOcupacao = null;
	private String campoReferencia = null;
	private String nrOcupacao = null;
	private String podeGerarSumarios = null;
	private String dtExpiracao = null;
	private String cdStaFalta = null;
	private String dsFalta = null;
	private String cdFuncFalta = null;

	public String getCdSumario() {
		return cdSumario;
	}

	/** A lesson without a summary has the code "". */
	public void setCdSumario(String cdSumario) {
		// A null code is stored as "", so getCdSumario never returns null.
		this.cdSumario = cdSumario == null ? "" : cdSumario;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument or another type is never equal.
		if (!(other instanceof DetalheAulaData)) {
			return false;
		}
		DetalheAulaData aula = (DetalheAulaData) other;
		// Identity ignores the summary, deadline and absence. Two copies of one lesson in
		// different summary states are equal, so a set or map keeps only one of them.
		return java.util.Objects.equals(getNrDetalhe(), aula.getNrDetalhe())
				&& java.util.Objects.equals(nrOcupacao, aula.nrOcupacao)
				&& java.util.Objects.equals(dtOcupacao, aula.dtOcupacao);
	}

	@Override
	public int hashCode() {
		// This hashes the same three fields that equals compares. Change both together, or
		// hash-based collections stop finding entries.
		return java.util.Objects.hash(getNrDetalhe(), nrOcupacao, dtOcupacao);
	}

	public String getDtOcupacao() {
		return dtOcupacao;
	}

	public void setDtOcupacao(String dtOcupacao) {
		this.dtOcupacao = dtOcupacao;
	}

	public String getCampoReferencia() {
		return campoReferencia;
	}

	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	public String getNrOcupacao() {
		return nrOcupacao;
	}

	public void setNrOcupacao(String nrOcupacao) {
		this.nrOcupacao = nrOcupacao;
	}

	public String getPodeGerarSumarios() {
		return podeGerarSumarios;
	}

	public void setPodeGerarSumarios(String podeGerarSumarios) {
		this.podeGerarSumarios = podeGerarSumarios;
	}

	public String getDtExpiracao() {
		return dtExpiracao;
	}

	public void setDtExpiracao(String dtExpiracao) {
		this.dtExpiracao = dtExpiracao;
	}

	public String getCdStaFalta() {
		return cdStaFalta;
	}

	public void setCdStaFalta(String cdStaFalta) {
		this.cdStaFalta = cdStaFalta;
	}

	public String getDsFalta() {
		return dsFalta;
	}

	public void setDsFalta(String dsFalta) {
		this.dsFalta = dsFalta;
	}

	public String getCdFuncFalta() {
		return cdFuncFalta;
	}

	public void setCdFuncFalta(String cdFuncFalta) {
		this.cdFuncFalta = cdFuncFalta;
	}
}
