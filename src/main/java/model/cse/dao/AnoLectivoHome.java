package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;


/**
 * The school years.
 */
public abstract class AnoLectivoHome extends SigesOracleHome<AnoLectivoData> {

	/**
	 * Row type for list and first; the queries alias their columns to this class's property names.
	 */
	protected final static Class<AnoLectivoData> DATA_OBJECT_CLASS = AnoLectivoData.class;

	/** Every school year, the latest first. */
	public abstract ArrayList<AnoLectivoData> findAllAnosLectivos() throws SQLException;
}
