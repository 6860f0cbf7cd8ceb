/*
 * Holds one penalty line as nine string fields over ObjectData, each read through a getter that
 * gives "" for null and written by a setter that stores its argument unchanged. All amounts and
 * counts are text, and no relation among them is enforced here.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A penalty of an item in debt, as MultaOracleHome reads it.
 * Getters give "" for a value that is not there.
 */
public class MultaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String numItem;
	private String descricaoItem;
	private String valorInicial;
	private String atraso;
	/**
	 * No code here multiplies quantidade by valorUnidade: with quantidade "3" and valorUnidade
	 * "2.00", valorTotal is not set to "6.00" by this class and holds only what a caller stored.
	 */
	private String quantidade;
	/**
	 * unidade is free text, and nothing here ties it to atraso, so a reader must not assume the
	 * two share a unit.
	 */
	private String unidade;
	private String valorUnidade;
	private String valorTotal;
	private String dsValorMulta;

	public String getNumItem() {
		return numItem == null ? "" : numItem;
	}

	public void setNumItem(String numItem) {
		this.numItem = numItem;
	}

	public String getDescricaoItem() {
		return descricaoItem == null ? "" : descricaoItem;
	}

	public void setDescricaoItem(String descricaoItem) {
		this.descricaoItem = descricaoItem;
	}

	public String getValorInicial() {
		return valorInicial == null ? "" : valorInicial;
	}

	public void setValorInicial(String valorInicial) {
		this.valorInicial = valorInicial;
	}

	public String getAtraso() {
		return atraso == null ? "" : atraso;
	}

	public void setAtraso(String atraso) {
		this.atraso = atraso;
	}

	public String getQuantidade() {
		return quantidade == null ? "" : quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidade() {
		return unidade == null ? "" : unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getValorUnidade() {
		return valorUnidade == null ? "" : valorUnidade;
	}

	public void setValorUnidade(String valorUnidade) {
		this.valorUnidade = valorUnidade;
	}

	public String getValorTotal() {
		return valorTotal == null ? "" : valorTotal;
	}

	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getDsValorMulta() {
		return dsValorMulta == null ? "" : dsValorMulta;
	}

	public void setDsValorMulta(String dsValorMulta) {
		this.dsValorMulta = dsValorMulta;
	}
}
