package model.cse.dao;

import model.dao.ObjectData;

/**
 * Course row holder. Every column is kept as a String, and the mapping uses the property names
 * listed as FIELD_ constants in CursoHome.
 */
public class CursoData extends ObjectData  {
	
	/** CD_ACTIVO  */
	private     String   cdActivo = null;

	/** CD_CURSO  */
	private     String   cdCurso = null;

	/** CD_EST_ENS  */
	private     String   cdEstEnsino      = null;

	/** Código do Grau */
	private     String   cdGrau = null;
	
	/** Código do Grau formatado */
	private     String   cdGrauForm = null;
	
	/** Código do Grau pelo Codigo_Oficial */
	private    String   cdGrau1     = null;
	
	/** Código do Grau pelo Codigo_Oficial formatado */
	private    String   cdGrau1Form     = null;
	
	/** Código do Grau pelo CD_GRAU */
	private    String   cdGrau2     = null;
	
	/** Código do Grau pelo CD_GRAU formatado */
	private    String   cdGrau2Form     = null;
	
	/** Código da instituição */
	private String cdInstituic = null;
	
	/** CD_PER_INS  */
	private     String   cdPerIns        = null;
	
	/** CD_TAB_PRE  */
	private     String   cdTabPre = null;
	
	/** Campo para verificar se o Curso é válido ou não para a Inscrição, Consulta de Fases...
	 * ex: Para processar as Inscrições Anuais poderá ser válido: 
	 * -- PAS (valor = 1), 
	 * -- Cursos de Estrangeiro (valores = 2 ou 5), 
	 * -- Doutoramentos (valores 4 ou 5)...
	 */
	private     String   cursoValido     = null;
	
	/** DS_INSTIT  */
	private     String   dsInstituic = null;
	
	/** DS_INSTIT_ABR  */
	private     String   dsInstituicAbr           = null;
	
	/** NM_CURSO  */
	private     String   nmCurso = null;
	
	/** NM_CURSO_ABR  */
	private     String   nmCurAbr = null;
	
	/** Descrição do Grau  */
	private     String   dsGrau = null;
	
	/** Descrição do Grau (GRAU1) */
	private     String   dsGrau1        = null;
	
	/** Descrição do Grau (GRAU2) */
	private     String   dsGrau2        = null;
    
    /** Código oficial  */
	private String CodOficial = null; 	

	/** cd_curso concatenado com o cd_plano e o cd_ramo */
	private String ciclo = null;
	
	/** HOME_PAGE  do curso  */
	private String homePage = null;
	
	/** periodo de insericao formatado*/
	private String cdPerInsForm = null;
	
	

	/**
	 * Two courses are equal when their cdCurso values are equal; no other field is compared.
	 * getCdCurso() must be non-null on this instance, or the call throws NullPointerException.
	 * Anything that is not a CursoData, null included, is never equal.
	 */
	public boolean equals (Object obj) {
		if ( !(obj instanceof CursoData) ) {
			return false;
		}
		return (getCdCurso().equals(((CursoData)obj).getCdCurso()));
	}
	
	/** CD_ACTIVO  */
	public String getCdActivo() {
	  return this.cdActivo;
	}
	public void setCdActivo(String cdActivo) {
	  this.cdActivo = cdActivo;
	}

	/** CD_CURSO  */
	public String getCdCurso() {
	  return this.cdCurso;
	}
	public void setCdCurso(String cdCurso) {
	  this.cdCurso = cdCurso;
	}

	/** CD_EST_ENS  */
	public String getCdEstEnsino() {
	  return this.cdEstEnsino;
	}
	public void setCdEstEnsino(String cdEstEnsino) {
	  this.cdEstEnsino = cdEstEnsino;
	}

	/**  Código do Grau */
	public String getCdGrau() {
	  return this.cdGrau;
	}
	public void setCdGrau(String cdGrau) {
	  this.cdGrau = cdGrau;
	}
	
	/**  Código do Grau formatado */
	public String getCdGrauForm() {
	  return this.cdGrauForm;
	}
	public void setCdGrauForm(String cdGrauForm) {
	  this.cdGrauForm = cdGrauForm;
	}
	
	/**  Código do Grau pelo CODIGO_OFICIAL */
	public String getCdGrau1() {
	  return this.cdGrau1;
	}
	public void setCdGrau1(String cdGrau1) {
	  this.cdGrau1 = cdGrau1;
	}
	
	/**  Código do Grau pelo CODIGO_OFICIAL formatado */
	public String getCdGrau1Form() {
	  return this.cdGrau1Form;
	}
	public void setCdGrau1Form(String cdGrau1Form) {
	  this.cdGrau1Form = cdGrau1Form;
	}	
	
