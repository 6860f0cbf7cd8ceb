/*
 * Returned by processarInscricao to report the committed attempt and any error.
 */
package model.sia.dao;

/** The outcome of processing an enrolment attempt. */
public class ProcessarInscricaoData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * True only after a new attempt has been written and committed.
	 */
	private boolean tentativaCriada;
	/**
	 * Holds "" on success, otherwise an ERROR_DISNOR code or the database message.
	 */
	private String errors = "";

	public boolean getTentativaCriada() {
		return tentativaCriada;
	}

	public void setTentativaCriada(boolean tentativaCriada) {
		this.tentativaCriada = tentativaCriada;
	}

	public String getErrors() {
		return errors;
	}

	public void setErrors(String errors) {
		this.errors = errors == null ? "" : errors;
	}

}
