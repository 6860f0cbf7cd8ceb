/*
 * Plain bean over ObjectData with seven string fields, each read through a getter that maps null
 * to "" and written by a setter that stores its argument as is. No field is checked, so any of
 * numFactura, idIfinanceira or idSerie may be left unset and will then read as "".
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * An invoice, keyed by number, financial institution and series.
 * Getters give "" for a value that is not there.
 */
public class FacturaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String numFactura;
	private String idIfinanceira;
	private String idSerie;
	private String codConta;
	/**
	 * data is text, not a date type, so its format is whatever the filler supplied and no ordering
	 * or parsing happens here.
	 */
	private String data;
	private String valor;
	private String descValor;

	public String getNumFactura() {
		return numFactura == null ? "" : numFactura;
	}

	public void setNumFactura(String numFactura) {
		this.numFactura = numFactura;
	}

	public String getIdIfinanceira() {
		return idIfinanceira == null ? "" : idIfinanceira;
	}

	public void setIdIfinanceira(String idIfinanceira) {
		this.idIfinanceira = idIfinanceira;
	}

	public String getIdSerie() {
		return idSerie == null ? "" : idSerie;
	}

	public void setIdSerie(String idSerie) {
		this.idSerie = idSerie;
	}

	public String getCodConta() {
		return codConta == null ? "" : codConta;
	}

	public void setCodConta(String codConta) {
		this.codConta = codConta;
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
}
