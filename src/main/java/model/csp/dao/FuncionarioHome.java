package model.csp.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * The employees (csp.t_funcionarios).
 */
public abstract class FuncionarioHome extends DaoHome<FuncionarioData> {

	protected final static Class<FuncionarioData> DATA_OBJECT_CLASS = FuncionarioData.class;

	/** The employee of that code with the person's name, or null. */
	public abstract FuncionarioData findDadosPessoais(Integer cdFuncionario) throws SQLException;
}
