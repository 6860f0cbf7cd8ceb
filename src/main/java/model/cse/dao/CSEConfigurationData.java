/*
 * Holds the five enrolment settings that CSEFactory.getCSEConfigurations returns as a serializable
 * bean. Each field starts as the empty string, and every setter stores "" in place of null, so the
 * getters never return null.
 */
package model.cse.dao;

/** The CSE settings of enrolments (cse.t_cse_configuracoes). */
public class CSEConfigurationData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The values are kept as the raw strings they arrive as; no setter checks, trims or converts
	 * them.
	 */
	private String vagasExlusivas = "";
	private String validaCorrespondencias = "";
	private String turmaUnicaPorPeriodo = "";
	private String escOrdTunicas = "";
	private String escOrdTunicasPer = "";

	public String getVagasExlusivas() {
		return vagasExlusivas;
	}

	public void setVagasExlusivas(String vagasExlusivas) {
		// A null becomes "", so callers can call equals on the getter's result without a null
		// check; the other four setters follow the same rule.
		this.vagasExlusivas = vagasExlusivas == null ? "" : vagasExlusivas;
	}

	public String getValidaCorrespondencias() {
		return validaCorrespondencias;
	}

	public void setValidaCorrespondencias(String validaCorrespondencias) {
		this.validaCorrespondencias = validaCorrespondencias == null ? "" : validaCorrespondencias;
	}

	public String getTurmaUnicaPorPeriodo() {
		return turmaUnicaPorPeriodo;
	}

	public void setTurmaUnicaPorPeriodo(String turmaUnicaPorPeriodo) {
		this.turmaUnicaPorPeriodo = turmaUnicaPorPeriodo == null ? "" : turmaUnicaPorPeriodo;
	}

	public String getEscOrdTunicas() {
		return escOrdTunicas;
	}

	public void setEscOrdTunicas(String escOrdTunicas) {
		this.escOrdTunicas = escOrdTunicas == null ? "" : escOrdTunicas;
	}

	public String getEscOrdTunicasPer() {
		return escOrdTunicasPer;
	}

	public void setEscOrdTunicasPer(String escOrdTunicasPer) {
		this.escOrdTunicasPer = escOrdTunicasPer == null ? "" : escOrdTunicasPer;
	}

}
