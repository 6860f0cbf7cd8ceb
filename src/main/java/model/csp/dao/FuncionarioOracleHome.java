package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

public class FuncionarioOracleHome extends FuncionarioHome {

	private static final String Q_DADOS_PESSOAIS = "select f.cd_funcionario CodFunc, i.nm_completo Nome"
			+ " from csp.t_funcionarios f left join siges.t_individuo i on i.id_individuo = f.id_individuo"
			+ " where f.cd_funcionario = ?";

	private static final FuncionarioOracleHome instance = new FuncionarioOracleHome();

	public static FuncionarioOracleHome getHome() {
		return instance;
	}

	@Override
	public FuncionarioData findDadosPessoais(Integer cdFuncionario) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_DADOS_PESSOAIS)) {
			prepStat.setObject(1, cdFuncionario);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}
}
