package model.cse.dao;

import model.dao.ObjectData;

/**
 * One entry of a code table offered in a form's lists (a country, a profession, an institution...).
 */
public class TabelaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields start null and the setters keep null, so callers of the getters must handle it.
	 */
	private String codigo = null;
	private String descricao = null;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
