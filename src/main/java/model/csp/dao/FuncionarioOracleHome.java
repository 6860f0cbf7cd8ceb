package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.dao.DaoHome;
import model.sigesadmin.dao.DynamicGroupFilter;
import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/** The employees of csp.t_funcionarios, with the person's name. */
public class FuncionarioOracleHome extends DaoHome<FuncionarioData> {

	private static final String Q_DADOS_PESSOAIS = "select f.cd_funcionario CodFunc, i.nm_completo Nome, "
			+ "f.nm_abreviado AbreviaturaNome from csp.t_funcionarios f "
			+ "left join siges.t_individuo i on i.id_individuo = f.id_individuo where f.cd_funcionario = ?";

	private static FuncionarioOracleHome instance = null;

	public static synchronized FuncionarioOracleHome getHome() {
		if (instance == null) {
			instance = new FuncionarioOracleHome();
		}
		return instance;
	}

	public FuncionarioData findDadosPessoais(Integer cdFuncionario) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_DADOS_PESSOAIS)) {
			prepStat.setObject(1, cdFuncionario);
			try (ResultSet rs = prepStat.executeQuery()) {
				return rs.next() ? curRowData(rs, FuncionarioData.class) : null;
			}
		}
	}

	/** The dynamic groups' items of the employees. */
	private static final Map<String, String> GROUP_ITEMS = Map.of("CD_FUNCIONARIO", "f.cd_funcionario");

	/** The employees who meet one of the dynamic group's sets; only the given one when cdFuncionario is given. */
	public ArrayList<FuncionarioData> findFuncionariosDynamicGroup(Integer cdFuncionario,
			HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		String sql = "select f.cd_funcionario as CodFunc, i.nm_completo as Nome from csp.t_funcionarios f"
				+ " left join siges.t_individuo i on i.id_individuo = f.id_individuo where "
				+ DynamicGroupFilter.condition(sets, GROUP_ITEMS, args,
						SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID);
		if (cdFuncionario != null) {
			sql += " and f.cd_funcionario = ?";
			args.add(cdFuncionario);
		}
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql + " order by 1"), args)) {
			return curListRowsData(prepStat.executeQuery(), FuncionarioData.class);
		}
	}
}
