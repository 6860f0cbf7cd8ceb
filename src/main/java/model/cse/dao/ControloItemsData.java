/*
 * Holds a curricular year and period of a plan that the year-transition rules control, and in the
 * same object the optional fields of an enrolment-rule item. Every property is a String that stays
 * null until its setter is called, and no setter checks or converts what it stores.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A curricular year and period of a plan that the year-transition rules control.
 */
public class ControloItemsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * The year and period are text, so ordering or comparing them numerically needs parsing by the
	 * caller.
	 */
	private String cdASCur = null;
	private String cdDuracao = null;

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	// Enrolment rules: the item, its kind, reference value and the student's value
	private String dsItem = null;
	private String cdTipoItem = null;
	private String vlValor = null;
	private String cdValorAluno = null;
	/**
	 * vlASCur and vlDuracao are separate properties from cdASCur and cdDuracao, so setting one
	 * pair leaves the other pair untouched.
	 */
	private String vlASCur = null;
	private String vlDuracao = null;
	private String cdTipo = null;
	private String cdItem = null;
	/**
	 * The item code and its index are text as well; a caller that needs them as numbers has to
	 * convert them, for example "3" to 3.
	 */
	private String nrIndex = null;

	public String getDsItem() {
		return dsItem;
	}

	public void setDsItem(String dsItem) {
		this.dsItem = dsItem;
	}

	public String getCdTipoItem() {
		return cdTipoItem;
	}

	public void setCdTipoItem(String cdTipoItem) {
		this.cdTipoItem = cdTipoItem;
	}

	public String getVlValor() {
		return vlValor;
	}

	public void setVlValor(String vlValor) {
		this.vlValor = vlValor;
	}

	public String getCdValorAluno() {
		return cdValorAluno;
	}

	public void setCdValorAluno(String cdValorAluno) {
		this.cdValorAluno = cdValorAluno;
	}

	public String getVlASCur() {
		return vlASCur;
	}

	public void setVlASCur(String vlASCur) {
		this.vlASCur = vlASCur;
	}

	public String getVlDuracao() {
		return vlDuracao;
	}

	public void setVlDuracao(String vlDuracao) {
		this.vlDuracao = vlDuracao;
	}

	public String getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}

	public String getCdItem() {
		return cdItem;
	}

	public void setCdItem(String cdItem) {
		this.cdItem = cdItem;
	}

	public String getNrIndex() {
		return nrIndex;
	}

	public void setNrIndex(String nrIndex) {
		this.nrIndex = nrIndex;
	}
}
