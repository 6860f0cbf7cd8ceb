/*
 * One bean serves both structure queries of EstruturaHorarioOracleHome. The configuration row
 * fills the institution, minimum duration, start hour and end hour. Each week-day row fills the
 * institution, the day and its description, so the fields a query does not select stay null.
 */
package model.csh.dao;

/** One part of an institution's timetable structure: a week day, a start hour (minutes after midnight, with its hh:mm form), or the institution's cell length and day span. */
public class ConfiguracaoHorarioData extends model.dao.ObjectData {

	private static final long serialVersionUID = 1L;
	private String cdInstituic = null;
	/**
	 * Set only by week-day rows, which arrive ordered by this value.
	 */
	private String diaSemana = null;
	private String descDiaSemana = null;
	private String horaInicio = null;
	/**
	 * No query of EstruturaHorarioOracleHome selects it, so it stays null unless set directly.
	 */
	private String descHoraInicio = null;
	/**
	 * Null in week-day rows; only the configuration query selects it.
	 */
	private String duracaoMinima = null;
	private String horaFim = null;

	public String getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getDiaSemana() {
		return diaSemana;
	}

	public void setDiaSemana(String diaSemana) {
		this.diaSemana = diaSemana;
	}

	public String getDescDiaSemana() {
		return descDiaSemana;
	}

	public void setDescDiaSemana(String descDiaSemana) {
		this.descDiaSemana = descDiaSemana;
	}

	public String getHoraInicio() {
		return horaInicio;
	}

	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}

	public String getDescHoraInicio() {
		return descHoraInicio;
	}

	public void setDescHoraInicio(String descHoraInicio) {
		this.descHoraInicio = descHoraInicio;
	}

	public String getDuracaoMinima() {
		return duracaoMinima;
	}

	public void setDuracaoMinima(String duracaoMinima) {
		this.duracaoMinima = duracaoMinima;
	}

	public String getHoraFim() {
		return horaFim;
	}

	public void setHoraFim(String horaFim) {
		this.horaFim = horaFim;
	}
}
