package model.css.dao;

import model.dao.DaoHome;

/**
 * Base of the candidate homes: rows are mapped to CandidatoData through the column aliases.
 */
public abstract class CandidatoHome extends DaoHome<CandidatoData> {

	protected final static Class<CandidatoData> DATA_OBJECT_CLASS = CandidatoData.class;
}
