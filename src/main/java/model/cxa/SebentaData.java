/*
 * Holds one set of course notes as text: the document it is sold as, the subject, the author, the
 * page count and the price. codDocumento and codDisciplina match cxa.t_sebentas.cd_documento and
 * cd_discip, the columns DocumentoOracleHome.findAllSebentasOrderByGrupo joins and filters on.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * Course notes (a document of a subject).
 * Getters give "" for a value that is not there.
 */
public class SebentaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codDocumento;
	private String descricao;
	private String codDisciplina;
	private String autor;
	/**
	 * The page count is held as text and reads "" when unset, not zero.
	 */
	private String paginas;
	/**
	 * The raw amount and its display text are set separately, so a price change has to set both.
	 */
	private String valor;
	private String descValor;

	public String getCodDocumento() {
		return codDocumento == null ? "" : codDocumento;
	}

	public void setCodDocumento(String codDocumento) {
		this.codDocumento = codDocumento;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodDisciplina() {
		return codDisciplina == null ? "" : codDisciplina;
	}

	public void setCodDisciplina(String codDisciplina) {
		this.codDisciplina = codDisciplina;
	}

	public String getAutor() {
		return autor == null ? "" : autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public String getPaginas() {
		return paginas == null ? "" : paginas;
	}

	public void setPaginas(String paginas) {
		this.paginas = paginas;
	}

	public String getValor() {
		return valor == null ? "" : valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getDescValor() {
		return descValor == null ? "" : descValor;
	}

	public void setDescValor(String descValor) {
		this.descValor = descValor;
	}
}