	/**  Código do Grau pelo cd_grau */
	public String getCdGrau2() {
	  return this.cdGrau2;
	}
	public void setCdGrau2(String cdGrau2) {
	  this.cdGrau2 = cdGrau2;
	}

	/**  Código do Grau pelo cd_grau formatado*/
	public String getCdGrau2Form() {
	  return this.cdGrau2Form;
	}
	public void setCdGrau2Form(String cdGrau2Form) {
	  this.cdGrau2Form = cdGrau2Form;
	}
	
	/**  Código da instituição */
	public String getCdInstituic() {
	  return this.cdInstituic;
	}
	public void setCdInstituic(String cdInstituic) {
	  this.cdInstituic = cdInstituic;
	}
	
	/** CD_PER_INS  */
	public String getCdPerIns() {
	  return this.cdPerIns;
	}
	public void setCdPerIns(String cdPerIns) {
	  this.cdPerIns = cdPerIns;
	}
	
	/** CD_TAB_PRE  */
	public String getCdTabPre() {
	  return this.cdTabPre;
	}
	public void setCdTabPre(String cdTabPre) {
	  this.cdTabPre = cdTabPre;
	}
	
	/** Campo para verificar se o Curso é válido ou não para a Inscrição, Consulta de Fases...
	 * ex: Para processar as Inscrições Anuais poderá ser válido: 
	 * -- PAS (valor = 1), 
	 * -- Cursos de Estrangeiro (valores = 2 ou 5), 
	 * -- Doutoramentos (valores 4 ou 5)...
	 */
	public Boolean getCursoValido() {
	  // Null or empty gives false. Any other value is parsed as an integer and counts as valid
	  // when it is above zero. For example, "5" gives true and "0" gives false. A non-numeric
	  // value throws NumberFormatException. The getter returns Boolean while the setter takes the
	  // raw String.
	  return (cursoValido == null || cursoValido.equals("")) ? false : ( (new Integer(cursoValido)).intValue() > 0 );
	}
	/**
	 * Stores the raw code without checking it. Parsing happens only when getCursoValido is read.
	 */
	public void setCursoValido(String cursoValido) {
	  this.cursoValido = cursoValido;
	}
	
	/** DS_INSTIT  */
	public String getDsInstituic() {
	  return this.dsInstituic;
	}
	public void setDsInstituic(String dsInstituic) {
	  this.dsInstituic = dsInstituic;
	}

	/** DS_INSTIT_ABR  */
	public String getDsInstituicAbr() {
	  return this.dsInstituicAbr;
	}
	public void setDsInstituicAbr(String dsInstituicAbr) {
	  this.dsInstituicAbr = dsInstituicAbr;
	}
	
	/** NM_CURSO  */
	public String getNmCurso() {
	  return this.nmCurso;
	}
	public void setNmCurso(String nmCurso) {
	  this.nmCurso = nmCurso;
	}
	
	/** NM_CURSO_ABR  */
	public String getNmCurAbr() {
	  return this.nmCurAbr;
	}
	public void setNmCurAbr(String nmCurAbr) {
	  this.nmCurAbr = nmCurAbr;
	}
	
	/**  Descrição do Grau */
	public String getDsGrau() {
	  return this.dsGrau;
	}
	public void setDsGrau(String dsGrau) {
	  this.dsGrau = dsGrau;
	}
	
	/**  Descrição do Grau (GRAU1)*/
	public String getDsGrau1() {
	  return this.dsGrau1;
	}
	public void setDsGrau1(String dsGrau1) {
	  this.dsGrau1 = dsGrau1;
	}
	
	/**  Descrição do Grau (GRAU2)*/
	public String getDsGrau2() {
	  return this.dsGrau2;
	}
	public void setDsGrau2(String dsGrau2) {
	  this.dsGrau2 = dsGrau2;
	}

    /** Código oficial        */
	public String getCodOficial() {
		return CodOficial;
	}

	/**
	 * The field name starts with a capital letter, so the property is CodOficial. FIELD_CD_OFICIAL
	 * must keep that spelling.
	 */
	public void setCodOficial(String codOficial) {
		CodOficial = codOficial;
	}

	/** cd_curso concatenado com o cd_plano e o cd_ramo */
	public String getCiclo() {
		return ciclo;
	}

	/**
	 * Holds the combined course, plan and branch value as given. No concatenation is done here.
	 */
	public void setCiclo(String ciclo) {
		this.ciclo = ciclo;
	}

	/** HOME_PAGE  do curso  */
	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	/** periodo de insericao formatado*/
	public String getCdPerInsForm() {
		return cdPerInsForm;
	}

	public void setCdPerInsForm(String cdPerInsForm) {
		this.cdPerInsForm = cdPerInsForm;
	}
	
	
	
	
}
