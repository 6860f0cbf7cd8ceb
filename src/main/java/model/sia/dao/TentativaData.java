/*
 * Holds one enrolment attempt of a matricula as text fields; every field starts empty and each
 * setter turns null into an empty string, so no getter ever returns null.
 */
package model.sia.dao;

/** An enrolment attempt of a matricula. */
public class TentativaData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdLectivo = "";
	private String nrMatricula = "";
	private String nrTentativa = "";
	/**
	 * Kept as text, not as a date: TentativaOracleHome fills it already formatted as
	 * day-month-year with a 24-hour time.
	 */
	private String dtTentativa = "";
	private String cdPrograma = "";

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo == null ? "" : cdLectivo;
	}

	public String getNrMatricula() {
		return nrMatricula;
	}

	public void setNrMatricula(String nrMatricula) {
		this.nrMatricula = nrMatricula == null ? "" : nrMatricula;
	}

	public String getNrTentativa() {
		return nrTentativa;
	}

	public void setNrTentativa(String nrTentativa) {
		this.nrTentativa = nrTentativa == null ? "" : nrTentativa;
	}

	public String getDtTentativa() {
		return dtTentativa;
	}

	public void setDtTentativa(String dtTentativa) {
		this.dtTentativa = dtTentativa == null ? "" : dtTentativa;
	}

	public String getCdPrograma() {
		return cdPrograma;
	}

	public void setCdPrograma(String cdPrograma) {
		this.cdPrograma = cdPrograma == null ? "" : cdPrograma;
	}

}
