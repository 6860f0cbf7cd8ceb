package model.css.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.sigesadmin.dao.DynamicGroupFilter;
import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/**
 * Oracle home of the candidates: css.t_candidatos, a candidate by school year and number.
 */
public class CandidatoOracleHome extends CandidatoHome {

	private static CandidatoOracleHome instance = null;

	public static synchronized CandidatoOracleHome getHome() {
		if (instance == null) {
			instance = new CandidatoOracleHome();
		}
		return instance;
	}

	/** The dynamic groups' items of the candidates. */
	private static final Map<String, String> GROUP_ITEMS = Map.of("CD_LECTIVO", "c.cd_lectivo", "CD_CANDIDATO",
			"c.cd_candidato");

	/** The candidates who meet one of the dynamic group's sets; only the given one when cdLectivo is given. */
	public ArrayList<CandidatoData> findCandidatosDynamicGroup(String cdLectivo, Long cdCandidato,
			HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		String sql = "select c.cd_lectivo as CdLectivo, c.cd_candidato as CdCandidato from css.t_candidatos c where "
				+ DynamicGroupFilter.condition(sets, GROUP_ITEMS, args,
						SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID);
		if (cdLectivo != null) {
			sql += " and c.cd_lectivo = ? and c.cd_candidato = ?";
			args.add(cdLectivo);
			args.add(cdCandidato);
		}
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql + " order by 1, 2"), args)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}
}
