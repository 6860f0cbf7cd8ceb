package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access of the academic records (CSE) on SIGES. Every method may throw SQLException.
 */
public interface CSEFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps);

	public ArrayList<AnoLectivoData> getAnoLectivos() throws SQLException;

	public ArrayList<PeriodoData> getPeriodo(String cdLectivo) throws SQLException;

	public PeriodoData getPeriodoDateOfAnoLectivo() throws SQLException;

	public ArrayList<DisciplinaData> getDisciplinasByFilter(DisciplinaDataFilter filter, util.sql.OrderByClause orderBy)
			throws SQLException;

	public long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException;

	public ArrayList<HistAlunoData> getListaAllAsCur() throws SQLException;

	public ArrayList<EstadosPedidoRevisaoData> getEstadosPedidoRevisao() throws SQLException;
}
