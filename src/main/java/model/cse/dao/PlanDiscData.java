/*
 * Holds one plan discipline with its curricular year. Unlike the ObjectData rows, it implements
 * Serializable directly. Each field starts as an empty string and every setter turns null into
 * one, so getters never return null.
 */
package model.cse.dao;

/** A discipline of a plan (cse.t_plandis) with its curricular year. */
public class PlanDiscData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdASCur = "";
	private String cdDiscip = "";
	private String dsDiscip = "";

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur == null ? "" : cdASCur;
	}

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
