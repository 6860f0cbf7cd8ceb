/*
 * Holds one precedence row as plain Serializable strings. cdDiscip and dsDiscip name the
 * discipline that has the precedence, and the fields ending in Pre describe what it requires. Each
 * field starts empty and every setter maps null to an empty string, so getters never return null
 * and an absent value reads as empty.
 */
package model.cse.dao;

/** A precedence of a plan discipline (cse.t_precedencias): the discipline it requires, of which course, plan and branch. */
public class PrecedenciasData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdDiscip = "";
	private String dsDiscip = "";
	/**
	 * Descriptions, not codes, of the required discipline's course, plan and branch.
	 */
	private String dsCurPre = "";
	private String dsPlaPre = "";
	private String dsRamPre = "";
	/**
	 * cdOpcPre with dsOpcPre, and cdDisPre with dsDisPre, are code and description pairs. An empty
	 * code means the value was null or never set.
	 */
	private String cdOpcPre = "";
	private String dsOpcPre = "";
	private String cdDisPre = "";
	private String dsDisPre = "";
	/**
	 * cdGruPre, nrConjunt and tipo are kept as raw strings. nrConjunt needs a check for empty
	 * before any numeric parsing, since Integer.parseInt rejects an empty string.
	 */
	private String cdGruPre = "";
	private String nrConjunt = "";
	private String tipo = "";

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

	public String getDsCurPre() {
		return dsCurPre;
	}

	public void setDsCurPre(String dsCurPre) {
		this.dsCurPre = dsCurPre == null ? "" : dsCurPre;
	}

	public String getDsPlaPre() {
		return dsPlaPre;
	}

	public void setDsPlaPre(String dsPlaPre) {
		this.dsPlaPre = dsPlaPre == null ? "" : dsPlaPre;
	}

	public String getDsRamPre() {
		return dsRamPre;
	}

	public void setDsRamPre(String dsRamPre) {
		this.dsRamPre = dsRamPre == null ? "" : dsRamPre;
	}

	public String getCdOpcPre() {
		return cdOpcPre;
	}

	public void setCdOpcPre(String cdOpcPre) {
		this.cdOpcPre = cdOpcPre == null ? "" : cdOpcPre;
	}

	public String getDsOpcPre() {
		return dsOpcPre;
	}

	public void setDsOpcPre(String dsOpcPre) {
		this.dsOpcPre = dsOpcPre == null ? "" : dsOpcPre;
	}

	public String getCdDisPre() {
		return cdDisPre;
	}

	public void setCdDisPre(String cdDisPre) {
		this.cdDisPre = cdDisPre == null ? "" : cdDisPre;
	}

	public String getDsDisPre() {
		return dsDisPre;
	}

	public void setDsDisPre(String dsDisPre) {
		this.dsDisPre = dsDisPre == null ? "" : dsDisPre;
	}

	public String getCdGruPre() {
		return cdGruPre;
	}

	public void setCdGruPre(String cdGruPre) {
		this.cdGruPre = cdGruPre == null ? "" : cdGruPre;
	}

	public String getNrConjunt() {
		return nrConjunt;
	}

	public void setNrConjunt(String nrConjunt) {
		this.nrConjunt = nrConjunt == null ? "" : nrConjunt;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo == null ? "" : tipo;
	}

}
