/*
 * Holds one school-year row as two Strings, the stored code and its display form, which
 * AnoLectivoOracleHome's queries fill through the column aliases CdLectivo and CdLectivoForm; both
 * stay null until set.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A school year: its code (e.g. 202324) and its display form (2023/24).
 */
public class AnoLectivoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo = null;
	private String cdLectivoForm = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdLectivoForm() {
		return cdLectivoForm;
	}

	public void setCdLectivoForm(String cdLectivoForm) {
		this.cdLectivoForm = cdLectivoForm;
	}
}
