/*
 * Holds one row of the teacher and subject-class queries as text: DocenteTurmaOracleHome fills
 * each property from the column alias of the same name, so a property that a query does not select
 * stays null.
 */
package model.csd.dao;

import model.dao.ObjectData;

/**
 * A teacher of a subject's class in a period (csd.t_doc_turma), with the teacher's name and department and the subject's description. Values kept as Strings.
 */
public class DocenteTurmaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdDocente = null;
	/**
	 * Filled only by the queries that left-join the employee and person rows, so it stays null for
	 * a teacher who has neither.
	 */
	private String nmDocente = null;
	private String cdLectivo = null;
	private String cdDuracao = null;
	private String cdDiscip = null;
	private String dsDiscip = null;
	private String cdTurma = null;
	private String cdCurso = null;
	/**
	 * Its source depends on the query: the subject lists take the subject's department
	 * (t.cd_depart), and the teacher lists take the employee's (f.cd_depart).
	 */
	private String cdDepart = null;
	private String dsDepart = null;
	/**
	 * Copied from f.activo as text; the teacher list filters on it by comparing that text with the
	 * isActivo argument.
	 */
	private String cdActivo = null;

	public String getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getNmDocente() {
		return nmDocente;
	}

	public void setNmDocente(String nmDocente) {
		this.nmDocente = nmDocente;
	}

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

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdDepart() {
		return cdDepart;
	}

	public void setCdDepart(String cdDepart) {
		this.cdDepart = cdDepart;
	}

	public String getDsDepart() {
		return dsDepart;
	}

	public void setDsDepart(String dsDepart) {
		this.dsDepart = dsDepart;
	}

	public String getCdActivo() {
		return cdActivo;
	}

	public void setCdActivo(String cdActivo) {
		this.cdActivo = cdActivo;
	}
}
