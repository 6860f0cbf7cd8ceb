package model.csd.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import model.cse.dao.SigesStatements;
import model.cse.dao.SigesOracleHome;

/**
 * Oracle home of the lesson summaries (csd.t_sumarios): a summary of a subject's class lesson, its
 * number among the class's summaries, its status and the deadline to write it.
 */
public class SumariosAulasOracleHome extends SigesOracleHome<SumariosAulasData> {

	/**
	 * The class each summary row is mapped into. Its aliases must match these property names.
	 */
	protected final static Class<SumariosAulasData> DATA_OBJECT_CLASS = SumariosAulasData.class;

	private static SumariosAulasOracleHome instance = null;

	public static synchronized SumariosAulasOracleHome getHome() {
		if (instance == null) {
			instance = new SumariosAulasOracleHome();
		}
		return instance;
	}

	private static final String SELECT = "select s.cd_sumario as CdSumario, s.cd_lectivo as CdLectivo,"
			+ " s.cd_duracao as CdDuracao, s.cd_instituic as CdInstituic, s.cd_discip as CdDiscip, s.cd_turma as CdTurma,"
			+ " s.cd_docente as CdDocente, s.dt_aula as DtAula, s.hr_inicio as HrInicio, s.nr_aula as NrAula,"
			+ " s.ds_sumario as DsSumario, s.nr_presencas as NrPresencas, s.total_alunos as TotalAlunos,"
			+ " s.cd_sta_sum as CdStatusSumario, s.dt_limite as DtLimite, s.cd_funcionario as CdFuncionario,"
			+ " s.ds_observacoes as Observacoes from csd.t_sumarios s";

