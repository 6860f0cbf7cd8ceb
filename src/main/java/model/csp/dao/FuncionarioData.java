package model.csp.dao;

import model.dao.ObjectData;

/** An employee: code, name and short name ("" when none). */
public class FuncionarioData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codFunc = null;
	private String nome = null;
	private String abreviaturaNome = "";

	public String getCodFunc() {
		return codFunc;
	}

	public void setCodFunc(String codFunc) {
		this.codFunc = codFunc;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getAbreviaturaNome() {
		return abreviaturaNome;
	}

	public void setAbreviaturaNome(String abreviaturaNome) {
		this.abreviaturaNome = abreviaturaNome == null ? "" : abreviaturaNome;
	}
}
