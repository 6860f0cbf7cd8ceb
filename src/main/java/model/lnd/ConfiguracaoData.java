/*
 * Carries the grade-sheet configuration settings as nine String fields, each null until a setter
 * assigns it. Nothing is parsed or checked: values that may hold flags or numbers stay as the text
 * given, and each getter returns exactly what its setter last stored.
 */
package model.lnd;

import model.dao.ObjectData;

/**
 * The grade-sheet (LND) configuration of lnd.t_config_lnd.
 */
public class ConfiguracaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * No defaults are applied; a setting the loading code never sets reads as null, so callers
	 * must handle null for all nine.
	 */
	private String mostrarTipoAluno = null;
	private String imprimirPautaSeLancada = null;
	private String alterarDatas = null;
	/**
	 * Held as text like the rest; turning it into a number is up to whoever reads it.
	 */
	private String notaMinimaImpressao = null;
	private String docEscolheNotaMinImp = null;
	private String existeNotaMinImpressao = null;
	private String activarSegurancaPautas = null;
	/**
	 * staEpoAviso and dsStaEpoAviso are separate fields with their own accessors; setting one does
	 * not touch the other.
	 */
	private String staEpoAviso = null;
	private String dsStaEpoAviso = null;

	public String getMostrarTipoAluno() {
		return mostrarTipoAluno;
	}

	public void setMostrarTipoAluno(String mostrarTipoAluno) {
		this.mostrarTipoAluno = mostrarTipoAluno;
	}

	public String getImprimirPautaSeLancada() {
		return imprimirPautaSeLancada;
	}

	public void setImprimirPautaSeLancada(String imprimirPautaSeLancada) {
		this.imprimirPautaSeLancada = imprimirPautaSeLancada;
	}

	public String getAlterarDatas() {
		return alterarDatas;
	}

	public void setAlterarDatas(String alterarDatas) {
		this.alterarDatas = alterarDatas;
	}

	public String getNotaMinimaImpressao() {
		return notaMinimaImpressao;
	}

	public void setNotaMinimaImpressao(String notaMinimaImpressao) {
		this.notaMinimaImpressao = notaMinimaImpressao;
	}

	public String getDocEscolheNotaMinImp() {
		return docEscolheNotaMinImp;
	}

	public void setDocEscolheNotaMinImp(String docEscolheNotaMinImp) {
		this.docEscolheNotaMinImp = docEscolheNotaMinImp;
	}

	public String getExisteNotaMinImpressao() {
		return existeNotaMinImpressao;
	}

	public void setExisteNotaMinImpressao(String existeNotaMinImpressao) {
		this.existeNotaMinImpressao = existeNotaMinImpressao;
	}

	public String getActivarSegurancaPautas() {
		return activarSegurancaPautas;
	}

	public void setActivarSegurancaPautas(String activarSegurancaPautas) {
		this.activarSegurancaPautas = activarSegurancaPautas;
	}

	public String getStaEpoAviso() {
		return staEpoAviso;
	}

	public void setStaEpoAviso(String staEpoAviso) {
		this.staEpoAviso = staEpoAviso;
	}

	public String getDsStaEpoAviso() {
		return dsStaEpoAviso;
	}

	public void setDsStaEpoAviso(String dsStaEpoAviso) {
		this.dsStaEpoAviso = dsStaEpoAviso;
	}
}
