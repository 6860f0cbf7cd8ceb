/*
 * Carries twelve string fields of a requestable document as a plain bean over ObjectData. Values
 * are set one by one through setters that store their argument unchanged, null included, and read
 * through getters that turn null into "". Codes, amounts and the active flag are all kept as text,
 * so nothing here parses, checks or links them, and any rule between fields rests on the code that
 * fills the object.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A document that can be requested (certificates, diplomas, course notes).
 * Getters give "" for a value that is not there.
 */
public class DocumentoData extends ObjectData {

	/**
	 * Kept at 1 while fields change, so Java serialization still reads older streams of this
	 * class; a field absent from such a stream stays null and its getter then gives "".
	 */
	private static final long serialVersionUID = 1L;

	private String codDocumento;
	private String descricao;
	private String codGrupo;
	private String descricaoGrupo;
	private String codTipoDocumento;
	/**
	 * valor is stored as given, with no number parsing, so a well-formed amount and a malformed
	 * one are held alike and any conversion belongs to whoever reads it.
	 */
	private String valor;
	private String descValor;
	private String codMoeda;
	private String codFuncionario;
	/**
	 * activo is plain text, not a boolean, so an unset value reads as "" and callers must handle
	 * that apart from whatever active marker they compare against.
	 */
	private String activo;
	private String codCurso;
	private String codDisciplina;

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

	public String getCodGrupo() {
		return codGrupo == null ? "" : codGrupo;
	}

	public void setCodGrupo(String codGrupo) {
		this.codGrupo = codGrupo;
	}

	public String getDescricaoGrupo() {
		return descricaoGrupo == null ? "" : descricaoGrupo;
	}

	public void setDescricaoGrupo(String descricaoGrupo) {
		this.descricaoGrupo = descricaoGrupo;
	}

	public String getCodTipoDocumento() {
		return codTipoDocumento == null ? "" : codTipoDocumento;
	}

	public void setCodTipoDocumento(String codTipoDocumento) {
		this.codTipoDocumento = codTipoDocumento;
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

	public String getCodMoeda() {
		return codMoeda == null ? "" : codMoeda;
	}

	public void setCodMoeda(String codMoeda) {
		this.codMoeda = codMoeda;
	}

	public String getCodFuncionario() {
		return codFuncionario == null ? "" : codFuncionario;
	}

	public void setCodFuncionario(String codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	public String getActivo() {
		return activo == null ? "" : activo;
	}

	public void setActivo(String activo) {
		this.activo = activo;
	}

	public String getCodCurso() {
		return codCurso == null ? "" : codCurso;
	}

	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	public String getCodDisciplina() {
		return codDisciplina == null ? "" : codDisciplina;
	}

	public void setCodDisciplina(String codDisciplina) {
		this.codDisciplina = codDisciplina;
	}
}
