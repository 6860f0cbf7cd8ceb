package tasks.sianet.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import model.csh.dao.PeriodoHorarioData;
import tasks.sianet.horario.HoraSemanal;
import tasks.sianet.horario.TemporaryData;

/**
 * The class-choice timetable kept in the session: the grid shown (hour to week), the cells where
 * lessons fall together (hour#day to lessons), the lessons of each class (discipline#kind#class),
 * the classes in conflict, the timetable periods and the lessons of the classes being chosen.
 */
public class SessionHorario implements Serializable {

	/**
	 * Kept in the session, so every field must stay serializable.
	 */
	private static final long serialVersionUID = 1L;

	/** The state of a timetable cell. */
	public static final class HorarioCellStatus {
		/** A lesson of a class the student holds. */
		public static final String FINAL_CELL = "F";
		/** A lesson of a class being chosen. */
		public static final String TEMP_CELL = "T";
		/** Lessons that fall together with one the student holds. */
		public static final String CONFLIT_CELL = "C";
		/** Several lessons of classes being chosen in one cell. */
		public static final String WITH_MORE_TEMP_CELL = "M";

		/**
		 * Holds constants only and is never instantiated.
		 */
		private HorarioCellStatus() {
		}
	}

	/**
	 * The keys are hour#day, and each list holds the lessons that fall together in that cell.
	 */
	private final Map<String, LinkedList<TemporaryData>> conflitCells = new HashMap<String, LinkedList<TemporaryData>>();
	private final Map<String, ArrayList<TemporaryData>> conflitTurmas = new HashMap<String, ArrayList<TemporaryData>>();
	/**
	 * The keys are discipline#kind#class. The getters return these live maps, so callers change
	 * the session's state directly.
	 */
	private final Map<String, ArrayList<TemporaryData>> horarioTurmas = new HashMap<String, ArrayList<TemporaryData>>();
	private final ArrayList<TemporaryData> tempData = new ArrayList<TemporaryData>();
	/**
	 * This stays null until a stage sets it.
	 */
	private Map<String, HoraSemanal> horarioDisplay;
	private ArrayList<PeriodoHorarioData> periodosHorario;

	public Map<String, LinkedList<TemporaryData>> getConflitCells() {
		return conflitCells;
	}

	public Map<String, ArrayList<TemporaryData>> getConflitTurmas() {
		return conflitTurmas;
	}

	public Map<String, ArrayList<TemporaryData>> getHorarioTurmas() {
		return horarioTurmas;
	}

	public ArrayList<TemporaryData> getTempData() {
		return tempData;
	}

	public Map<String, HoraSemanal> getHorarioDisplay() {
		return horarioDisplay;
	}

	public void setHorarioDisplay(Map<String, HoraSemanal> horarioDisplay) {
		this.horarioDisplay = horarioDisplay;
	}

	public ArrayList<PeriodoHorarioData> getPeriodosHorario() {
		return periodosHorario;
	}

	public void setPeriodosHorario(ArrayList<PeriodoHorarioData> periodosHorario) {
		this.periodosHorario = periodosHorario;
	}
}
