/*
 * Carries one student-history row as HistAlunoOracleHome reads it: the row's codes plus
 * descriptions taken from the joined plan, branch and institution tables. Fields start null and
 * setters store values unchanged. findAllAsCur selects only CdASCur, so its rows carry nothing
 * else.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A row of the student history (cse.t_histalun). Values kept as Strings.
 */
public class HistAlunoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdASCur = null;
	private String cdLectivo = null;
	/**
	 * Display form of cdLectivo, computed in the query by siges.p_calc.calcanolectivo; the queries
	 * filter and sort on the raw cd_lectivo instead.
	 */
	private String cdLectivoFmt = null;

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdLectivoFmt() {
		return cdLectivoFmt;
	}

	public void setCdLectivoFmt(String cdLectivoFmt) {
		this.cdLectivoFmt = cdLectivoFmt;
	}

	private String cdPlano = null;
	private String cdRamo = null;
	private String cdRegime = null;

	public String getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getCdRegime() {
		return cdRegime;
	}

	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime;
	}

	private String cdAcesso = null;
	/**
	 * Filled from left joins, so each stays null when the history row's plan, branch or course
	 * institution has no matching row.
	 */
	private String dsPlano = null;
	private String dsRamo = null;
	private String dsInstituic = null;

	public String getCdAcesso() {
		return cdAcesso;
	}

	public void setCdAcesso(String cdAcesso) {
		this.cdAcesso = cdAcesso;
	}

	public String getDsPlano() {
		return dsPlano;
	}

	public void setDsPlano(String dsPlano) {
		this.dsPlano = dsPlano;
	}

	public String getDsRamo() {
		return dsRamo;
	}

	public void setDsRamo(String dsRamo) {
		this.dsRamo = dsRamo;
	}

	public String getDsInstituic() {
		return dsInstituic;
	}

	public void setDsInstituic(String dsInstituic) {
		this.dsInstituic = dsInstituic;
	}
}
