package model.csd.dao;

import model.dao.ObjectData;

/**
 * The summaries' configuration (csd.t_config_csd): the days a teacher has to write a lesson's summary.
 */
public class ConfiguracaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text. Callers parse it as a whole number of days, as preparaSumario does with
	 * Long.parseLong.
	 */
	private String nrDiasLancamento = null;

	public String getNrDiasLancamento() {
		return nrDiasLancamento;
	}

	public void setNrDiasLancamento(String nrDiasLancamento) {
		this.nrDiasLancamento = nrDiasLancamento;
	}
}
