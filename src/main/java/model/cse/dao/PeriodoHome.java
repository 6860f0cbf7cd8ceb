package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;


/**
 * The periods of the school years and the school years' dates.
 */
public abstract class PeriodoHome extends SigesOracleHome<PeriodoData> {

	/**
	 * Rows are built as this class. The school-year lookup fills only cdLectivo, as its query
	 * selects nothing else.
	 */
	protected final static Class<PeriodoData> DATA_OBJECT_CLASS = PeriodoData.class;

	/** The periods of a school year, in the order they run. */
	public abstract ArrayList<PeriodoData> findPeriodosByLectivo(String cdLectivo) throws SQLException;

	/** The school year whose dates hold today, or null when none does. */
	public abstract PeriodoData findPeriodoDateOfAnoLectivo() throws SQLException;

	/** The periods whose dates hold today, the latest started first; the annual period only with anual. */
	public abstract ArrayList<PeriodoData> findCurrentPeriodoLectivo(boolean anual) throws SQLException;
}
