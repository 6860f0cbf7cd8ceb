/*
 * Abstract base over ObjectData with seven string fields shared by ItemData and PrestacaoData,
 * which add their own fields on top; it cannot be created on its own. Getters give "" for null,
 * setters store their argument unchanged, and no logic ties the key fields to valor.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A row of a price table: school year, price table, tuition, modality and item, with its value.
 * Getters give "" for a value that is not there.
 */
public abstract class PrecoData extends ObjectData {

	/**
	 * ItemData and PrestacaoData declare their own serialVersionUID, so this one governs only this
	 * class's part of their serialized form.
	 */
	private static final long serialVersionUID = 1L;

	private String anoLectivo;
	private String codPreco;
	private String codPropina;
	private String codModalidade;
	private String numItem;
	private String valor;
	private String descValor;

	public String getAnoLectivo() {
		return anoLectivo == null ? "" : anoLectivo;
	}

	public void setAnoLectivo(String anoLectivo) {
		this.anoLectivo = anoLectivo;
	}

	public String getCodPreco() {
		return codPreco == null ? "" : codPreco;
	}

	public void setCodPreco(String codPreco) {
		this.codPreco = codPreco;
	}

	public String getCodPropina() {
		return codPropina == null ? "" : codPropina;
	}

	public void setCodPropina(String codPropina) {
		this.codPropina = codPropina;
	}

	public String getCodModalidade() {
		return codModalidade == null ? "" : codModalidade;
	}

	public void setCodModalidade(String codModalidade) {
		this.codModalidade = codModalidade;
	}

	public String getNumItem() {
		return numItem == null ? "" : numItem;
	}

	public void setNumItem(String numItem) {
		this.numItem = numItem;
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
