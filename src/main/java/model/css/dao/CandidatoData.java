package model.css.dao;

import model.dao.ObjectData;

/**
 * A candidate of a school year (css.t_candidatos). Values kept as Strings.
 */
public class CandidatoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo = null;
	private String cdCandidato = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdCandidato() {
		return cdCandidato;
	}

	public void setCdCandidato(String cdCandidato) {
		this.cdCandidato = cdCandidato;
	}
}
