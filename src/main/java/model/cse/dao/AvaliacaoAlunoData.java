/*
 * Carries one evaluation row as Strings for the queries of AvaliacaoAlunoOracleHome, which fill it
 * by matching column aliases to these properties. Not every query fills every field. The class
 * codes come only from the listing by subject and class, and the status code and sequence come
 * only from the single-row lookup, so those fields stay null in the other query.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A student's evaluation of a subject in a season: date, grade and status, with the student's
 * classes of the subject by class type. Values kept as Strings.
 */
public class AvaliacaoAlunoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * The year, period, subject, season and group fields together form the key under which
	 * findAvaliacoesByDiscipTurma stores each row, as year_period_subject_season_group.
	 */
	private String cdLectivo = null;
	private String cdDuracao = null;
	private String cdDiscip = null;
	private String cdGruAva = null;
	private String cdAvalia = null;
	private String dtAvalia = null;
	/**
	 * Null while the evaluation has no grade; the comNota filter keeps only rows where it is set.
	 */
	private String nrAvalia = null;
	/**
	 * The status's description from cse.t_tbsta_epo, not its code; it is null when the code has no
	 * match there, because of the left join.
	 */
	private String cdStaEpoFmt = null;
	// Exam enrolment: the evaluation status and the row's sequence (the origin of its fee item).
	private String cdStaEpo = null;
	private String sqAvalia = null;
	/**
	 * The eight class codes by class type come from the student's enrolment row through a left
	 * join, so they are null when no such row exists.
	 */
	private String cdTurmaT = null;
	private String cdTurmaP = null;
	private String cdTurmaTP = null;
	private String cdTurmaL = null;
	private String cdTurmaE = null;
	private String cdTurmaO = null;
	private String cdTurmaC = null;
	private String cdTurmaS = null;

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

	public String getCdGruAva() {
		return cdGruAva;
	}

	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	public String getCdAvalia() {
		return cdAvalia;
	}

	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	public String getDtAvalia() {
		return dtAvalia;
	}

	public void setDtAvalia(String dtAvalia) {
		this.dtAvalia = dtAvalia;
	}

	public String getNrAvalia() {
		return nrAvalia;
	}

	public void setNrAvalia(String nrAvalia) {
		this.nrAvalia = nrAvalia;
	}

	public String getCdStaEpoFmt() {
		return cdStaEpoFmt;
	}

	public void setCdStaEpoFmt(String cdStaEpoFmt) {
		this.cdStaEpoFmt = cdStaEpoFmt;
	}

	public String getCdTurmaT() {
		return cdTurmaT;
	}

	public void setCdTurmaT(String cdTurmaT) {
		this.cdTurmaT = cdTurmaT;
	}

	public String getCdTurmaP() {
		return cdTurmaP;
	}

	public void setCdTurmaP(String cdTurmaP) {
		this.cdTurmaP = cdTurmaP;
	}

	public String getCdTurmaTP() {
		return cdTurmaTP;
	}

	public void setCdTurmaTP(String cdTurmaTP) {
		this.cdTurmaTP = cdTurmaTP;
	}

	public String getCdTurmaL() {
		return cdTurmaL;
	}

	public void setCdTurmaL(String cdTurmaL) {
		this.cdTurmaL = cdTurmaL;
	}

	public String getCdTurmaE() {
		return cdTurmaE;
	}

	public void setCdTurmaE(String cdTurmaE) {
		this.cdTurmaE = cdTurmaE;
	}

	public String getCdTurmaO() {
		return cdTurmaO;
	}

	public void setCdTurmaO(String cdTurmaO) {
		this.cdTurmaO = cdTurmaO;
	}

	public String getCdTurmaC() {
		return cdTurmaC;
	}

	public void setCdTurmaC(String cdTurmaC) {
		this.cdTurmaC = cdTurmaC;
	}

	public String getCdTurmaS() {
		return cdTurmaS;
	}

	public void setCdTurmaS(String cdTurmaS) {
		this.cdTurmaS = cdTurmaS;
	}


	public String getCdStaEpo() {
		return cdStaEpo;
	}

	public void setCdStaEpo(String cdStaEpo) {
		this.cdStaEpo = cdStaEpo;
	}

	public String getSqAvalia() {
		return sqAvalia;
	}

	public void setSqAvalia(String sqAvalia) {
		this.sqAvalia = sqAvalia;
	}
}
