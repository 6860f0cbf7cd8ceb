package tasks.cshnet.baselogic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.csh.dao.AbstractDetalheAulaData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DatasOcupacaoData;
import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;

/**
 * The timetable pages' shared parts: each institution's timetable structure in a year, read once and
 * kept, and the drawing of a lesson in its cell of the grid.
 */
public final class HorarioCacheManager {

	/**
	 * Entries are never removed, so a structure read once stays for the life of the class.
	 */
	private static final Map<String, EstruturaHorarioInstituicao> ESTRUTURAS = new ConcurrentHashMap<String, EstruturaHorarioInstituicao>();

	private HorarioCacheManager() {
	}

	/**
	 * The structure of the institution's timetable in the year; the dates with lessons span the
	 * institutions of the list when timetables overlap across them.
	 */
	public static EstruturaHorarioInstituicao getEstruturaHorario(Integer cdInstituic, String cdLectivo,
			boolean sobreposicao, String instituicoes) throws SQLException {
		// The key holds every argument. For example, institution 1, year "Y", no overlap and no
		// list give "1|Y|false|null".
		String key = cdInstituic + "|" + cdLectivo + "|" + sobreposicao + "|" + instituicoes;
		EstruturaHorarioInstituicao estrutura = ESTRUTURAS.get(key);
		// Two requests may both miss and both read the database; the later put wins.
		if (estrutura == null) {
			CSHFactory factory = CSHFactoryHome.getFactory();
			estrutura = new EstruturaHorarioInstituicao();
			DatasOcupacaoData datas = factory.getDatasOcupacao(cdInstituic, cdLectivo, sobreposicao, instituicoes);
			estrutura.datasOcupacao = datas != null ? datas : new DatasOcupacaoData();
			// With no dates with lessons, both dates become empty strings, never null.
			if (estrutura.datasOcupacao.getDtOcupacaoMin() == null) {
				estrutura.datasOcupacao.setDtOcupacaoMin("");
				estrutura.datasOcupacao.setDtOcupacaoMax("");
			}
			estrutura.listDiasSemana = factory.getDiasSemana(cdInstituic, cdLectivo);
			estrutura.listHorasInicio = factory.getHoras(cdInstituic, cdLectivo);
			estrutura.listConfiguracoes = factory.getConfiguracoes(cdInstituic, cdLectivo);
			// Always a list, empty when the institution has no configuration.
			estrutura.listConfInstituicao = new ArrayList<ConfiguracaoHorarioData>();
			ConfiguracaoHorarioData config = factory.getConfiguracoesInstituicao(cdInstituic, cdLectivo);
			if (config != null) {
				estrutura.listConfInstituicao.add(config);
			}
			ESTRUTURAS.put(key, estrutura);
		}
		return estrutura;
	}

	/**
	 * The cell of the lesson: a new one on its day and start hour, spanning its cells; lessons of the
	 * same day and hour share one cell unless the timetable is expanded.
	 */
	public static TimeTableCellInterface desenhaCelula(AbstractDetalheAulaData aula,
			HashMap<String, TimeTableCellInterface> celulas, TimeTableBuilder<ConfiguracaoHorarioData> timeTable,
			Boolean expanded) {
		String key = aula.getDiaSemana() + "|" + aula.getHoraInicio();
		TimeTableCellInterface cell = celulas.get(key);
		// With expanded, every lesson gets its own cell, and the map keeps only the last cell for
		// its day and hour.
		if (cell == null || Boolean.TRUE.equals(expanded)) {
			cell = timeTable.addCell(aula.getDiaSemana(), aula.getHoraInicio(),
					aula.getTotalCelulas() == null ? 1 : Integer.parseInt(aula.getTotalCelulas()));
			celulas.put(key, cell);
		}
		return cell;
	}
}
