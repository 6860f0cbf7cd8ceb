/*
 * Bean for one row of PeriodoHorarioOracleHome's period query; every column, codes and dates
 * included, is carried as a string under the property named like its query alias.
 */
package model.csh.dao;

/** A timetable period of an institution's school year (dates as dd-MM-yyyy). */
public class PeriodoHorarioData extends model.dao.ObjectData {

	private static final long serialVersionUID = 1L;
	private String cdInstituic = null;
	private String cdLectivo = null;
	/**
	 * Compared with csh.t_aulas.id_periodo when only periods with lessons are kept.
	 */
	private String idPeriodo = null;
	private String descricao = null;
	/**
	 * With dtFim, bounds the period at both ends when the today filter uses between.
	 */
	private String dtInicio = null;
	private String dtFim = null;

	public String getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getIdPeriodo() {
		return idPeriodo;
	}

	public void setIdPeriodo(String idPeriodo) {
		this.idPeriodo = idPeriodo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}

	public String getDtFim() {
		return dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}
}
