/*
 * Carries one period row from PeriodoOracleHome: the school year code, the period code, and the
 * description the database derives from it (CdDuracaoCalc). findPeriodoDateOfAnoLectivo selects
 * only CdLectivo, so its result leaves the other two fields null.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A period (cd_duracao) of a school year, with its description. Values kept as Strings.
 */
public class PeriodoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo = null;
	private String cdDuracao = null;
	private String cdDuracaoCalc = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdDuracaoCalc() {
		return cdDuracaoCalc;
	}

	public void setCdDuracaoCalc(String cdDuracaoCalc) {
		this.cdDuracaoCalc = cdDuracaoCalc;
	}
}
