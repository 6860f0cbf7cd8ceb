/*
 * Holds a fee record as seven string fields over ObjectData. Values are read through getters that
 * give "" for null and written through setters that store their argument unchanged, null included.
 */
package model.cxa;

import model.dao.ObjectData;

/**
 * A fee (emolumento) and its value for a student.
 * Getters give "" for a value that is not there.
 */
public class EmolumentoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codEmolumento;
	private String descricao;
	private String valor;
	private String descValor;
	/**
	 * valorAluno is a separate field from valor, and no code here derives one from the other, so
	 * each must be set on its own.
	 */
	private String valorAluno;
	private String dsMoeda;
	/**
	 * codMoeda and dsMoeda are set independently and nothing keeps them in step, so a caller
	 * changing one should change the other too.
	 */
	private String codMoeda;

	public String getCodEmolumento() {
		return codEmolumento == null ? "" : codEmolumento;
	}

	public void setCodEmolumento(String codEmolumento) {
		this.codEmolumento = codEmolumento;
	}

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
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

	public String getValorAluno() {
		return valorAluno == null ? "" : valorAluno;
	}

	public void setValorAluno(String valorAluno) {
		this.valorAluno = valorAluno;
	}

	public String getDsMoeda() {
		return dsMoeda == null ? "" : dsMoeda;
	}

	public void setDsMoeda(String dsMoeda) {
		this.dsMoeda = dsMoeda;
	}

	public String getCodMoeda() {
		return codMoeda == null ? "" : codMoeda;
	}

	public void setCodMoeda(String codMoeda) {
		this.codMoeda = codMoeda;
	}
}
