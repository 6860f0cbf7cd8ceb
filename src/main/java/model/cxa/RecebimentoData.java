/*
 * Holds a receipt as nine string fields over ObjectData. codConta and numRecebimento are plain
 * codes that nothing here checks or combines. Getters give "" for null and setters store their
 * argument as is.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A receipt of payment into an account.
 * Getters give "" for a value that is not there.
 */
public class RecebimentoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codConta;
	private String numRecebimento;
	private String data;
	private String valor;
	private String descValor;
	private String descricao;
	/**
	 * nrCheque is optional text; a receipt without one leaves it unset and reads "".
	 */
	private String nrCheque;
	/**
	 * valorPago is kept beside valor with no rule between them: a receipt with valor "50" and
	 * valorPago "70" is accepted as is, and no difference is computed here.
	 */
	private String valorPago;
	private String descValorPago;

	public String getCodConta() {
		return codConta == null ? "" : codConta;
	}

	public void setCodConta(String codConta) {
		this.codConta = codConta;
	}

	public String getNumRecebimento() {
		return numRecebimento == null ? "" : numRecebimento;
	}

	public void setNumRecebimento(String numRecebimento) {
		this.numRecebimento = numRecebimento;
	}

	public String getData() {
		return data == null ? "" : data;
	}

	public void setData(String data) {
		this.data = data;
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

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNrCheque() {
		return nrCheque == null ? "" : nrCheque;
	}

	public void setNrCheque(String nrCheque) {
		this.nrCheque = nrCheque;
	}

	public String getValorPago() {
		return valorPago == null ? "" : valorPago;
	}

	public void setValorPago(String valorPago) {
		this.valorPago = valorPago;
	}

	public String getDescValorPago() {
		return descValorPago == null ? "" : descValorPago;
	}

	public void setDescValorPago(String descValorPago) {
		this.descValorPago = descValorPago;
	}
}
