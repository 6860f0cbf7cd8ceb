/*
 * Reads the single configuration row of the lnd module and maps its aliased columns into a
 * ConfiguracaoData through the inherited curRowData helper. Callers get the one shared instance
 * from getHome, and each findConfiguracao call opens and closes its own connection.
 */
package model.lnd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.lnd.ConfiguracaoData;

public class ConfiguracaoOracleHome extends ConfiguracaoHome {

	private final String Q_FIND_CONFIG = " select " +
			"  t.mostrar_tipo_aluno MostrarTipoAluno, " +
			"t.imp_pauta_se_lancada ImprimirPautaSeLancada, " +
			"t.alterar_datas AlterarDatas, " +
			"t.nota_minima_impressao NotaMinimaImpressao, " +
			"t.doc_escolhe_nota_min_imp DocEscolheNotaMinImp, " +
			"t.existe_nota_minima_impressao ExisteNotaMinImpressao, " +
			"t.activar_seguranca_pautas ActivarSegurancaPautas," +
			" STA_EPO_AVISO as StaEpoAviso," +
			" MANU_CSE.DEVOLVE_DS_STA_EPO(STA_EPO_AVISO) as DsStaEpoAviso" +
			" from lnd.t_config_lnd t ";

	private static ConfiguracaoOracleHome instance = null;
	/**
	 * The instance is created on the first call only. Because the method itself is synchronized,
	 * concurrent first calls cannot build two instances.
	 */
	public static synchronized ConfiguracaoOracleHome getHome() {
		if (instance == null) {
			synchronized(ConfiguracaoOracleHome.class) {
				if (instance == null) {

					synchronized(ConfiguracaoOracleHome.class) {
						instance = new ConfiguracaoOracleHome();
					}
				}
			}
		}
		return instance;
	}

	@Override
	public ConfiguracaoData findConfiguracao() throws SQLException {
		ConfiguracaoData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn=SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_CONFIG);
			ResultSet resSet = prepStat.executeQuery();
			// The query has no where clause, so only the first returned row is mapped. An empty
			// table leaves the result null.
			if (resSet.next()) {
				res = (ConfiguracaoData)curRowData(resSet,DATA_OBJECT_CLASS);
			}
		} finally {
			// Close errors are swallowed. If getSigesConnection throws, prepStat is still null,
			// and the resulting NullPointerException is caught here instead of hiding the original
			// exception.
			try {prepStat.close();} catch (Throwable t) {}
			try {conn.close();} catch (Throwable t) {}
		}
		return res;
	}
}
