package tasks.cshnet.baselogic;

import java.util.List;

import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DatasOcupacaoData;

/**
 * An institution's timetable structure in a year: the first and last dates with lessons, the week
 * days, every cell of the week, the start hours of the cells and the institution's configuration.
 */
public class EstruturaHorarioInstituicao {

	/**
	 * Filled once by HorarioCacheManager and shared from its cache by every request, so a change
	 * to these fields is seen by all.
	 */
	public DatasOcupacaoData datasOcupacao;
	public List<ConfiguracaoHorarioData> listDiasSemana;
	public List<ConfiguracaoHorarioData> listConfiguracoes;
	public List<ConfiguracaoHorarioData> listHorasInicio;
	public List<ConfiguracaoHorarioData> listConfInstituicao;
}
