/*
 * Holds a penalty charged to an account item as seven string fields over ObjectData. codConta and
 * itemConta use the same names as in ItemContaCorrenteData, though nothing here links the two
 * objects. Getters turn null into "" and setters store input unchanged.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A penalty charged on an account item.
 * Getters give "" for a value that is not there.
 */
public class MultaItemData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codConta;
	private String itemConta;
	private String descricaoItem;
	/**
	 * dsValorMulta, valor and descValor are three separate strings, and none is derived from
	 * another, so the caller must set each for them to agree.
	 */
	private String dsValorMulta;
	private String valor;
	private String descValor;
	private String data;

	public String getCodConta() {
		return codConta == null ? "" : codConta;
	}

	public void setCodConta(String codConta) {
		this.codConta = codConta;
	}

	public String getItemConta() {
		return itemConta == null ? "" : itemConta;
	}

	public void setItemConta(String itemConta) {
		this.itemConta = itemConta;
	}

	public String getDescricaoItem() {
		return descricaoItem == null ? "" : descricaoItem;
	}

	public void setDescricaoItem(String descricaoItem) {
		this.descricaoItem = descricaoItem;
	}

	public String getDsValorMulta() {
		return dsValorMulta == null ? "" : dsValorMulta;
	}

	public void setDsValorMulta(String dsValorMulta) {
		this.dsValorMulta = dsValorMulta;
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

	public String getData() {
		return data == null ? "" : data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
