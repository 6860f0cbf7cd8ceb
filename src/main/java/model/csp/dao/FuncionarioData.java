package model.csp.dao;

import model.dao.ObjectData;

/**
 * An employee (csp.t_funcionarios) with the name of the person (siges.t_individuo).
 */
public class FuncionarioData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codFunc = null;
	private String nome = null;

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
