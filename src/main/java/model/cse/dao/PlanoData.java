package model.cse.dao;

/**
 * Data object para encapsular os dados relativos a um plano.
 */
public final class PlanoData {
	/**
	 * All fields are strings and start as null. The getter and setter names match the FIELD_
	 * constants in PlanoHome, for example "CdPlano" for getCdPlano and setCdPlano.
	 */
	private String cdCurso = null;
	private String cdPlano = null;
	private String nmPlano = null;
	private String cdOrganiz = null;
	private String dsOrganiz = null;
	private String cdValIns = null;
	private String cdCalFin = null;
	private String cdCalPar = null;
	private String cdCalEst = null;
	private String cdArrFin = null;
	private String cdArrPar = null;
	private String cdArrEst = null;
	private String cdArrDis = null;
	private String cicloFin = null;
	private String cicloPar = null;
	private String cicloEst = null;
	private String homepage = null;
	private String cdOrgCurso = null;
	private String dsOrgCurso = null;
	private String cdActivo = null;

	/** Inicializa um PlanoData com todos os campos a null */
	public PlanoData() {
		// No field is set here; every value stays null until its setter is called.
		super();
	}

	/** Devolve o campo CdActivo */
	public String getCdActivo() {
		return cdActivo;
	}

	/**
	 * Actualiza o campo CdActivo
	 * 
	 * @param cdActivo
	 *            o novo c贸digo de activo
	 */
	public void setCdActivo(String cdActivo) {
		// Setters store the value as given, with no check or trimming.
		this.cdActivo = cdActivo;
	}

	/** Devolve o campo CdArrDis (C贸digo de arredondamento obtidos na disserta莽茫o) */
	public String getCdArrDis() {
		return cdArrDis;
	}

	/**
	 * Actualiza o campo CdArrDis (C贸digo de arredondamento na disserta莽茫o)
	 * 
	 * @param cdArrDis
	 *            c贸digo de arredondamento na disserta莽茫o
	 */
	public void setCdArrDis(String cdArrDis) {
		this.cdArrDis = cdArrDis;
	}

	/** Devolve o campo CdArrEst (C贸digo de arredondamento obtidos nos estudos) */
	public String getCdArrEst() {
		return cdArrEst;
	}

	/**
	 * Actualiza o campo CdArrEst (C贸digo de arredondamento obtidos nos estudos)
	 * 
	 * @param cdArrEst
	 *            c贸digo de arredondamento nos estudos
	 */
	public void setCdArrEst(String cdArrEst) {
		this.cdArrEst = cdArrEst;
	}

	/** Devolve o campo CdArrFin (C贸digo de arredondamento obtida no curso) */
	public String getCdArrFin() {
		return cdArrFin;
	}

	/**
	 * Actualiza o campo CdArrFin (C贸digo de arredondamento no curso)
	 * 
	 * @param cdArrFin
	 *            o novo c贸digo de arredondamento no curso
	 */
	public void setCdArrFin(String cdArrFin) {
		this.cdArrFin = cdArrFin;
	}

	/** Devolve o campo CdArrPar (C贸digo de arredondamento obtidos nos p贸s-graduados) */
	public String getCdArrPar() {
		return cdArrPar;
	}

	/**
	 * Actualiza o campo CdArrPar (C贸digo de arredondamento no p贸s-graduado)
	 * 
	 * @param cdArrPar
	 *            c贸digo de arredondamento no p贸s-graduado
	 */
	public void setCdArrPar(String cdArrPar) {
		this.cdArrPar = cdArrPar;
	}

	/** Devolve o campo CdCalEst (C贸digo de c谩lculo obtido nos estudos) */
	public String getCdCalEst() {
		return cdCalEst;
	}

	/**
	 * Actualiza o campo CdCalEst (C贸digo de c谩lculo nos estudos)
	 * 
	 * @param cdCalEst
	 *            o novo c贸digo de c谩lculo nos estudos
	 */
	public void setCdCalEst(String cdCalEst) {
		this.cdCalEst = cdCalEst;
	}

	/** Devolve o campo CdCalFin (C贸digo de c谩lculo obtido no curso) */
	public String getCdCalFin() {
		return cdCalFin;
	}

	/**
	 * Actualiza o campo CdCalFin (C贸digo de c谩lculo no curso)
	 * 
	 * @param cdCalFin
	 *            o novo c贸digo de c谩lculo no curso
	 */
	public void setCdCalFin(String cdCalFin) {
		this.cdCalFin = cdCalFin;
	}

	/** Devolve o campo CdCalPar (C贸digo de c谩lculo obtido nos post-graduados) */
	public String getCdCalPar() {
		return cdCalPar;
	}

	/**
	 * Actualiza o campo CdCalPar (C贸digo de c谩lculo nos post-graduados)
	 * 
	 * @param cdCalPar
	 *            c贸digo de c谩lculo nos post-graduados
	 */
	public void setCdCalPar(String cdCalPar) {
		this.cdCalPar = cdCalPar;
	}

	/** Devolve o campo CdCurso (C贸digo do curso) */
	public String getCdCurso() {
		return cdCurso;
	}

