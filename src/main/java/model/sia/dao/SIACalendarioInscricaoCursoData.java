/*
 * Carries one window of a course's enrolment calendar: course, period, duration, start, end and
 * type, all as text; the home fills the dates as DD-MM-YYYY HH24:MI:SS. Every field starts as ""
 * and the setters map null to "", so a getter never returns null.
 */
package model.sia.dao;

/** An enrolment calendar entry of a course. */
public class SIACalendarioInscricaoCursoData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdCurso = "";
	private String cdLectivo = "";
	private String cdDuracao = "";
	private String dtInicio = "";
	private String dtFim = "";
	private String tipo = "";

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso == null ? "" : cdCurso;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo == null ? "" : cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao == null ? "" : cdDuracao;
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

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo == null ? "" : tipo;
	}

}
