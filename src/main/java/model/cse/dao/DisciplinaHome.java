package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;


import util.sql.OrderByClause;

/**
 * The subjects (cse.t_tbdiscip).
 */
public abstract class DisciplinaHome extends SigesOracleHome<DisciplinaData> {

	/**
	 * The row class that subject lookups are built into.
	 */
	protected final static Class<DisciplinaData> DATA_OBJECT_CLASS = DisciplinaData.class;

	/** The subjects that meet every criterion the filter sets, sorted and paged by orderBy. */
	public abstract ArrayList<DisciplinaData> findDisciplinasByFilter(DisciplinaDataFilter filter,
			OrderByClause orderBy) throws SQLException;

	/** How many subjects findDisciplinasByFilter finds over all pages. */
	public abstract long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException;

	/** The subject of that code, or null. */
	public abstract DisciplinaData findDisciplina(Long cdDiscip) throws SQLException;
}
