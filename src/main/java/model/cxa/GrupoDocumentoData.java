/*
 * Holds a document group as three strings over ObjectData, with getters mapping null to "" and
 * setters storing input unchanged.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A group of documents.
 * Getters give "" for a value that is not there.
 */
public class GrupoDocumentoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codGrupo;
	private String descricao;
	/**
	 * ordem is text, so sorting by it compares strings: "10" comes before "9" unless the caller
	 * parses it as a number first.
	 */
	private String ordem;

	public String getCodGrupo() {
		return codGrupo == null ? "" : codGrupo;
	}

	public void setCodGrupo(String codGrupo) {
		this.codGrupo = codGrupo;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getOrdem() {
		return ordem == null ? "" : ordem;
	}

	public void setOrdem(String ordem) {
		this.ordem = ordem;
	}
}
