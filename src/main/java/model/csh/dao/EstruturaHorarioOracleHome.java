/*
 * Reads an institution's timetable structure for one school year through three fixed queries: its
 * configuration row, its ordered week days, and the first and last dates of its lessons. Callers
 * share one instance from getHome. Each finder binds its values in the order of the query's
 * placeholders and passes the SQL to the inherited first or list.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An institution's timetable structure: csh.t_config_inst, csh.t_dias_semana, and its lessons' dates. */
public class EstruturaHorarioOracleHome extends CSHOracleHome<ConfiguracaoHorarioData> {

	private static final String Q_CONFIG = "select cd_instituic CdInstituic, duracao_minima DuracaoMinima, "
			+ "hora_inicio HoraInicio, hora_fim HoraFim from csh.t_config_inst where cd_instituic = ? and cd_lectivo = ?";

	private static final String Q_DIAS = "select cd_instituic CdInstituic, dia_semana DiaSemana, ds_dia_semana DescDiaSemana "
			+ "from csh.t_dias_semana where cd_instituic = ? and cd_lectivo = ? order by dia_semana";

	/**
	 * Only the school year is bound here; findDatasOcupacao appends the institution condition
	 * after it, so this text has no institution placeholder.
	 */
	private static final String Q_DATAS = "select min(o.dt_ocupacao) DtOcupacaoMin, max(o.dt_ocupacao) DtOcupacaoMax "
			+ "from csh.t_ocupacoes o join csh.t_aulas a on a.nr_detalhe = o.nr_detalhe where a.cd_lectivo = ?";

	private static EstruturaHorarioOracleHome instance = null;

	public static synchronized EstruturaHorarioOracleHome getHome() {
		if (instance == null) {
			instance = new EstruturaHorarioOracleHome();
		}
		return instance;
	}

	public ConfiguracaoHorarioData findConfiguracaoInstituicao(Integer cdInstituic, String cdLectivo) throws SQLException {
		return first(ConfiguracaoHorarioData.class, Q_CONFIG, Arrays.<Object>asList(cdInstituic, cdLectivo));
	}

	public ArrayList<ConfiguracaoHorarioData> findDiasSemana(Integer cdInstituic, String cdLectivo) throws SQLException {
		return list(ConfiguracaoHorarioData.class, Q_DIAS, Arrays.<Object>asList(cdInstituic, cdLectivo));
	}

	public DatasOcupacaoData findDatasOcupacao(Integer cdInstituic, String cdLectivo, boolean sobreposicao,
			String instituicoes) throws SQLException {
		// Copied into an ArrayList because instituicoes adds to the list, and a fixed-size
		// Arrays.asList list would reject the add. The year goes first to match the first
		// placeholder. For example, with overlap and "3, 7" the list becomes year, 3, 7 for "in
		// (?,?)".
		List<Object> args = new ArrayList<Object>(Arrays.<Object>asList(cdLectivo));
		String sql = Q_DATAS + instituicoes("a.cd_instituic", cdInstituic, sobreposicao, instituicoes, args);
		return first(DatasOcupacaoData.class, sql, args);
	}
}
