/*
 * Holds the criteria as typed values with no checks of its own. Every field starts null, and each
 * setter stores its value unchanged. A date in a format other than dd-MM-yyyy, or an end date
 * before the start date, is kept as given.
 */
package model.csh.dao;

/**
 * The filter of the lessons without a summary: year, period, institution, class, the subject's
 * department, teacher, dates (dd-MM-yyyy, both ends included), subject and absence state (-1 or
 * none: any). A null field does not filter.
 */
public class SumariosDataFilter {

	/**
	 * The year and period are strings, like the year codes that the timetable homes bind.
	 */
	private String anoLect = null;
	private String periodo = null;
	private Integer cdInstituic = null;
	private String cdTurma = null;
	private Integer cdDepart = null;
	private Integer codFuncionario = null;
	/**
	 * Both dates are kept as text; nothing here parses or compares them.
	 */
	private String initDate = null;
	private String endDate = null;
	private Long cdDiscip = null;
	/**
	 * A -1 is stored as it is; this class does not turn it into null.
	 */
	private Integer cdEstado = null;

	public String getAnoLect() {
		return anoLect;
	}

	public void setAnoLect(String anoLect) {
		this.anoLect = anoLect;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public Integer getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(Integer cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public Integer getCdDepart() {
		return cdDepart;
	}

	public void setCdDepart(Integer cdDepart) {
		this.cdDepart = cdDepart;
	}

	public Integer getCodFuncionario() {
		return codFuncionario;
	}

	public void setCodFuncionario(Integer codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	public String getInitDate() {
		return initDate;
	}

	public void setInitDate(String initDate) {
		this.initDate = initDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Long getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(Long cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public Integer getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(Integer cdEstado) {
		this.cdEstado = cdEstado;
	}
}
