/*
 * Carries one branch row as RamoOracleHome reads it: the branch's own columns plus three
 * restriction columns joined for a season. Every field is a String that starts null, and setters
 * store values unchanged. So cdRamo '0', the common trunk, must be compared as text or parsed
 * first.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A branch (ramo) of a course plan; branch 0 is the plan's common trunk. Values kept as Strings,
 * named as the FIELD_ constants of RamoHome.
 */
public class RamoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCurso = null;
	private String cdPlano = null;
	private String cdRamo = null;
	private String nmRamo = null;
	private String cdActivo = null;
	private String cdCCusto = null;
	private String homepage = null;
	/**
	 * Filled only from the left join with cse.t_ramos_restricao. They stay null when no season is
	 * given or when the branch has no restriction row for that season, so null means no
	 * restriction row at all, not an empty one.
	 */
	private String epocasRestricao = null;
	private String statusRestricao = null;
	private String tipInsRestricao = null;

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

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

	public String getNmRamo() {
		return nmRamo;
	}

	public void setNmRamo(String nmRamo) {
		this.nmRamo = nmRamo;
	}

	public String getCdActivo() {
		return cdActivo;
	}

	public void setCdActivo(String cdActivo) {
		this.cdActivo = cdActivo;
	}

	public String getCdCCusto() {
		return cdCCusto;
	}

	public void setCdCCusto(String cdCCusto) {
		this.cdCCusto = cdCCusto;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getEpocasRestricao() {
		return epocasRestricao;
	}

	public void setEpocasRestricao(String epocasRestricao) {
		this.epocasRestricao = epocasRestricao;
	}

	public String getStatusRestricao() {
		return statusRestricao;
	}

	public void setStatusRestricao(String statusRestricao) {
		this.statusRestricao = statusRestricao;
	}

	public String getTipInsRestricao() {
		return tipInsRestricao;
	}

	public void setTipInsRestricao(String tipInsRestricao) {
		this.tipInsRestricao = tipInsRestricao;
	}

}
