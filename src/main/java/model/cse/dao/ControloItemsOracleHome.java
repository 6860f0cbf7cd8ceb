/*
 * Reads the distinct curricular-year and period pairs a service controls for a course plan from
 * cse.t_controlo_items, taking the requested branch's rows together with branch 0's. The list and
 * count methods share one base query. The per-year lookup narrows that query with one more
 * condition, placed before the ordering is appended.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class ControloItemsOracleHome extends ControloItemsHome {

	/**
	 * distinct keeps a year and period once when both the branch and branch 0 have a row for it.
	 */
	private static final String Q_ANOS = "select distinct c.cd_a_s_cur as CdASCur, c.cd_duracao as CdDuracao "
			+ "from cse.t_controlo_items c where c.cd_curso = ? and c.cd_plano = ? and c.cd_ramo in (0, ?) "
			+ "and c.cd_tipo_servico = ?";
	private static final String C_ANO = " and c.cd_a_s_cur = ?";
	private static final String ORDER_BY = " order by CdASCur, CdDuracao";

	private static ControloItemsOracleHome instance = null;

	public static synchronized ControloItemsOracleHome getHome() {
		if (instance == null) {
			instance = new ControloItemsOracleHome();
		}
		return instance;
	}

	private ArrayList<ControloItemsData> list(String sql, Object... args) throws SQLException {
		return list(DATA_OBJECT_CLASS, sql, args);
	}

	@Override
	public ArrayList<ControloItemsData> findListaAnosCurr(Integer codCurso, Integer codPlano, Integer codRamo,
			String tipoServico) throws SQLException {
		return list(Q_ANOS + ORDER_BY, codCurso, codPlano, codRamo, tipoServico);
	}

	@Override
	public long countAnosCurr(Integer codCurso, Integer codPlano, Integer codRamo, String tipoServico)
			throws SQLException {
		return SigesStatements.count(Q_ANOS, codCurso, codPlano, codRamo, tipoServico);
	}

	@Override
	public ArrayList<ControloItemsData> findPeriodosByAno(Integer codCurso, Integer codPlano, Integer codRamo,
			String tipoServico, Integer anoCurricular) throws SQLException {
		// The year condition goes between the base query and the order by, so its value is bound
		// last.
		return list(Q_ANOS + C_ANO + ORDER_BY, codCurso, codPlano, codRamo, tipoServico, anoCurricular);
	}
}
