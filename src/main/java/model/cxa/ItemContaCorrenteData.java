/*
 * Holds one account entry as twenty-nine string fields over ObjectData, filled through setters
 * that store each argument unchanged and read through getters that give "" for null. Several
 * values come in pairs, such as total and descTotal, totalPago and descTotalPago, or totalDivida
 * and descTotalDivida, and each half is set on its own. No field is parsed or checked here, so
 * amounts, dates and counts are all text, and any relation among them rests on the code that fills
 * the object.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * An item (debit) of a current account, with what was paid and what is owed.
 * Getters give "" for a value that is not there.
 */
public class ItemContaCorrenteData extends ObjectData {

	/**
	 * Stays 1 while fields are added or removed, so Java serialization keeps reading older streams
	 * of this class; a field missing from such a stream arrives null and its getter then returns
	 * "".
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * codConta and itemConta are independent strings; an unset one reads as "" and so cannot be
	 * told apart from one set to "".
	 */
	private String codConta;
	private String itemConta;
	private String descricao;
	private String tipo;
	private String dataItem;
	private String dataVencimento;
	/**
	 * dataVencimentoFormato3 is a second date field kept beside dataVencimento, and setting one
	 * never updates the other, so a caller must copy a change to both if they are to agree.
	 */
	private String dataVencimentoFormato3;
	/**
	 * No code here computes totalDivida from total and totalPago: with total "100" and totalPago
	 * "40", totalDivida is not "60" but stays whatever a caller last set, or "" if none did.
	 */
	private String total;
	private String descTotal;
	private String totalPago;
	private String descTotalPago;
	private String totalDivida;
	private String descTotalDivida;
	private String valorMontante;
	private String descValorMontante;
	/**
	 * anoLectivo, codPreco, codPropina, codModalidade and numItem repeat field names of PrecoData,
	 * but this class does not extend it, so the two are filled and read separately.
	 */
	private String anoLectivo;
	private String codPreco;
	private String codPropina;
	private String codModalidade;
	private String numItem;
	private String numPrestacao;
	private String idOrigem;
	/**
	 * codEmolumento and codDocumento can both be set at once, and nothing here makes them
	 * exclusive, so a caller deciding which applies must check each.
	 */
	private String codEmolumento;
	private String codDocumento;
	/**
	 * refMB and dataLimiteRefMB are stored separately with no check that one comes with the other,
	 * so either may read "" while the other is set.
	 */
	private String refMB;
	private String dataLimiteRefMB;
	/**
	 * atraso and dias are both text, so a reader comparing them as numbers must parse them; an
	 * unset one gives "", which Integer.parseInt rejects with NumberFormatException.
	 */
	private String atraso;
	private String codMoeda;
	private String dias;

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

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTipo() {
		return tipo == null ? "" : tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDataItem() {
		return dataItem == null ? "" : dataItem;
	}

	public void setDataItem(String dataItem) {
		this.dataItem = dataItem;
	}

	public String getDataVencimento() {
		return dataVencimento == null ? "" : dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getDataVencimentoFormato3() {
		return dataVencimentoFormato3 == null ? "" : dataVencimentoFormato3;
	}

	public void setDataVencimentoFormato3(String dataVencimentoFormato3) {
		this.dataVencimentoFormato3 = dataVencimentoFormato3;
	}

	public String getTotal() {
		return total == null ? "" : total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDescTotal() {
		return descTotal == null ? "" : descTotal;
	}

	public void setDescTotal(String descTotal) {
		this.descTotal = descTotal;
	}

	public String getTotalPago() {
		return totalPago == null ? "" : totalPago;
	}

	public void setTotalPago(String totalPago) {
		this.totalPago = totalPago;
	}

	public String getDescTotalPago() {
		return descTotalPago == null ? "" : descTotalPago;
	}

	public void setDescTotalPago(String descTotalPago) {
		this.descTotalPago = descTotalPago;
	}

	public String getTotalDivida() {
		return totalDivida == null ? "" : totalDivida;
	}

	public void setTotalDivida(String totalDivida) {
		this.totalDivida = totalDivida;
	}

	public String getDescTotalDivida() {
		return descTotalDivida == null ? "" : descTotalDivida;
	}

	public void setDescTotalDivida(String descTotalDivida) {
		this.descTotalDivida = descTotalDivida;
	}

	public String getValorMontante() {
		return valorMontante == null ? "" : valorMontante;
	}

	public void setValorMontante(String valorMontante) {
		this.valorMontante = valorMontante;
	}

	public String getDescValorMontante() {
		return descValorMontante == null ? "" : descValorMontante;
	}

	public void setDescValorMontante(String descValorMontante) {
		this.descValorMontante = descValorMontante;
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

	public String getNumPrestacao() {
		return numPrestacao == null ? "" : numPrestacao;
	}

	public void setNumPrestacao(String numPrestacao) {
		this.numPrestacao = numPrestacao;
	}

	public String getIdOrigem() {
		return idOrigem == null ? "" : idOrigem;
	}

	public void setIdOrigem(String idOrigem) {
		this.idOrigem = idOrigem;
	}

	public String getCodEmolumento() {
		return codEmolumento == null ? "" : codEmolumento;
	}

	public void setCodEmolumento(String codEmolumento) {
		this.codEmolumento = codEmolumento;
	}

	public String getCodDocumento() {
		return codDocumento == null ? "" : codDocumento;
	}

	public void setCodDocumento(String codDocumento) {
		this.codDocumento = codDocumento;
	}

	public String getRefMB() {
		return refMB == null ? "" : refMB;
	}

	public void setRefMB(String refMB) {
		this.refMB = refMB;
	}

	public String getDataLimiteRefMB() {
		return dataLimiteRefMB == null ? "" : dataLimiteRefMB;
	}

	public void setDataLimiteRefMB(String dataLimiteRefMB) {
		this.dataLimiteRefMB = dataLimiteRefMB;
	}

	public String getAtraso() {
		return atraso == null ? "" : atraso;
	}

	public void setAtraso(String atraso) {
		this.atraso = atraso;
	}

	public String getCodMoeda() {
		return codMoeda == null ? "" : codMoeda;
	}

	public void setCodMoeda(String codMoeda) {
		this.codMoeda = codMoeda;
	}

	public String getDias() {
		return dias == null ? "" : dias;
	}

	public void setDias(String dias) {
		this.dias = dias;
	}
}
