package model.cse.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * The evaluation seasons (cse.t_epoava).
 */
public abstract class EpocaAvaliacaoHome extends DaoHome<EpocaAvaliacaoData> {

	protected final static Class<EpocaAvaliacaoData> DATA_OBJECT_CLASS = EpocaAvaliacaoData.class;

	/** The season of that group and number, or null. */
	public abstract EpocaAvaliacaoData findEpocaAvaliacao(Integer cdGruAva, Integer cdAvalia) throws SQLException;
}
