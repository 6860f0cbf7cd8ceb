/*
 * Ties the institution home to SigesOracleHome with InstituicaoData as the row type.
 * DATA_OBJECT_CLASS is the class that subclasses pass to their query helpers.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.SigesOracleHome;

/**
 * The institutions (siges.t_tbinstituic).
 */
public abstract class InstituicaoHome extends SigesOracleHome<InstituicaoData> {

	protected final static Class<InstituicaoData> DATA_OBJECT_CLASS = InstituicaoData.class;

	/** Every institution, by name. */
	public abstract ArrayList<InstituicaoData> findAllInstituic() throws SQLException;
}
