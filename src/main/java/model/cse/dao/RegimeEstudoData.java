/*
 * Carries a study regime's code and description together with the student type code it leads to.
 * All three fields start empty and each setter stores an empty string for null, so no getter ever
 * returns null.
 */
package model.cse.dao;

/** A study regime (cse.t_tbregime_estudo) and the student type it gives. */
public class RegimeEstudoData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdRegime = "";
	private String dsRegime = "";
	private String cdTipoAluno = "";

	public String getCdRegime() {
		return cdRegime;
	}

	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime == null ? "" : cdRegime;
	}

	public String getDsRegime() {
		return dsRegime;
	}

	public void setDsRegime(String dsRegime) {
		this.dsRegime = dsRegime == null ? "" : dsRegime;
	}

	public String getCdTipoAluno() {
		return cdTipoAluno;
	}

	public void setCdTipoAluno(String cdTipoAluno) {
		this.cdTipoAluno = cdTipoAluno == null ? "" : cdTipoAluno;
	}

}
