/*
 * Holds one grade-review request state as a code and its description, both as text.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A state of a grade-review request.
 */
public class EstadosPedidoRevisaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdEstado = null;
	private String dsEstado = null;

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getDsEstado() {
		return dsEstado;
	}

	public void setDsEstado(String dsEstado) {
		this.dsEstado = dsEstado;
	}
}
