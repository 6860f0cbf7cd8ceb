/*
 * Holds a payment modality as seven string fields over ObjectData, with getters giving "" for
 * null. anoLectivo, codPreco, codPropina and numItem carry the same names as in PrecoData, but
 * with no shared type their values are copied field by field.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A payment modality of tuition fees.
 * Getters give "" for a value that is not there.
 */
public class ModalidadeData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codModalidade;
	private String descricao;
	private String anoLectivo;
	private String codPreco;
	private String codPropina;
	private String numItem;
	/**
	 * multaPercentagem is text, so a percentage such as "5" must be parsed by the reader, and an
	 * unset value reads as "", which fails a numeric parse rather than counting as zero.
	 */
	private String multaPercentagem;

	public String getCodModalidade() {
		return codModalidade == null ? "" : codModalidade;
	}

	public void setCodModalidade(String codModalidade) {
		this.codModalidade = codModalidade;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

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

	public String getNumItem() {
		return numItem == null ? "" : numItem;
	}

	public void setNumItem(String numItem) {
		this.numItem = numItem;
	}

	public String getMultaPercentagem() {
		return multaPercentagem == null ? "" : multaPercentagem;
	}

	public void setMultaPercentagem(String multaPercentagem) {
		this.multaPercentagem = multaPercentagem;
	}
}
