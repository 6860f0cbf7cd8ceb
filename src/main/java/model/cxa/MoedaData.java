/*
 * Holds a currency as five string fields over ObjectData, with getters mapping null to "" and
 * setters storing input unchanged.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A currency.
 * Getters give "" for a value that is not there.
 */
public class MoedaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codMoeda;
	private String descricao;
	private String sigla;
	/**
	 * moedaRef and cambio are plain text with no conversion here; a reader applying cambio must
	 * parse it, and an unset one reads "" rather than a neutral rate of 1.
	 */
	private String moedaRef;
	private String cambio;

	public String getCodMoeda() {
		return codMoeda == null ? "" : codMoeda;
	}

	public void setCodMoeda(String codMoeda) {
		this.codMoeda = codMoeda;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getSigla() {
		return sigla == null ? "" : sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public String getMoedaRef() {
		return moedaRef == null ? "" : moedaRef;
	}

	public void setMoedaRef(String moedaRef) {
		this.moedaRef = moedaRef;
	}

	public String getCambio() {
		return cambio == null ? "" : cambio;
	}

	public void setCambio(String cambio) {
		this.cambio = cambio;
	}
}
