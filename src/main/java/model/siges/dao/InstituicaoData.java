/*
 * Bean for one institution row. InstituicaoOracleHome aliases its columns CdInstituic and
 * DsInstituic to match these properties, and both fields start null until set.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * An institution (siges.t_tbinstituic).
 */
public class InstituicaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdInstituic = null;
	private String dsInstituic = null;

	public String getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getDsInstituic() {
		return dsInstituic;
	}

	public void setDsInstituic(String dsInstituic) {
		this.dsInstituic = dsInstituic;
	}
}
