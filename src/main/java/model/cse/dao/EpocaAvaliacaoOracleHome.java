/*
 * Looks up evaluation seasons in cse.t_epoava, either one by its group and number or all of them,
 * and lists the public evaluation statuses. Every query maps rows onto data classes through the
 * inherited list and first helpers.
 */
package model.cse.dao;

import java.sql.SQLException;

public class EpocaAvaliacaoOracleHome extends EpocaAvaliacaoHome {

	/**
	 * A null web-validation column is read as N.
	 */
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
		return first(DATA_OBJECT_CLASS, Q_FIND, cdGruAva, cdAvalia);
	}

	// Exam enrolment, staff pages: every season, and the public evaluation statuses.

	public java.util.ArrayList<EpocaAvaliacaoData> findEpocasAvaliacao() throws SQLException {
		// Reuses Q_FIND's select list by cutting the text at its first ' where ', which drops the
		// key conditions, then orders by group and number.
		return list(DATA_OBJECT_CLASS, Q_FIND.substring(0, Q_FIND.indexOf(" where "))
						+ " order by e.cd_gru_ava, e.cd_avalia");
	}

	public java.util.ArrayList<StatusEpocaData> findStatusEpocaPublicos() throws SQLException {
		return list(StatusEpocaData.class, "select cd_sta_epo as CdStatusEpo,"
						+ " ds_sta_epo as DsStatusEpo from cse.t_tbsta_epo where cd_publico = 'S' order by cd_sta_epo");
	}
}
