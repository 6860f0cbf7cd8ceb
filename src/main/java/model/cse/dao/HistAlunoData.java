package model.cse.dao;

import model.dao.ObjectData;

/**
 * A row of the student history (cse.t_histalun). Values kept as Strings.
 */
public class HistAlunoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdASCur = null;

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}
}
