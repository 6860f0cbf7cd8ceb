/*
 * Holds a study cycle's code and description as text; fields start empty and setters turn null
 * into an empty string, so the getters never return null.
 */
package model.siges.dao;

/** A study cycle (siges.t_tbciclos). */
public class CicloData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdCiclo = "";
	private String descCiclo = "";

	public String getCdCiclo() {
		return cdCiclo;
	}

	public void setCdCiclo(String cdCiclo) {
		this.cdCiclo = cdCiclo == null ? "" : cdCiclo;
	}

	public String getDescCiclo() {
		return descCiclo;
	}

	public void setDescCiclo(String descCiclo) {
		this.descCiclo = descCiclo == null ? "" : descCiclo;
	}

}
