package model.csp.dao;

import model.dao.ObjectData;

/**
 * An employee (csp.t_funcionarios): code and name.
 */
public class FuncionarioData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codFunc;
	private String nome;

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
}
