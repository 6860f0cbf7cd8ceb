/*
 * Holds one evaluation season read from cse.t_epoava: its group and number as key, its name, and
 * the exam-enrolment settings.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * An evaluation season (cse.t_epoava): its group, number and name.
 */
public class EpocaAvaliacaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Group and number form the season's key; findEpocaAvaliacao binds them as integers.
	 */
	private String cdGruAva = null;
	private String cdAvalia = null;
	/**
	 * Filled from the ds_avalia column, so it holds the name rather than a code.
	 */
	private String cdGruAvaForm = null;
	// Exam enrolment: web validation (S/N), a single fee a year (S/N) and the fee codes.
	private String cdValidacaoWeb = null;
	/**
	 * Read from the emolumento_unico column.
	 */
	private String emolumentoUnicoAnoLectivo = null;
	private String cdEmolumento = null;
	private String cdEmolEst = null;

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

	/** The season's name. */
	public String getCdGruAvaForm() {
		return cdGruAvaForm;
	}

	public void setCdGruAvaForm(String cdGruAvaForm) {
		this.cdGruAvaForm = cdGruAvaForm;
	}

	public String getCdValidacaoWeb() {
		return cdValidacaoWeb;
	}

	public void setCdValidacaoWeb(String cdValidacaoWeb) {
		this.cdValidacaoWeb = cdValidacaoWeb;
	}

	public String getEmolumentoUnicoAnoLectivo() {
		return emolumentoUnicoAnoLectivo;
	}

	public void setEmolumentoUnicoAnoLectivo(String emolumentoUnicoAnoLectivo) {
		this.emolumentoUnicoAnoLectivo = emolumentoUnicoAnoLectivo;
	}

	public String getCdEmolumento() {
		return cdEmolumento;
	}

	public void setCdEmolumento(String cdEmolumento) {
		this.cdEmolumento = cdEmolumento;
	}

	public String getCdEmolEst() {
		return cdEmolEst;
	}

	public void setCdEmolEst(String cdEmolEst) {
		this.cdEmolEst = cdEmolEst;
	}
}
