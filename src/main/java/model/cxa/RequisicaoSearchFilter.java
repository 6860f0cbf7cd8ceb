/*
 * Holds the criteria of a search of document requests as nine text fields: seven match fields of
 * RequisicaoData by name and two bound a date range. Unlike the data classes, its getters return
 * exactly what was set, null included. A field that was never set therefore comes back as null
 * rather than "", and code applying the filter sees both.
 */
package model.cxa;

/**
 * The filter of a search of document requests; empty fields do not filter.
 */
public class RequisicaoSearchFilter {

	private String numRequisicao;
	private String codConta;
	private String codCurso;
	private String codAluno;
	private String codDocumento;
	private String codSituacao;
	private String codFuncionario;
	/**
	 * Both bounds are text; parsing them, and deciding whether they are inclusive, is left to the
	 * code that applies the filter.
	 */
	private String dataInicio;
	private String dataFim;

	public String getNumRequisicao() {
		return numRequisicao;
	}

	public void setNumRequisicao(String numRequisicao) {
		this.numRequisicao = numRequisicao;
	}

	public String getCodConta() {
		return codConta;
	}

	public void setCodConta(String codConta) {
		this.codConta = codConta;
	}

	public String getCodCurso() {
		return codCurso;
	}

	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	public String getCodAluno() {
		return codAluno;
	}

	public void setCodAluno(String codAluno) {
		this.codAluno = codAluno;
	}

	public String getCodDocumento() {
		return codDocumento;
	}

	public void setCodDocumento(String codDocumento) {
		this.codDocumento = codDocumento;
	}

	public String getCodSituacao() {
		return codSituacao;
	}

	public void setCodSituacao(String codSituacao) {
		this.codSituacao = codSituacao;
	}

	public String getCodFuncionario() {
		return codFuncionario;
	}

	public void setCodFuncionario(String codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	public String getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
	}

	public String getDataFim() {
		return dataFim;
	}

	public void setDataFim(String dataFim) {
		this.dataFim = dataFim;
	}
}
