package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.dao.DaoHome;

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
}
