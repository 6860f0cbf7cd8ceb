/*
 * Holds the values of one TurmaUnica record as a mutable bean that extends ObjectData. Each
 * private String field has a plain getter and setter and nothing else.
 */
package model.cse.dao;

import model.dao.ObjectData;

public class TurmaUnicaData extends ObjectData  {
	
	private String AnoLectivo = null;
	private String CodCurso = null;
	private String CodDiscip = null;
	private String DescTurmaUnica = null;
	/**
	 * Unlike the other fields, dispEscOrd and ordemDefault have no initializer, but as object
	 * fields they still start as null.
	 */
	private String dispEscOrd;
	private String NmCurso = null;
	private String ordemDefault;
	private String TurmaLaboratorio = null;
	private String TurmaPratica = null;
	private String TurmaTeorica = null;
	private String TurmaUnica = null;
		
	public String getAnoLectivo() {
		return AnoLectivo;
	}
	/**
	 * The fields with upper-case names are assigned without this., which works only because each
	 * setter parameter starts in lower case. A parameter renamed to match its field would assign
	 * to itself, and the field would stay unchanged. All values, including codes and the year, are
	 * stored as Strings with no conversion or check.
	 */
	public void setAnoLectivo(String anoLectivo) {
		AnoLectivo = anoLectivo;
	}
	public String getCodCurso() {
		return CodCurso;
	}
	public void setCodCurso(String codCurso) {
		CodCurso = codCurso;
	}
	public String getCodDiscip() {
		return CodDiscip;
	}
	public void setCodDiscip(String codDiscip) {
		CodDiscip = codDiscip;
	}
	public String getDescTurmaUnica() {
		return DescTurmaUnica;
	}
	public void setDescTurmaUnica(String descTurmaUnica) {
		DescTurmaUnica = descTurmaUnica;
	}
	public String getDispEscOrd() {
		return dispEscOrd;
	}
	public void setDispEscOrd(String dispEscOrd) {
		// this. is required here because the parameter has the same name as the field.
		this.dispEscOrd = dispEscOrd;
	}
	public String getNmCurso() {
		return NmCurso;
	}
	public void setNmCurso(String nmCurso) {
		NmCurso = nmCurso;
	}
	public String getOrdemDefault() {
		return ordemDefault;
	}
	public void setOrdemDefault(String ordemDefault) {
		this.ordemDefault = ordemDefault;
	}
	public String getTurmaLaboratorio() {
		return TurmaLaboratorio;
	}
	public void setTurmaLaboratorio(String turmaLaboratorio) {
		TurmaLaboratorio = turmaLaboratorio;
	}
	public String getTurmaPratica() {
		return TurmaPratica;
	}
	public void setTurmaPratica(String turmaPratica) {
		TurmaPratica = turmaPratica;
	}
	public String getTurmaTeorica() {
		return TurmaTeorica;
	}
	public void setTurmaTeorica(String turmaTeorica) {
		TurmaTeorica = turmaTeorica;
	}
	public String getTurmaUnica() {
		return TurmaUnica;
	}
	public void setTurmaUnica(String turmaUnica) {
		TurmaUnica = turmaUnica;
	}
}
