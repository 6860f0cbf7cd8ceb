package model.cxa;

import model.dao.ObjectData;

/**
 * A payment mode of requested documents.
 * Getters give "" for a value that is not there.
 */
public class ModoPagamentoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/** The payment mode code of Multibanco (ATM) payments. */
	public static final String MULTIBANCO = "1";

	private String codModoPagamento;
	private String descricao;

	public String getCodModoPagamento() {
		// Compare with MULTIBANCO using equals on this getter; an unset mode gives "" and so never
		// matches.
		return codModoPagamento == null ? "" : codModoPagamento;
	}

	public void setCodModoPagamento(String codModoPagamento) {
		this.codModoPagamento = codModoPagamento;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
