package model.csp.dao;

import model.dao.DaoHome;

/**
 * Base of the employee homes: rows are mapped to FuncionarioData through the column aliases.
 */
public abstract class FuncionarioHome extends DaoHome<FuncionarioData> {

	protected final static Class<FuncionarioData> DATA_OBJECT_CLASS = FuncionarioData.class;
}
