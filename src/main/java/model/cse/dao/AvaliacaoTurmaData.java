/*
 * Carries one class-evaluation row as Strings for AvaliacaoTurmaOracleHome, whose queries fill it
 * by matching column aliases to these properties. The listing by course and class fills the dates,
 * weighting and window fields. The season listing fills only the group, the season and its
 * description. The enrolment listing fills the subject fields, the earliest exam and the enrolment
 * extras, leaving the rest null.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * An evaluation of a subject's class in a season (cd_gru_ava, cd_avalia): exam date, weighting and
 * enrolment window. Values kept as Strings; dates as dd-MM-yyyy[ HH:mm:ss].
 */
public class AvaliacaoTurmaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo = null;
	/**
	 * The year's display form, computed by the database from cdLectivo.
	 */
	private String dsLectivo = null;
	private String cdDuracao = null;
	private String cdDiscip = null;
	private String dsDiscip = null;
	private String cdTurma = null;
	private String cdGruAva = null;
	private String cdAvalia = null;
	private String dsAvalia = null;
	/**
	 * In the enrolment listing this is the earliest exam among the subject's classes with
	 * enrolment open, formatted by the query; otherwise it is the column as read.
	 */
	private String dtExame = null;
	private String nrPondera = null;
	private String dtInicioInscri = null;
	private String dtFimInscri = null;
	/**
	 * Both day counts come from the season (cse.t_epoava), not from the class's row.
	 */
	private String diasAntesExameInicio = null;
	private String diasAntesExameFim = null;
	// Exam enrolment: curricular year, "configId;validacaoWeb;podeEscolherTurmas[-turmas]",
	// the exam's class, subject type and information, credits.
	private String cdAsCur = null;
	/**
	 * Example: group 1 and season 2, with no validation or class-choice flag set and no class
	 * rows, give "1.2;N;N-", since null flags become N.
	 */
	private String configId = null;
	/**
	 * The lowest class code among the subject's classes that are open for enrolment in the season.
	 */
	private String cdTurmaInscriExame = null;
	/**
	 * The curricular year, subject type and credits are each the largest value among the student's
	 * plan rows for the subject, and null when the student or plan row is absent.
	 */
	private String tipoDisciplina = null;
	private String infoDiscip = null;
	private String ects = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getDsLectivo() {
		return dsLectivo;
	}

	public void setDsLectivo(String dsLectivo) {
		this.dsLectivo = dsLectivo;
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

	public String getDsAvalia() {
		return dsAvalia;
	}

	public void setDsAvalia(String dsAvalia) {
		this.dsAvalia = dsAvalia;
	}

	public String getDtExame() {
		return dtExame;
	}

	public void setDtExame(String dtExame) {
		this.dtExame = dtExame;
	}

	public String getNrPondera() {
		return nrPondera;
	}

	public void setNrPondera(String nrPondera) {
		this.nrPondera = nrPondera;
	}

	public String getDtInicioInscri() {
		return dtInicioInscri;
	}

	public void setDtInicioInscri(String dtInicioInscri) {
		this.dtInicioInscri = dtInicioInscri;
	}

	public String getDtFimInscri() {
		return dtFimInscri;
	}

	public void setDtFimInscri(String dtFimInscri) {
		this.dtFimInscri = dtFimInscri;
	}

	public String getDiasAntesExameInicio() {
		return diasAntesExameInicio;
	}

	public void setDiasAntesExameInicio(String diasAntesExameInicio) {
		this.diasAntesExameInicio = diasAntesExameInicio;
	}

	public String getDiasAntesExameFim() {
		return diasAntesExameFim;
	}

	public void setDiasAntesExameFim(String diasAntesExameFim) {
		this.diasAntesExameFim = diasAntesExameFim;
	}


	public String getCdAsCur() {
		return cdAsCur;
	}

	public void setCdAsCur(String cdAsCur) {
		this.cdAsCur = cdAsCur;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public String getCdTurmaInscriExame() {
		return cdTurmaInscriExame;
	}

	public void setCdTurmaInscriExame(String cdTurmaInscriExame) {
		this.cdTurmaInscriExame = cdTurmaInscriExame;
	}

	public String getTipoDisciplina() {
		return tipoDisciplina;
	}

	public void setTipoDisciplina(String tipoDisciplina) {
		this.tipoDisciplina = tipoDisciplina;
	}

	public String getInfoDiscip() {
		return infoDiscip;
	}

	public void setInfoDiscip(String infoDiscip) {
		this.infoDiscip = infoDiscip;
	}

	public String getEcts() {
		return ects;
	}

	public void setEcts(String ects) {
		this.ects = ects;
	}
}
