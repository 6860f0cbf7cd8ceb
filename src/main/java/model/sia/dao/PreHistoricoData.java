/*
 * Holds a matricula's pre-history row as text, filled from the column aliases of
 * PreHistoricoOracleHome. All fields start empty and each setter stores null as an empty string,
 * so getters never return null.
 */
package model.sia.dao;

/** The pre-history of a matricula: the plan, branch, cycle, regime and year the student enrols in. */
public class PreHistoricoData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String ciclo = "";
	/**
	 * Read from cd_a_s_cur, which criarMatricula sets from the last history row, or to 1 when
	 * there is none.
	 */
	private String cdAnoSemestreCurso = "";
	private String cdAcesso = "";
	private String cdLocal = "";
	/**
	 * Plan and branch come from the student record when the pre-history is made, and
	 * validaPreHistorico can copy them again.
	 */
	private String cdPlano = "";
	private String cdPlanoEspecial = "";
	private String cdRamo = "";
	/**
	 * The regime comes from the last history row, or is '1' when there is none.
	 */
	private String cdRegime = "";
	/**
	 * Copied from the course's cd_periocidade when the pre-history is made.
	 */
	private String cdPeriocidade = "";
	private String cdRegimeEstudo = "";
	private String recolhaBolsa = "";

	public String getCiclo() {
		return ciclo;
	}

	public void setCiclo(String ciclo) {
		this.ciclo = ciclo == null ? "" : ciclo;
	}

	public String getCdAnoSemestreCurso() {
		return cdAnoSemestreCurso;
	}

	public void setCdAnoSemestreCurso(String cdAnoSemestreCurso) {
		this.cdAnoSemestreCurso = cdAnoSemestreCurso == null ? "" : cdAnoSemestreCurso;
	}

	public String getCdAcesso() {
		return cdAcesso;
	}

	public void setCdAcesso(String cdAcesso) {
		this.cdAcesso = cdAcesso == null ? "" : cdAcesso;
	}

	public String getCdLocal() {
		return cdLocal;
	}

	public void setCdLocal(String cdLocal) {
		this.cdLocal = cdLocal == null ? "" : cdLocal;
	}

	public String getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano == null ? "" : cdPlano;
	}

	public String getCdPlanoEspecial() {
		return cdPlanoEspecial;
	}

	public void setCdPlanoEspecial(String cdPlanoEspecial) {
		this.cdPlanoEspecial = cdPlanoEspecial == null ? "" : cdPlanoEspecial;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo == null ? "" : cdRamo;
	}

	public String getCdRegime() {
		return cdRegime;
	}

	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime == null ? "" : cdRegime;
	}

	public String getCdPeriocidade() {
		return cdPeriocidade;
	}

	public void setCdPeriocidade(String cdPeriocidade) {
		this.cdPeriocidade = cdPeriocidade == null ? "" : cdPeriocidade;
	}

	public String getCdRegimeEstudo() {
		return cdRegimeEstudo;
	}

	public void setCdRegimeEstudo(String cdRegimeEstudo) {
		this.cdRegimeEstudo = cdRegimeEstudo == null ? "" : cdRegimeEstudo;
	}

	public String getRecolhaBolsa() {
		return recolhaBolsa;
	}

	public void setRecolhaBolsa(String recolhaBolsa) {
		this.recolhaBolsa = recolhaBolsa == null ? "" : recolhaBolsa;
	}

}