	/**
	 * Actualiza o campo CdCurso (C贸digo do curso)
	 * 
	 * @param cdCurso
	 *            C贸digo do curso
	 */
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	/** Devolve o campo CdOrgCurso (C贸digo da organiza莽茫o do curso) */
	public String getCdOrgCurso() {
		return cdOrgCurso;
	}

	/**
	 * Actualiza o campo CdOrgCurso (C贸digo da organiza莽茫o do curso)
	 * 
	 * @param cdOrgCurso
	 *            o novo c贸digo da organiza莽茫o do curso
	 */
	public void setCdOrgCurso(String cdOrgCurso) {
		this.cdOrgCurso = cdOrgCurso;
	}

	/** Devolve o campo CdOrganiz (C贸digo da organiza莽茫o do plano) */
	public String getCdOrganiz() {
		return cdOrganiz;
	}

	/**
	 * Actualiza o campo CdOrganiz (C贸digo da organiza莽茫o do plano)
	 * 
	 * @param cdOrganiz
	 *            o novo c贸digo da organiza莽茫o do plano
	 */
	public void setCdOrganiz(String cdOrganiz) {
		this.cdOrganiz = cdOrganiz;
	}

	/** Devolve o campo CdPlano (C贸digo do plano) */
	public String getCdPlano() {
		return cdPlano;
	}

	/**
	 * Actualiza o campo CdPlano (C贸digo do plano)
	 * 
	 * @param cdPlano
	 *            C贸digo do plano
	 */
	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	/**
	 * Devolve o campo CdPlano (C贸digo do plano) como um int
	 * 
	 * @return codigo do plano como um int
	 */
	public Integer getCdPlanoInt() {
		// Parses cdPlano each time it is called. It throws NumberFormatException when cdPlano is
		// null or not a decimal integer; for example, "12" gives 12 and "A1" throws.
		return new Integer(this.cdPlano);
	}

	/** Devolve o campo CdValIns (C贸digo de valida莽茫o de inscri莽茫o) */
	public String getCdValIns() {
		return cdValIns;
	}

	/**
	 * Actualiza o campo CdValIns (C贸digo de valida莽茫o de inscri莽茫o)
	 * 
	 * @param cdValIns
	 *            o novo C贸digo de valida莽茫o de inscri莽茫o
	 */
	public void setCdValIns(String cdValIns) {
		this.cdValIns = cdValIns;
	}

	/** Devolve o campo CicloEst (Ciclo dos estudos) */
	public String getCicloEst() {
		return cicloEst;
	}

	/**
	 * Actualiza o campo CicloEst (Ciclo dos estudos)
	 * 
	 * @param cicloEst
	 *            o novo ciclo dos estudos
	 */
	public void setCicloEst(String cicloEst) {
		this.cicloEst = cicloEst;
	}

	/** Devolve o campo CicloFin (Ciclo no final do curso) */
	public String getCicloFin() {
		return cicloFin;
	}

	/**
	 * Actualiza o campo CicloFin (Ciclo no final do curso)
	 * 
	 * @param cicloFin
	 *            o novo ciclo no final do curso
	 */
	public void setCicloFin(String cicloFin) {
		this.cicloFin = cicloFin;
	}

	/** Devolve o campo CicloPar (Ciclo dos p贸s-graduados) */
	public String getCicloPar() {
		return cicloPar;
	}

	/**
	 * Actualiza o campo CicloPar (Ciclo dos p贸s-graduados)
	 * 
	 * @param cicloPar
	 *            o novo ciclo dos p贸s-graduados
	 */
	public void setCicloPar(String cicloPar) {
		this.cicloPar = cicloPar;
	}

	/** Devolve o campo DsOrgCurso (Designa莽茫o da organiza莽茫o do curso) */
	public String getDsOrgCurso() {
		return dsOrgCurso;
	}

	/**
	 * Actualiza o campo DsOrgCurso (Designa莽茫o da organiza莽茫o do curso)
	 * 
	 * @param dsOrgCurso
	 *            a nova designa莽茫o da organiza莽茫o do curso
	 */
	public void setDsOrgCurso(String dsOrgCurso) {
		this.dsOrgCurso = dsOrgCurso;
	}

	/** Devolve o campo DsOrganiz (Designa莽茫o da organiza莽茫o do plano) */
	public String getDsOrganiz() {
		return dsOrganiz;
	}

	/**
	 * Actualiza o campo DsOrganiz (Designa莽茫o da organiza莽茫o do plano)
	 * 
	 * @param dsOrganiz
	 *            a nova designa莽茫o da organiza莽茫o do plano
	 */
	public void setDsOrganiz(String dsOrganiz) {
		this.dsOrganiz = dsOrganiz;
	}

	/** Devolve o campo Homepage (P谩gina web sobre o plano) */
	public String getHomepage() {
		return homepage;
	}

	/**
	 * Actualiza o campo Homepage (P谩gina web sobre o plano)
	 * 
	 * @param homepage
	 *            a nova p谩gina web sobre o plano
	 */
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	/** Devolve o campo NmPlano (Nome do plano) */
	public String getNmPlano() {
		return nmPlano;
	}

	/**
	 * Actualiza o campo NmPlano (Nome do plano)
	 * 
	 * @param nmPlano
	 *            o novo nome do plano
	 */
	public void setNmPlano(String nmPlano) {
		this.nmPlano = nmPlano;
	}
}
