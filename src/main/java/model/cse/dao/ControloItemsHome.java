package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;


/**
 * The curricular years and periods of a plan that a service's rules control
 * (cse.t_controlo_items), for the branch and the common trunk.
 */
public abstract class ControloItemsHome extends SigesOracleHome<ControloItemsData> {

	/**
	 * The row class that the lists of controlled years and periods are built into.
	 */
	protected final static Class<ControloItemsData> DATA_OBJECT_CLASS = ControloItemsData.class;

	/** The controlled curricular years and periods, in order. */
	public abstract ArrayList<ControloItemsData> findListaAnosCurr(Integer codCurso, Integer codPlano, Integer codRamo,
			String tipoServico) throws SQLException;

	/**
	 * The number of distinct year and period pairs that findListaAnosCurr returns for the same
	 * arguments.
	 */
	public abstract long countAnosCurr(Integer codCurso, Integer codPlano, Integer codRamo, String tipoServico)
			throws SQLException;

	/** The controlled periods of one curricular year, in order. */
	public abstract ArrayList<ControloItemsData> findPeriodosByAno(Integer codCurso, Integer codPlano, Integer codRamo,
			String tipoServico, Integer anoCurricular) throws SQLException;
}
