package model.cse.dao;

import java.sql.SQLException;


/**
 * The evaluation seasons (cse.t_epoava).
 */
public abstract class EpocaAvaliacaoHome extends SigesOracleHome<EpocaAvaliacaoData> {

	protected final static Class<EpocaAvaliacaoData> DATA_OBJECT_CLASS = EpocaAvaliacaoData.class;

	/** The season of that group and number, or null. */
	public abstract EpocaAvaliacaoData findEpocaAvaliacao(Integer cdGruAva, Integer cdAvalia) throws SQLException;
}
