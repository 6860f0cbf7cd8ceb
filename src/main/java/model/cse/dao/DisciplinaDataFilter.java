/*
 * Carries the optional search values that DisciplinaOracleHome turns into where conditions, with
 * the values bound in turn.
 */
package model.cse.dao;

/**
 * The criteria of a subject search; a null criterion is not applied.
 */
public class DisciplinaDataFilter {

	/**
	 * The school year also decides which published FUCs count for the HasFuc column. Together with
	 * cdDuracao, it narrows the class subqueries.
	 */
	private String cdLectivo = null;
	private String cdDuracao = null;
	/**
	 * Keeps subjects with a class this teacher teaches, in the year and period when those are set.
	 */
	private Integer cdDocente = null;
	private Integer cdDepart = null;
	private Integer cdDiscip = null;
	/**
	 * Matched as a trimmed, case-insensitive substring of the description; blank text is ignored.
	 */
	private String dsDiscip = null;
	private Integer cdCurso = null;
	private Integer cdInstituicao = null;
	private String activa = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public Integer getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(Integer cdDocente) {
		this.cdDocente = cdDocente;
	}

	public Integer getCdDepart() {
		return cdDepart;
	}

	public void setCdDepart(Integer cdDepart) {
		this.cdDepart = cdDepart;
	}

	public Integer getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(Integer cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	public Integer getCdInstituicao() {
		return cdInstituicao;
	}

	public void setCdInstituicao(Integer cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	public String getActiva() {
		return activa;
	}

	public void setActiva(String activa) {
		this.activa = activa;
	}
}
