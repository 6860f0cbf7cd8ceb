package model.cse.dao;

import model.dao.ObjectData;

/**
 * An evaluation season (cse.t_epoava): its group, number and name.
 */
public class EpocaAvaliacaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdGruAva = null;
	private String cdAvalia = null;
	private String cdGruAvaForm = null;

	public String getCdGruAva() {
		return cdGruAva;
	}

	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	public String getCdAvalia() {
		return cdAvalia;
	}

	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	/** The season's name. */
	public String getCdGruAvaForm() {
		return cdGruAvaForm;
	}

	public void setCdGruAvaForm(String cdGruAvaForm) {
		this.cdGruAvaForm = cdGruAvaForm;
	}
}
