package model.sie.dao;

import model.dao.ObjectData;

/**
 * An exam-enrolment status (WEB_SIE.T_TBSTATUS_EXAME): code, description and type (P provisional,
 * V valid; other types for annulled and refused).
 */
public class StatusInscricaoExameData extends ObjectData {

	/**
	 * Unlike the sia data classes, fields start null and setters keep null.
	 */
	private String cdStaInscExame = null;
	private String dsStaInscExame = null;
	private String cdTipo = null;

	public String getCdStaInscExame() {
		return cdStaInscExame;
	}

	public void setCdStaInscExame(String cdStaInscExame) {
		this.cdStaInscExame = cdStaInscExame;
	}

	public String getDsStaInscExame() {
		return dsStaInscExame;
	}

	public void setDsStaInscExame(String dsStaInscExame) {
		this.dsStaInscExame = dsStaInscExame;
	}

	public String getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}
}
