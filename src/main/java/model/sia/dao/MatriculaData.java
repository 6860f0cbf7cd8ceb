/*
 * Holds one matricula row as text, filled from the column aliases of MatriculaOracleHome's query,
 * with dates, hours and credit sums already formatted as strings. Every field starts empty and
 * every setter stores null as an empty string, so no getter returns null.
 */
package model.sia.dao;

/** A student's SIA matricula (enrolment record) of a school year. */
public class MatriculaData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * criarMatricula writes "S" or "N" here, from its isReinscricao flag.
	 */
	private String reinscricao = "";
	/**
	 * The matricula number, counted from 1 within each school year by criarMatricula.
	 */
	private String cdMatricula = "";
	private String cdEstado = "";
	/**
	 * Filled as DD-MM-YYYY, and hrEstado as HH24:MI, both from the same dt_estado column.
	 */
	private String dtEstado = "";
	private String hrEstado = "";
	private String descCurso = "";
	private String descEstado = "";
	/**
	 * The year code reshaped by the query into its first four characters, a slash and the next
	 * two, so "202324" reads "2023/24".
	 */
	private String lectivoForm = "";
	private String nmAluno = "";
	private String identificacao = "";
	/**
	 * Set to 0 when the matricula is made.
	 */
	private String nrTentativa = "";
	/**
	 * "N" when the matricula is made; aceitarTermosCondicoes sets it to "S", and
	 * tornarPreRequisitosValidos does the same for validouPreRequisitos.
	 */
	private String validouTermosUtilizacao = "";
	private String validouPreRequisitos = "";
	/**
	 * Sum of the European credits of the student's disciplines graded 10 or more, in the plan and
	 * branch of the student record. The query yields null when there are none, and the setter
	 * stores that as empty.
	 */
	private String ectsAprovados = "";
	private String periodo = "";
	private String descricaoPeriodo = "";
	private String idIndividuo = "";

	public String getReinscricao() {
		return reinscricao;
	}

	public void setReinscricao(String reinscricao) {
		this.reinscricao = reinscricao == null ? "" : reinscricao;
	}

	public String getCdMatricula() {
		return cdMatricula;
	}

	public void setCdMatricula(String cdMatricula) {
		this.cdMatricula = cdMatricula == null ? "" : cdMatricula;
	}

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado == null ? "" : cdEstado;
	}

	public String getDtEstado() {
		return dtEstado;
	}

	public void setDtEstado(String dtEstado) {
		this.dtEstado = dtEstado == null ? "" : dtEstado;
	}

	public String getHrEstado() {
		return hrEstado;
	}

	public void setHrEstado(String hrEstado) {
		this.hrEstado = hrEstado == null ? "" : hrEstado;
	}

	public String getDescCurso() {
		return descCurso;
	}

	public void setDescCurso(String descCurso) {
		this.descCurso = descCurso == null ? "" : descCurso;
	}

	public String getDescEstado() {
		return descEstado;
	}

	public void setDescEstado(String descEstado) {
		this.descEstado = descEstado == null ? "" : descEstado;
	}

	public String getLectivoForm() {
		return lectivoForm;
	}

	public void setLectivoForm(String lectivoForm) {
		this.lectivoForm = lectivoForm == null ? "" : lectivoForm;
	}

	public String getNmAluno() {
		return nmAluno;
	}

	public void setNmAluno(String nmAluno) {
		this.nmAluno = nmAluno == null ? "" : nmAluno;
	}

	public String getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao == null ? "" : identificacao;
	}

	public String getNrTentativa() {
		return nrTentativa;
	}

	public void setNrTentativa(String nrTentativa) {
		this.nrTentativa = nrTentativa == null ? "" : nrTentativa;
	}

	public String getValidouTermosUtilizacao() {
		return validouTermosUtilizacao;
	}

	public void setValidouTermosUtilizacao(String validouTermosUtilizacao) {
		this.validouTermosUtilizacao = validouTermosUtilizacao == null ? "" : validouTermosUtilizacao;
	}

	public String getValidouPreRequisitos() {
		return validouPreRequisitos;
	}

	public void setValidouPreRequisitos(String validouPreRequisitos) {
		this.validouPreRequisitos = validouPreRequisitos == null ? "" : validouPreRequisitos;
	}

	public String getEctsAprovados() {
		return ectsAprovados;
	}

	public void setEctsAprovados(String ectsAprovados) {
		this.ectsAprovados = ectsAprovados == null ? "" : ectsAprovados;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo == null ? "" : periodo;
	}

	public String getDescricaoPeriodo() {
		return descricaoPeriodo;
	}

	public void setDescricaoPeriodo(String descricaoPeriodo) {
		this.descricaoPeriodo = descricaoPeriodo == null ? "" : descricaoPeriodo;
	}

	public String getIdIndividuo() {
		return idIndividuo;
	}

	public void setIdIndividuo(String idIndividuo) {
		this.idIndividuo = idIndividuo == null ? "" : idIndividuo;
	}

}
