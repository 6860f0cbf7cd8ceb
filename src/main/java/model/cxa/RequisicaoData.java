/*
 * Carries one document request as text fields: its number, the account and student it belongs to,
 * the document asked for, its situation, delivery and payment modes, dates, amounts, the employee
 * in charge and payment details. Most coded values come with a matching text field, such as
 * codSituacao with situacao and codModoEntrega with modoEntrega. Amounts come as a raw value plus
 * its display text. Every getter maps null to "", so code reading a request never gets null from
 * it.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A document request (requisicao).
 * Getters give "" for a value that is not there.
 */
public class RequisicaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String numRequisicao;
	/**
	 * This is the account number of cxa.t_contas, the value
	 * ContaCorrenteOracleHome.findContaCorrente(Long) looks up. Parse it first, for example with
	 * CxaOracleHome.number, where " 42 " gives 42 and "" gives null.
	 */
	private String codConta;
	private String codDocumento;
	private String descricaoDocumento;
	/**
	 * A code and its text are set separately, so nothing here keeps situacao in step with
	 * codSituacao; code that changes one has to set the other too.
	 */
	private String codSituacao;
	private String situacao;
	/**
	 * This flag is held as text, like the cancelavel of SituacaoRequisicaoData; an unset flag
	 * reads as "", which matches none of its set values.
	 */
	private String cancelavel;
	private String codModoEntrega;
	private String modoEntrega;
	private String codModoPagamento;
	private String modoPagamento;
	/**
	 * The three dates are text in whatever form the caller wrote; nothing here parses or orders
	 * them.
	 */
	private String dataRequisicao;
	private String dataActualizacao;
	private String dataConclusao;
	/**
	 * valor is the raw amount and descValor is its display text, the same pairing the homes build
	 * with CxaOracleHome.DESC. valorDocumento and descValorDocumento form a second such pair.
	 */
	private String valor;
	private String descValor;
	private String valorDocumento;
	private String descValorDocumento;
	private String codFuncionario;
	private String nomeFuncionario;
	/**
	 * pago and prePagamento are flags held as text, and an unset one reads as "".
	 */
	private String pago;
	private String prePagamento;
	private String refMB;
	/**
	 * This count is held as text. CxaOracleHome.number(getQuantidade()) gives null when it is
	 * unset, and throws NumberFormatException on text that is not a whole number.
	 */
	private String quantidade;
	private String observacoes;
	private String itemConta;
	/**
	 * Course and student together name a student; this is the pair
	 * ContaCorrenteOracleHome.findContaCorrente(Integer, Long) takes to find the student's
	 * account.
	 */
	private String codCurso;
	private String codAluno;

	public String getNumRequisicao() {
		return numRequisicao == null ? "" : numRequisicao;
	}

	/**
	 * Setters store the value as given, null included; the "" default is applied only on read.
	 */
	public void setNumRequisicao(String numRequisicao) {
		this.numRequisicao = numRequisicao;
	}

	public String getCodConta() {
		return codConta == null ? "" : codConta;
	}

	public void setCodConta(String codConta) {
		this.codConta = codConta;
	}

	public String getCodDocumento() {
		return codDocumento == null ? "" : codDocumento;
	}

	public void setCodDocumento(String codDocumento) {
		this.codDocumento = codDocumento;
	}

	public String getDescricaoDocumento() {
		return descricaoDocumento == null ? "" : descricaoDocumento;
	}

	public void setDescricaoDocumento(String descricaoDocumento) {
		this.descricaoDocumento = descricaoDocumento;
	}

	public String getCodSituacao() {
		return codSituacao == null ? "" : codSituacao;
	}

	public void setCodSituacao(String codSituacao) {
		this.codSituacao = codSituacao;
	}

	public String getSituacao() {
		return situacao == null ? "" : situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getCancelavel() {
		return cancelavel == null ? "" : cancelavel;
	}

	public void setCancelavel(String cancelavel) {
		this.cancelavel = cancelavel;
	}

	public String getCodModoEntrega() {
		return codModoEntrega == null ? "" : codModoEntrega;
	}

	public void setCodModoEntrega(String codModoEntrega) {
		this.codModoEntrega = codModoEntrega;
	}

	public String getModoEntrega() {
		return modoEntrega == null ? "" : modoEntrega;
	}

	public void setModoEntrega(String modoEntrega) {
		this.modoEntrega = modoEntrega;
	}

	public String getCodModoPagamento() {
		return codModoPagamento == null ? "" : codModoPagamento;
	}

	public void setCodModoPagamento(String codModoPagamento) {
		this.codModoPagamento = codModoPagamento;
	}

	public String getModoPagamento() {
		return modoPagamento == null ? "" : modoPagamento;
	}

	public void setModoPagamento(String modoPagamento) {
		this.modoPagamento = modoPagamento;
	}

	public String getDataRequisicao() {
		return dataRequisicao == null ? "" : dataRequisicao;
	}

	public void setDataRequisicao(String dataRequisicao) {
		this.dataRequisicao = dataRequisicao;
	}

	public String getDataActualizacao() {
		return dataActualizacao == null ? "" : dataActualizacao;
	}

	public void setDataActualizacao(String dataActualizacao) {
		this.dataActualizacao = dataActualizacao;
	}

	public String getDataConclusao() {
		return dataConclusao == null ? "" : dataConclusao;
	}

	public void setDataConclusao(String dataConclusao) {
		this.dataConclusao = dataConclusao;
	}

	public String getValor() {
		return valor == null ? "" : valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getDescValor() {
		return descValor == null ? "" : descValor;
	}

	public void setDescValor(String descValor) {
		this.descValor = descValor;
	}

	public String getValorDocumento() {
		return valorDocumento == null ? "" : valorDocumento;
	}

	public void setValorDocumento(String valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	public String getDescValorDocumento() {
		return descValorDocumento == null ? "" : descValorDocumento;
	}

	public void setDescValorDocumento(String descValorDocumento) {
		this.descValorDocumento = descValorDocumento;
	}

	public String getCodFuncionario() {
		return codFuncionario == null ? "" : codFuncionario;
	}

	public void setCodFuncionario(String codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	public String getNomeFuncionario() {
		return nomeFuncionario == null ? "" : nomeFuncionario;
	}

	public void setNomeFuncionario(String nomeFuncionario) {
		this.nomeFuncionario = nomeFuncionario;
	}

	public String getPago() {
		return pago == null ? "" : pago;
	}

	public void setPago(String pago) {
		this.pago = pago;
	}

	public String getPrePagamento() {
		return prePagamento == null ? "" : prePagamento;
	}

	public void setPrePagamento(String prePagamento) {
		this.prePagamento = prePagamento;
	}

	public String getRefMB() {
		return refMB == null ? "" : refMB;
	}

	public void setRefMB(String refMB) {
		this.refMB = refMB;
	}

	public String getQuantidade() {
		return quantidade == null ? "" : quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getObservacoes() {
		return observacoes == null ? "" : observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public String getItemConta() {
		return itemConta == null ? "" : itemConta;
	}

	public void setItemConta(String itemConta) {
		this.itemConta = itemConta;
	}

	public String getCodCurso() {
		return codCurso == null ? "" : codCurso;
	}

	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	public String getCodAluno() {
		return codAluno == null ? "" : codAluno;
	}

	public void setCodAluno(String codAluno) {
		this.codAluno = codAluno;
	}
}
