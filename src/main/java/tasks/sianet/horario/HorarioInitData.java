package tasks.sianet.horario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import model.csh.dao.ConfiguracaoHorarioData;

/**
 * The timetable structure of the class choice, kept in the session: the institution and year, its
 * configuration (the cell length), week days, start hours and cells, and the empty grid (hour to
 * week).
 */
public class HorarioInitData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer cdInstituic;
	private String cdLectivo;
	private ConfiguracaoHorarioData confInstituicao;
	/**
	 * These lists are null until set; nothing here fills them.
	 */
	private ArrayList<ConfiguracaoHorarioData> listDiasSemana;
	private ArrayList<ConfiguracaoHorarioData> listHorasInicio;
	private ArrayList<ConfiguracaoHorarioData> listConfiguracoes;
	/**
	 * Rows keep the order their hours were added in. The map is final: callers fill this one map
	 * in place and never replace it.
	 */
	private final Map<String, HoraSemanal> cleanHorario = new LinkedHashMap<String, HoraSemanal>();

	public Integer getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(Integer cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public ConfiguracaoHorarioData getConfInstituicao() {
		return confInstituicao;
	}

	public void setConfInstituicao(ConfiguracaoHorarioData confInstituicao) {
		this.confInstituicao = confInstituicao;
	}

	public ArrayList<ConfiguracaoHorarioData> getListDiasSemana() {
		return listDiasSemana;
	}

	public void setListDiasSemana(ArrayList<ConfiguracaoHorarioData> listDiasSemana) {
		this.listDiasSemana = listDiasSemana;
	}

	public ArrayList<ConfiguracaoHorarioData> getListHorasInicio() {
		return listHorasInicio;
	}

	public void setListHorasInicio(ArrayList<ConfiguracaoHorarioData> listHorasInicio) {
		this.listHorasInicio = listHorasInicio;
	}

	public ArrayList<ConfiguracaoHorarioData> getListConfiguracoes() {
		return listConfiguracoes;
	}

	public void setListConfiguracoes(ArrayList<ConfiguracaoHorarioData> listConfiguracoes) {
		this.listConfiguracoes = listConfiguracoes;
	}

	/** The empty grid, filled by hour once the start hours are known. */
	public Map<String, HoraSemanal> getCleanHorario() {
		// The live map; hours put here are the rows shown, in insertion order.
		return cleanHorario;
	}
}
