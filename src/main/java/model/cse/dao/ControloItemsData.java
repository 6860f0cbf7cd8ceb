package model.cse.dao;

import model.dao.ObjectData;

/**
 * A curricular year and period of a plan that the year-transition rules control.
 */
public class ControloItemsData extends ObjectData {

	private static final long serialVersionUID = 1L;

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

}
