/*
 * A plain bean for one timetable lesson: every value is kept as a String exactly as given, with a
 * getter and setter per field and no checks between fields. Only the room differs from the rest,
 * because its setter replaces null with "".
 */
package model.csh.dao;

import model.dao.ObjectData;

/**
 * A lesson as a timetable draws it: subject, class, teacher, room, period and type, in the cell of
 * its week day and start hour (minutes after midnight), spanning a number of cells.
 */
public abstract class AbstractDetalheAulaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * The room is the only field that starts as "" rather than null, and its setter keeps it
	 * non-null, so getDescSala never returns null.
	 */
	private String descSala = "";
	private String cdInstituic = null;
	private String cdLectivo = null;
	private String nrDetalhe = null;
	private String cdDiscip = null;
	private String dsDiscip = null;
	private String cdTurma = null;
	private String cdDocente = null;
	private String nmDocente = null;
	private String descPeriodo = null;
	private String descTipoAula = null;
	private String descTipoOcupacao = null;
	private String diaSemana = null;
	/**
	 * Minutes after midnight, kept as text: for example "510" is 08:30.
	 */
	private String horaInicio = null;
	/**
	 * The number of consecutive cells the lesson covers from horaInicio, as text. With 30-minute
	 * cells, "4" spans two hours.
	 */
	private String totalCelulas = null;

	public String getDescSala() {
		return descSala;
	}

	/** A lesson without a room has the room "". */
	public void setDescSala(String descSala) {
		this.descSala = descSala == null ? "" : descSala;
	}

	public String getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getNrDetalhe() {
		return nrDetalhe;
	}

	public void setNrDetalhe(String nrDetalhe) {
		this.nrDetalhe = nrDetalhe;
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

	public String getDescPeriodo() {
		return descPeriodo;
	}

	public void setDescPeriodo(String descPeriodo) {
		this.descPeriodo = descPeriodo;
	}

	public String getDescTipoAula() {
		return descTipoAula;
	}

	public void setDescTipoAula(String descTipoAula) {
		this.descTipoAula = descTipoAula;
	}

	public String getDescTipoOcupacao() {
		return descTipoOcupacao;
	}

	public void setDescTipoOcupacao(String descTipoOcupacao) {
		this.descTipoOcupacao = descTipoOcupacao;
	}

	public String getDiaSemana() {
		return diaSemana;
	}

	public void setDiaSemana(String diaSemana) {
		this.diaSemana = diaSemana;
	}

	public String getHoraInicio() {
		return horaInicio;
	}

	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}

	public String getTotalCelulas() {
		return totalCelulas;
	}

	public void setTotalCelulas(String totalCelulas) {
		this.totalCelulas = totalCelulas;
	}
}
