/*
 * Holds a discipline's code and description as Strings that are never null, since both start empty
 * and each setter stores an empty string in place of null.
 */
package model.sia.dao;

/** A discipline. */
public class DisciplinaData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdDiscip = "";
	private String dsDiscip = "";

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip == null ? "" : cdDiscip;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip == null ? "" : dsDiscip;
	}

}
