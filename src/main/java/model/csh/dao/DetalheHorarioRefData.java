package model.csh.dao;

/** A lesson of the reference timetable (one period, by week day). */
public class DetalheHorarioRefData extends AbstractDetalheAulaData {

	private static final long serialVersionUID = 1L;
}
