/*
 * Holds a frequency regime's code and description. Both start empty and each setter stores an
 * empty string for null, so neither getter returns null.
 */
package model.cse.dao;

/** A frequency regime (cse.t_tbregimes). */
public class RegimeData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdRegime = "";
	private String dsRegime = "";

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

}
