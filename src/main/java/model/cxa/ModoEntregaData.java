package model.cxa;

import model.dao.ObjectData;

/**
 * A delivery mode of requested documents.
 * Getters give "" for a value that is not there.
 */
public class ModoEntregaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * The code is text and is compared as such, so "1" and "01" are different modes.
	 */
	private String codModoEntrega;
	private String descricao;

	public String getCodModoEntrega() {
		return codModoEntrega == null ? "" : codModoEntrega;
	}

	public void setCodModoEntrega(String codModoEntrega) {
		this.codModoEntrega = codModoEntrega;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
