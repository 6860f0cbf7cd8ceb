package model.cxa;

import model.dao.ObjectData;

/**
 * A tuition fee.
 * Getters give "" for a value that is not there.
 */
public class PropinaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * A code set to null reads back as "", the same as an empty code.
	 */
	private String codPropina;
	private String descricao;

	public String getCodPropina() {
		return codPropina == null ? "" : codPropina;
	}

	public void setCodPropina(String codPropina) {
		this.codPropina = codPropina;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
