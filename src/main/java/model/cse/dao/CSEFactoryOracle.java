package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of CSEFactory; it forwards to the singleton homes.
 */
class CSEFactoryOracle implements CSEFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps) {
		return new util.sql.OracleOrderByClause(maxProps);
	}

	public ArrayList<AnoLectivoData> getAnoLectivos() throws SQLException {
		return AnoLectivoOracleHome.getHome().findAllAnosLectivos();
	}

	public ArrayList<PeriodoData> getPeriodo(String cdLectivo) throws SQLException {
		return PeriodoOracleHome.getHome().findPeriodosByLectivo(cdLectivo);
	}

	public PeriodoData getPeriodoDateOfAnoLectivo() throws SQLException {
		return PeriodoOracleHome.getHome().findPeriodoDateOfAnoLectivo();
	}

	public ArrayList<DisciplinaData> getDisciplinasByFilter(DisciplinaDataFilter filter, util.sql.OrderByClause orderBy)
			throws SQLException {
		return DisciplinaOracleHome.getHome().findDisciplinasByFilter(filter, orderBy);
	}

	public long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException {
		return DisciplinaOracleHome.getHome().countDisciplinasByFilter(filter);
	}

	public ArrayList<HistAlunoData> getListaAllAsCur() throws SQLException {
		return HistAlunoOracleHome.getHome().findAllAsCur();
	}

	public ArrayList<EstadosPedidoRevisaoData> getEstadosPedidoRevisao() throws SQLException {
		return EstadosPedidoRevisaoOracleHome.getHome().findAll();
	}
}