	/**
	 * Null or empty gives null. Otherwise only the first ten characters are parsed as dd-MM-yyyy,
	 * so a trailing time is ignored. A shorter or differently shaped string throws.
	 */
	private static java.sql.Date date(String ddMMyyyy) {
		return ddMMyyyy == null || ddMMyyyy.isEmpty() ? null
				: java.sql.Date.valueOf(java.time.LocalDate.parse(ddMMyyyy.substring(0, 10),
						java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
	}

	/** Sets a new deadline, with the employee who granted it and the reason. */
	public void extenderDataLimiteSumario(Integer cdSumario, Integer cdFuncionario, Timestamp dtLimite,
			String observacoes) throws SQLException {
		// The args follow the placeholders: deadline, employee, observations, then the code.
		update("update csd.t_sumarios set dt_limite = ?, cd_funcionario = ?, ds_observacoes = ? where cd_sumario = ?",
				dtLimite, cdFuncionario, observacoes, cdSumario);
	}

	public ArrayList<SumariosAulasData> findAllSumariosAula() throws SQLException {
		return list(DATA_OBJECT_CLASS, SELECT + " order by s.cd_sumario");
	}

	public SumariosAulasData findSumariosAulaById(Integer cdSumario) throws SQLException {
		return first(DATA_OBJECT_CLASS, SELECT + " where s.cd_sumario = ?", cdSumario);
	}

	public Integer getNextSumarioCod() throws SQLException {
		// nvl turns an empty table into 0, so the first code is 1.
		return ((Number) SigesStatements.value("select nvl(max(cd_sumario), 0) + 1 from csd.t_sumarios")).intValue();
	}

	/** The students enrolled in the subject who attend the class (of any lesson type) in the period. */
	public int findTotalAlunos(String anoLect, String cdDuracao, Integer cdDiscip, String cdTurma) throws SQLException {
		// Each enrolment row counts once, even when the class appears in several of its lesson
		// type columns.
		return (int) SigesStatements.count("select cd_curso, cd_aluno from cse.t_inscri where cd_lectivo = ?"
				+ " and cd_duracao = ? and cd_discip = ? and ? in (cd_turma_t, cd_turma_tp, cd_turma_p, cd_turma_l,"
				+ " cd_turma_e, cd_turma_o, cd_turma_c, cd_turma_s)", anoLect, cdDuracao, cdDiscip, cdTurma);
	}

	/** Inserts the summary under its own code, or the next one when it has none; gives the code. */
	public Integer insert(SumariosAulasData s) throws SQLException {
		// A null or empty code takes the next one. Otherwise the text must be a whole number, or
		// Integer.valueOf throws.
		Integer cdSumario = s.getCdSumario() == null || s.getCdSumario().isEmpty() ? getNextSumarioCod()
				: Integer.valueOf(s.getCdSumario());
		update("insert into csd.t_sumarios (cd_sumario, cd_lectivo, cd_duracao, cd_instituic, cd_discip, cd_turma,"
				+ " cd_docente, dt_aula, hr_inicio, nr_aula, ds_sumario, nr_presencas, total_alunos, cd_sta_sum, dt_limite,"
				+ " cd_funcionario, ds_observacoes) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", cdSumario,
				s.getCdLectivo(), s.getCdDuracao(), s.getCdInstituic(), s.getCdDiscip(), s.getCdTurma(), s.getCdDocente(),
				date(s.getDtAula()), s.getHrInicio(), s.getNrAula(), s.getDsSumario(), s.getNrPresencas(),
				s.getTotalAlunos(), s.getCdStatusSumario(), date(s.getDtLimite()), s.getCdFuncionario(),
				s.getObservacoes());
		// Written back so that the caller's object holds the code actually used.
		s.setCdSumario(cdSumario.toString());
		return cdSumario;
	}

	/** Writes what the teacher fills in: the text, the attendance, the status and the observations. */
	public void update(SumariosAulasData s) throws SQLException {
		// Keys, lesson date, deadline, number and totals are left as they are.
		update("update csd.t_sumarios set ds_sumario = ?, nr_presencas = ?, cd_sta_sum = ?, ds_observacoes = ?"
				+ " where cd_sumario = ?", s.getDsSumario(), s.getNrPresencas(), s.getCdStatusSumario(),
				s.getObservacoes(), s.getCdSumario());
	}

	public void updateEstado(Integer cdSumario, Integer cdEstado) throws SQLException {
		update("update csd.t_sumarios set cd_sta_sum = ? where cd_sumario = ?", cdEstado, cdSumario);
	}

	public void removeSumario(Integer cdSumario) throws SQLException {
		update("delete from csd.t_sumarios where cd_sumario = ?", cdSumario);
	}

	/**
	 * A new summary of a lesson, not yet written: the lesson's keys, its number (one after the
	 * class's summaries in the period), the class's students and the deadline (the lesson's date
	 * plus the configured days).
	 */
	public SumariosAulasData preparaSumario(String anoLectivo, String periodo, Integer cdInstituic, String cdTurma,
			Long cdDiscip, Integer cdDocente, String dtOcupacao, String hrInit) throws SQLException {
		SumariosAulasData s = new SumariosAulasData();
		s.setCdLectivo(anoLectivo);
		s.setCdDuracao(periodo);
		s.setCdInstituic(cdInstituic == null ? null : cdInstituic.toString());
		s.setCdTurma(cdTurma);
		s.setCdDiscip(cdDiscip == null ? null : cdDiscip.toString());
		s.setCdDocente(cdDocente == null ? null : cdDocente.toString());
		s.setDtAula(dtOcupacao);
		s.setHrInicio(hrInit);
		// nvl makes the first summary of a class in the period number 1.
		Number nrAula = (Number) SigesStatements.value("select nvl(max(nr_aula), 0) + 1 from csd.t_sumarios"
				+ " where cd_lectivo = ? and cd_duracao = ? and cd_discip = ? and cd_turma = ?", anoLectivo, periodo,
				cdDiscip, cdTurma);
		s.setNrAula(String.valueOf(nrAula.intValue()));
		s.setTotalAlunos(String.valueOf(findTotalAlunos(anoLectivo, periodo,
				cdDiscip == null ? null : Integer.valueOf(cdDiscip.intValue()), cdTurma)));
		ConfiguracaoData config = ConfiguracaoOracleHome.getHome().findDiasLancamento();
		// The deadline stays null without a lesson date or configured days. plusDays rolls over
		// months and years: day 28 of a 30-day month plus 5 days gives day 3 of the next.
		if (dtOcupacao != null && config != null && config.getNrDiasLancamento() != null) {
			s.setDtLimite(java.time.LocalDate.parse(dtOcupacao.substring(0, 10),
					java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
					.plusDays(Long.parseLong(config.getNrDiasLancamento()))
					.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
		}
		return s;
	}
}
