/*
 * Holds a student's own enrolment window: student code, start and end, all as text, with the dates
 * in DD-MM-YYYY HH24:MI:SS form when read by the home. The setters map null to "", so no field
 * ever reads null.
 */
package model.sia.dao;

/** A student's own enrolment calendar. */
public class SIACalendarioInscricaoAlunoData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdAluno = "";
	private String dtInicio = "";
	private String dtFim = "";

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno == null ? "" : cdAluno;
	}

	public String getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio == null ? "" : dtInicio;
	}

	public String getDtFim() {
		return dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim == null ? "" : dtFim;
	}

}
