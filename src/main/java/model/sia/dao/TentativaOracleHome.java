/*
 * Runs read queries on sia_optico.t_tentativas through the helpers of SIABaseOracleHome, with one
 * shared instance returned by getHome. One method counts a student's attempts over re-enrolment
 * matriculas in a year, and the other loads one attempt by its full key.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The enrolment attempts of a matricula (sia_optico.t_tentativas). */
public class TentativaOracleHome extends SIABaseOracleHome {

	private static final TentativaOracleHome HOME = new TentativaOracleHome();

	public static TentativaOracleHome getHome() {
		return HOME;
	}

	/** The re-enrolment attempts of the student in the year. */
	public Integer countNumeroTentativasReinscricao(String cdAluno, String cdLectivo) throws SQLException {
		// The join ties each attempt to its matricula by year and number, so only attempts of that
		// student's matriculas flagged reinscricao = 'S' in that year are counted; count(*) gives
		// 0 when none match.
		Number n = (Number) value("select count(*) from sia_optico.t_tentativas t join sia_optico.t_matriculas m"
				+ " on m.cd_lectivo = t.cd_lectivo and m.nr_matricula = t.nr_matricula"
				+ " where m.cd_aluno = ? and m.cd_lectivo = ? and m.reinscricao = 'S'", cdAluno, cdLectivo);
		return Integer.valueOf(n.intValue());
	}

	public TentativaData findTentativaById(Integer nrTentativa, String cdLectivo, Long cdMatricula) throws SQLException {
		// The aliases are spelled like TentativaData's properties, and cdMatricula is bound to
		// nr_matricula.
		return first(TentativaData.class, "select cd_lectivo as CdLectivo, nr_matricula as NrMatricula,"
				+ " nr_tentativa as NrTentativa, to_char(dt_tentativa, 'DD-MM-YYYY HH24:MI:SS') as DtTentativa,"
				+ " cd_programa as CdPrograma from sia_optico.t_tentativas where nr_tentativa = ? and cd_lectivo = ?"
				+ " and nr_matricula = ?", nrTentativa, cdLectivo, cdMatricula);
	}
}
