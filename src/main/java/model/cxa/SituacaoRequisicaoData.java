/*
 * Describes one situation of a document request: its code, description, sigla and the three flags
 * cancelavel, concluida and cancelada. All of these are held as text.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A situation a document request can be in.
 * Getters give "" for a value that is not there.
 */
public class SituacaoRequisicaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codSituacao;
	private String descricao;
	private String sigla;
	/**
	 * An unset flag reads as "", so a test for a set flag value treats an unset flag as not set.
	 */
	private String cancelavel;
	private String concluida;
	private String cancelada;

	public String getCodSituacao() {
		return codSituacao == null ? "" : codSituacao;
	}

	public void setCodSituacao(String codSituacao) {
		this.codSituacao = codSituacao;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getSigla() {
		return sigla == null ? "" : sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public String getCancelavel() {
		return cancelavel == null ? "" : cancelavel;
	}

	public void setCancelavel(String cancelavel) {
		this.cancelavel = cancelavel;
	}

	public String getConcluida() {
		return concluida == null ? "" : concluida;
	}

	public void setConcluida(String concluida) {
		this.concluida = concluida;
	}

	public String getCancelada() {
		return cancelada == null ? "" : cancelada;
	}

	public void setCancelada(String cancelada) {
		this.cancelada = cancelada;
	}
}
