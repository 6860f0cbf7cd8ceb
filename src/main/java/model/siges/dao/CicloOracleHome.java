package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.SigesOracleHome;

/** The study cycles (siges.t_tbciclos) and the cycle of a plan (cse.t_planos.ciclo_est). */
public class CicloOracleHome extends SigesOracleHome<CicloData> {

	private static final CicloOracleHome HOME = new CicloOracleHome();

	public static CicloOracleHome getHome() {
		return HOME;
	}

	private static final String Q = "select c.cd_ciclo as CdCiclo, c.ds_ciclo as DescCiclo from siges.t_tbciclos c";

	/**
	 * Every query maps its rows to CicloData.
	 */
	private ArrayList<CicloData> list(String sql, Object... args) throws SQLException {
		return list(CicloData.class, sql, args);
	}

	/** The cycle of the plan, when it is of one of the degrees (comma-joined; empty or null: any). */
	public ArrayList<CicloData> findCiclos(String graus, Integer cdCurso, Integer cdPlano) throws SQLException {
		// Oracle treats "" as null, so an empty or null graus matches any degree. A cycle with no
		// cd_grau always matches. For "1,2", ",1,2," is searched for ",2,", which matches degree 2
		// but not 12.
		return list(Q + " join cse.t_planos p on p.ciclo_est = c.cd_ciclo where p.cd_curso = ? and p.cd_plano = ?"
				+ " and (nvl(length(?), 0) = 0 or c.cd_grau is null or instr(',' || ? || ',', ',' || c.cd_grau || ',') > 0)"
				+ " order by c.cd_ciclo", cdCurso, cdPlano, graus, graus);
	}

	public CicloData findCicloById(String cdCiclo) throws SQLException {
		ArrayList<CicloData> rows = list(Q + " where c.cd_ciclo = ?", cdCiclo);
		// Null when no cycle has that code.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
