/*
 * Holds one statement movement as eight string fields over ObjectData, with getters giving "" for
 * null and setters keeping what they get. tipo is not checked against any set of values, so any
 * text is accepted.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A movement of an account statement: a debit (item) or a credit (receipt).
 * Getters give "" for a value that is not there.
 */
public class MovimentoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codConta;
	private String numero;
	private String tipo;
	private String descricao;
	private String data;
	/**
	 * valor and descValor are set separately and never derived from one another, so updating one
	 * leaves the other as it was.
	 */
	private String valor;
	private String descValor;
	/**
	 * nrCheque does not depend on tipo; a movement with no cheque leaves it unset and reads "",
	 * the same as one set to an empty number.
	 */
	private String nrCheque;

	public String getCodConta() {
		return codConta == null ? "" : codConta;
	}

	public void setCodConta(String codConta) {
		this.codConta = codConta;
	}

	public String getNumero() {
		return numero == null ? "" : numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getTipo() {
		return tipo == null ? "" : tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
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

	public String getNrCheque() {
		return nrCheque == null ? "" : nrCheque;
	}

	public void setNrCheque(String nrCheque) {
		this.nrCheque = nrCheque;
	}
}
