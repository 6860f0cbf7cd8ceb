package viewhelper.timetable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import model.csh.dao.ConfiguracaoHorarioData;
import tasks.taglibs.transferobjects.timetable.TimeTableConfig;
import util.dateutils.DateConverter;

/**
 * The grid of a CSH timetable: the institution's week days and the start hours of its cells; for a
 * weekly timetable, the date of its first day (a Monday), from which each day's date follows (day 2
 * is Monday).
 */
public class CSHTimeTableConfig implements TimeTableConfig<ConfiguracaoHorarioData> {

	private final List<ConfiguracaoHorarioData> listHorasInicio;
	private final List<ConfiguracaoHorarioData> listDiasSemana;
	private String dateInit = null;

	/** The week's cells and the institution's configuration are not needed: the grid is every day at every hour. */
	public CSHTimeTableConfig(List<ConfiguracaoHorarioData> listConfiguracoes,
			List<ConfiguracaoHorarioData> listHorasInicio, List<ConfiguracaoHorarioData> listDiasSemana,
			List<ConfiguracaoHorarioData> listConfInstituicao) {
		// The lists are kept as given and must not be null, since getDays and getHours loop over
		// them.
		this.listHorasInicio = listHorasInicio;
		this.listDiasSemana = listDiasSemana;
	}

	public void setDateInit(String dateInit) {
		this.dateInit = dateInit;
	}

	public List<String[]> getDays() {
		List<String[]> days = new ArrayList<String[]>();
		for (ConfiguracaoHorarioData dia : listDiasSemana) {
			days.add(new String[] { dia.getDiaSemana(), dia.getDescDiaSemana() });
		}
		return days;
	}

	public List<String[]> getHours() {
		List<String[]> hours = new ArrayList<String[]>();
		for (ConfiguracaoHorarioData hora : listHorasInicio) {
			hours.add(new String[] { hora.getHoraInicio(), hora.getDescHoraInicio() });
		}
		return hours;
	}

	/**
	 * Day "2" gives dateInit itself and day "4" two days later. A null or empty dateInit or an
	 * unreadable date gives null; a non-numeric day throws NumberFormatException.
	 */
	public String getDate(String day) {
		if (dateInit == null || "".equals(dateInit)) {
			return null;
		}
		try {
			return DateConverter.dateToString(
					DateConverter.addDays(DateConverter.stringToDate(dateInit, "dd-MM-yyyy"), Integer.parseInt(day) - 2),
					"dd-MM-yyyy");
		} catch (ParseException e) {
			return null;
		}
	}
}
