package model.sie.dao;

import model.dao.ObjectData;

/**
 * Holds one rule result for an exam enrolment, per period, discipline and evaluation group. valor
 * and total are Strings, so callers parse them before comparing.
 */
public class RegrasInscricaoExamesData extends ObjectData {

	private String cdPeriodo	= null;
	private String dsPeriodo	= null;
	private String cdDiscip		= null;
	private String dsDiscip		= null;
	private String cdGruAva		= null;
	private String cdAvalia		= null;
	private String dsGruAva		= null;
	/**
	 * cdRegra and dsRegra go together as a code and its text; tipoRegra is kept apart from them.
	 */
	private String cdRegra		= null;
	private String dsRegra      = null;
	/**
	 * valor and total hold separate values, and nothing here checks or sets any relation between
	 * them.
	 */
	private String valor		= null;
	private String total		= null;
	private String tipoRegra	= null;
	
	/**
	 * @return the cdAvalia
	 */
	public String getCdAvalia() {
		return cdAvalia;
	}
	
	/**
	 * @param cdAvalia the cdAvalia to set
	 */
	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}
	
	/**
	 * @return the cdDiscip
	 */
	public String getCdDiscip() {
		return cdDiscip;
	}
	
	/**
	 * @param cdDiscip the cdDiscip to set
	 */
	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}
	
	/**
	 * @return the cdGruAva
	 */
	public String getCdGruAva() {
		return cdGruAva;
	}
	
	/**
	 * @param cdGruAva the cdGruAva to set
	 */
	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}
	
	/**
	 * @return the cdPeriodo
	 */
	public String getCdPeriodo() {
		return cdPeriodo;
	}
	
	/**
	 * @param cdPeriodo the cdPeriodo to set
	 */
	public void setCdPeriodo(String cdPeriodo) {
		this.cdPeriodo = cdPeriodo;
	}
	
	/**
	 * @return the cdRegra
	 */
	public String getCdRegra() {
		return cdRegra;
	}
	
	/**
	 * @param cdRegra the cdRegra to set
	 */
	public void setCdRegra(String cdRegra) {
		this.cdRegra = cdRegra;
	}
	
	/**
	 * @return the dsDiscip
	 */
	public String getDsDiscip() {
		return dsDiscip;
	}
	
	/**
	 * @param dsDiscip the dsDiscip to set
	 */
	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}
	
	/**
	 * @return the dsGruAva
	 */
	public String getDsGruAva() {
		return dsGruAva;
	}
	
	/**
	 * @param dsGruAva the dsGruAva to set
	 */
	public void setDsGruAva(String dsGruAva) {
		this.dsGruAva = dsGruAva;
	}
	
	/**
	 * @return the dsPeriodo
	 */
	public String getDsPeriodo() {
		return dsPeriodo;
	}
	
	/**
	 * @param dsPeriodo the dsPeriodo to set
	 */
	public void setDsPeriodo(String dsPeriodo) {
		this.dsPeriodo = dsPeriodo;
	}
	
	/**
	 * @return the dsRegra
	 */
	public String getDsRegra() {
		return dsRegra;
	}
	
	/**
	 * @param dsRegra the dsRegra to set
	 */
	public void setDsRegra(String dsRegra) {
		this.dsRegra = dsRegra;
	}
	
	/**
	 * @return the tipoRegra
	 */
	public String getTipoRegra() {
		return tipoRegra;
	}
	
	/**
	 * @param tipoRegra the tipoRegra to set
	 */
	public void setTipoRegra(String tipoRegra) {
		this.tipoRegra = tipoRegra;
	}
	
	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}
	
	/**
	 * @param total the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}
	
	/**
	 * @return the valor
	 */
	public String getValor() {
		return valor;
	}
	
	/**
	 * @param valor the valor to set
	 */
	public void setValor(String valor) {
		this.valor = valor;
	}
	
}
