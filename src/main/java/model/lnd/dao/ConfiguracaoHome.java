/*
 * Abstract home for the grade-sheet configuration: subclasses implement findConfiguracao, and
 * DATA_OBJECT_CLASS names the row type ConfiguracaoData.
 */
package model.lnd.dao;

import java.sql.SQLException;

import model.dao.DaoHome;
import model.lnd.ConfiguracaoData;

/**
 * The grade-sheet (LND) configuration.
 */
public abstract class ConfiguracaoHome extends DaoHome<ConfiguracaoData> {

	protected static final Class<ConfiguracaoData> DATA_OBJECT_CLASS = ConfiguracaoData.class;

	public abstract ConfiguracaoData findConfiguracao() throws SQLException;
}
