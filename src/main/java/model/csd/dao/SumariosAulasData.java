/*
 * Carries one lesson summary between the database and its callers as text; SumariosAulasOracleHome
 * converts the date fields and the code when it writes a row.
 */
package model.csd.dao;

import model.dao.ObjectData;

/**
 * A lesson summary (csd.t_sumarios): the lesson (year, period, institution, subject, class, teacher, date, start hour), its number, text, status and deadline. Values kept as Strings; dates as dd-MM-yyyy.
 */
public class SumariosAulasData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * A null or empty code makes SumariosAulasOracleHome.insert take the next free code and write
	 * it back here; any other text goes through Integer.valueOf, so a non-numeric code throws.
	 */
	private String cdSumario = null;
	private String cdLectivo = null;
	private String cdDuracao = null;
	private String cdInstituic = null;
	private String cdDiscip = null;
	private String cdTurma = null;
	private String cdDocente = null;
	/**
	 * The home parses only the first ten characters as dd-MM-yyyy, so a shorter value throws and
	 * any time part after them is dropped.
	 */
	private String dtAula = null;
	private String hrInicio = null;
	/**
	 * preparaSumario sets this to one more than the class's highest lesson number in the period:
	 * with lessons up to 7 it becomes "8", and with none it becomes "1".
	 */
	private String nrAula = null;
	/**
	 * The home's update writes only this text, the attendance, the status and the observations;
	 * changes to the other properties need insert or one of the dedicated updates.
	 */
	private String dsSumario = null;
	private String nrPresencas = null;
	private String totalAlunos = null;
	private String cdStatusSumario = null;
	/**
	 * preparaSumario sets this to the lesson's date plus the configured days, formatted back as
	 * dd-MM-yyyy, and leaves it null when the date or the configuration is missing.
	 */
	private String dtLimite = null;
	private String cdFuncionario = null;
	private String observacoes = null;

	public String getCdSumario() {
		return cdSumario;
	}

	public void setCdSumario(String cdSumario) {
		this.cdSumario = cdSumario;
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

	public String getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getDtAula() {
		return dtAula;
	}

	public void setDtAula(String dtAula) {
		this.dtAula = dtAula;
	}

	public String getHrInicio() {
		return hrInicio;
	}

	public void setHrInicio(String hrInicio) {
		this.hrInicio = hrInicio;
	}

	public String getNrAula() {
		return nrAula;
	}

	public void setNrAula(String nrAula) {
		this.nrAula = nrAula;
	}

	public String getDsSumario() {
		return dsSumario;
	}

	public void setDsSumario(String dsSumario) {
		this.dsSumario = dsSumario;
	}

	public String getNrPresencas() {
		return nrPresencas;
	}

	public void setNrPresencas(String nrPresencas) {
		this.nrPresencas = nrPresencas;
	}

	public String getTotalAlunos() {
		return totalAlunos;
	}

	public void setTotalAlunos(String totalAlunos) {
		this.totalAlunos = totalAlunos;
	}

	public String getCdStatusSumario() {
		return cdStatusSumario;
	}

	public void setCdStatusSumario(String cdStatusSumario) {
		this.cdStatusSumario = cdStatusSumario;
	}

	public String getDtLimite() {
		return dtLimite;
	}

	public void setDtLimite(String dtLimite) {
		this.dtLimite = dtLimite;
	}

	public String getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(String cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
}
