/*
 * Records which prerequisites a matricula has passed, one row per year, matricula and prerequisite
 * id, stamped with the time it passed.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The prerequisites a matricula passed (sia_optico.t_pre_requisitos_mat). */
public class PreRequisitoMatriculaOracleHome extends SIABaseOracleHome {

	/**
	 * Single shared instance returned by getHome.
	 */
	private static final PreRequisitoMatriculaOracleHome HOME = new PreRequisitoMatriculaOracleHome();

	public static PreRequisitoMatriculaOracleHome getHome() {
		return HOME;
	}

	/**
	 * The time is returned as text with seconds, DD-MM-YYYY HH24:MI:SS; Q ends in its where clause
	 * so callers can append a filter or an order.
	 */
	private static final String Q = "select cd_lectivo as CdLectivo, nr_matricula as NrMatricula,"
			+ " id_pre_requisito as IdPreRequisito, to_char(dt_validacao, 'DD-MM-YYYY HH24:MI:SS') as DtValidacao"
			+ " from sia_optico.t_pre_requisitos_mat where cd_lectivo = ? and nr_matricula = ?";

	public ArrayList<PreRequisitosMatriculaData> findPreRequisitosMatricula(String cdLectivo, Long nrMatricula)
			throws SQLException {
		// Oldest validation first.
		return list(PreRequisitosMatriculaData.class, Q + " order by dt_validacao", cdLectivo, nrMatricula);
	}

	public PreRequisitosMatriculaData findPreRequisitosMatricula(String cdLectivo, Long nrMatricula,
			String idPreRequisito) throws SQLException {
		// Narrows Q to one prerequisite id.
		return first(PreRequisitosMatriculaData.class, Q + " and id_pre_requisito = ?", cdLectivo, nrMatricula,
				idPreRequisito);
	}

	public void insertPreRequisitoMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito)
			throws SQLException {
		// Stamps the row with the database time at insert.
		update("insert into sia_optico.t_pre_requisitos_mat (cd_lectivo, nr_matricula, id_pre_requisito, dt_validacao)"
				+ " values (?, ?, ?, sysdate)", cdLectivo, nrMatricula, idPreRequisito);
	}

	/** The prerequisite passes again now. */
	public void updatePreRequisitosMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito)
			throws SQLException {
		update("update sia_optico.t_pre_requisitos_mat set dt_validacao = sysdate where cd_lectivo = ?"
				+ " and nr_matricula = ? and id_pre_requisito = ?", cdLectivo, nrMatricula, idPreRequisito);
	}

	public void deletePreRequisitoMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito)
			throws SQLException {
		// Removes only the given prerequisite of that matricula.
		update("delete from sia_optico.t_pre_requisitos_mat where cd_lectivo = ? and nr_matricula = ?"
				+ " and id_pre_requisito = ?", cdLectivo, nrMatricula, idPreRequisito);
	}
}
