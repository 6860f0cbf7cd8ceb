/*
 * Carries one scientific-area row with its credit bounds and totals, every value a String that
 * starts null. Setters store what they receive unchanged, so absent columns stay null. Any numeric
 * use of nrMinCre, nrMaxCre or the totals needs parsing and a null check.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A scientific area of a plan and branch in a cycle, with its credit limits and the totals of its
 * subjects and credits. Values kept as Strings.
 */
public class PlanAreaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Course, plan, branch, cycle and area are the values PlanAreaHome.findPlanAreaById takes to
	 * find a single row.
	 */
	private String cdCurso = null;
	private String cdPlano = null;
	private String cdRamo = null;
	private String cdCiclo = null;
	private String cdCicloForm = null;
	private String cdArea = null;
	private String cdAreaForm = null;
	/**
	 * Credit bounds of the area. Compared as Strings they would sort wrongly, since '9' sorts
	 * after '30'.
	 */
	private String nrMinCre = null;
	private String nrMaxCre = null;
	private String cdNuclear = null;
	/**
	 * Filled by PlanAreaHome.findAllPlanArea, which also covers the student's totals when a
	 * student is given.
	 */
	private String totalDiscip = null;
	private String totalCreditos = null;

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

	public String getCdCiclo() {
		return cdCiclo;
	}

	public void setCdCiclo(String cdCiclo) {
		this.cdCiclo = cdCiclo;
	}

	public String getCdCicloForm() {
		return cdCicloForm;
	}

	public void setCdCicloForm(String cdCicloForm) {
		this.cdCicloForm = cdCicloForm;
	}

	public String getCdArea() {
		return cdArea;
	}

	public void setCdArea(String cdArea) {
		this.cdArea = cdArea;
	}

	public String getCdAreaForm() {
		return cdAreaForm;
	}

	public void setCdAreaForm(String cdAreaForm) {
		this.cdAreaForm = cdAreaForm;
	}

	public String getNrMinCre() {
		return nrMinCre;
	}

	public void setNrMinCre(String nrMinCre) {
		this.nrMinCre = nrMinCre;
	}

	public String getNrMaxCre() {
		return nrMaxCre;
	}

	public void setNrMaxCre(String nrMaxCre) {
		this.nrMaxCre = nrMaxCre;
	}

	public String getCdNuclear() {
		return cdNuclear;
	}

	public void setCdNuclear(String cdNuclear) {
		this.cdNuclear = cdNuclear;
	}

	public String getTotalDiscip() {
		return totalDiscip;
	}

	public void setTotalDiscip(String totalDiscip) {
		this.totalDiscip = totalDiscip;
	}

	public String getTotalCreditos() {
		return totalCreditos;
	}

	public void setTotalCreditos(String totalCreditos) {
		this.totalCreditos = totalCreditos;
	}

}
