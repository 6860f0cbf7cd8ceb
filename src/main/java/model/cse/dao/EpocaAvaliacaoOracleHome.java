package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

public class EpocaAvaliacaoOracleHome extends EpocaAvaliacaoHome {

	private static final String Q_FIND = "select e.cd_gru_ava CdGruAva, e.cd_avalia CdAvalia, e.ds_avalia CdGruAvaForm"
			+ ", nvl(e.cd_validacao_web, 'N') CdValidacaoWeb, e.emolumento_unico EmolumentoUnicoAnoLectivo,"
			+ " e.cd_emolumento CdEmolumento, e.cd_emol_est CdEmolEst"
			+ " from cse.t_epoava e where e.cd_gru_ava = ? and e.cd_avalia = ?";

	private static final EpocaAvaliacaoOracleHome instance = new EpocaAvaliacaoOracleHome();

	public static EpocaAvaliacaoOracleHome getHome() {
		return instance;
	}

	@Override
	public EpocaAvaliacaoData findEpocaAvaliacao(Integer cdGruAva, Integer cdAvalia) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(Q_FIND), cdGruAva, cdAvalia);
				ResultSet resSet = prepStat.executeQuery()) {
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}
}
