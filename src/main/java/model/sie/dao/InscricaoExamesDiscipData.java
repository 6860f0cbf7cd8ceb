/*
 * Carries one record between the DAO layer and its callers as a mutable bean of String properties,
 * each reached through a plain get/set pair with no checks or conversions.
 * InscricaoExamesDiscipHome names every property in its FIELD constants. Its find methods and
 * SIEFactory return lists of these objects, while actualizaInscricaoExames and
 * updateInscricaoExamesStatus take them back as input. Because numbers and dates are kept as text
 * here, callers convert them when moving values into the Integer, Long and Date parameters of the
 * home and factory methods.
 */
package model.sie.dao;

import model.dao.ObjectData;

/**
 * Every property starts null, so getters return null until a setter or a row mapper fills them,
 * and code reading these values must allow for null.
 */
public class InscricaoExamesDiscipData extends ObjectData {

	private String cdAluno = null;
	private String cdAvalia = null;
	private String cdCurso = null;
	private String cdDiscip = null;
	/**
	 * cdDiscipFmt is stored separately from cdDiscip, and setting one never changes the other; the
	 * same holds for each Fmt pair below.
	 */
	private String cdDiscipFmt = null;
	private String cdDuracao = null;
	private String cdDuracaoFmt = null;
	private String cdDurInsc = null;
	private String cdEmolEstr = null;
	private String cdEmolumento = null;
	private String cdGruAva = null;
	private String cdGruAvaFmt = null;
	private String cdLectInsc = null;
	private String cdLectInscFmt = null;
	private String cdLectivo = null;
	private String cdLectivoFmt = null;
	private String cdStaEpoFmt = null;
	private String cdStaInscExame = null;
	private String cdTipoStatus = null;
	
	/**
	 * configId and turmaInscricaoExame have no initialiser but, as fields, still start null like
	 * the rest.
	 */
	private String configId;
	private String dsStaInscExame = null;
	/**
	 * deleteInscricaoExames takes its dtInscricao argument as a java.util.Date, so a value read
	 * from here must be parsed first; this class fixes no text format.
	 */
	private String dtInscricao = null;
	private String funcRecusou = null;
	private String justificacao = null;
	private String nmAluno = null;
	/**
	 * Kept as a String rather than a boolean, so any flag test is a string comparison made by the
	 * caller.
	 */
	private String podeAnularEpoca = null;
	private String sqAvalia = null;	
	private String turmaInscricaoExame;
	
	public String getCdAluno() {
		return cdAluno;
	}
	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}
	public String getCdAvalia() {
		return cdAvalia;
	}
	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}
	public String getCdCurso() {
		return cdCurso;
	}
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}
	public String getCdDiscip() {
		return cdDiscip;
	}
	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}
	public String getCdDiscipFmt() {
		return cdDiscipFmt;
	}
	public void setCdDiscipFmt(String cdDiscipFmt) {
		this.cdDiscipFmt = cdDiscipFmt;
	}
	public String getCdDurInsc() {
		return cdDurInsc;
	}
	public void setCdDurInsc(String cdDurInsc) {
		this.cdDurInsc = cdDurInsc;
	}
	public String getCdDuracao() {
		return cdDuracao;
	}
	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}
	public String getCdDuracaoFmt() {
		return cdDuracaoFmt;
	}
	public void setCdDuracaoFmt(String cdDuracaoFmt) {
		this.cdDuracaoFmt = cdDuracaoFmt;
	}
	public String getCdEmolEstr() {
		return cdEmolEstr;
	}
	public void setCdEmolEstr(String cdEmolEstr) {
		this.cdEmolEstr = cdEmolEstr;
	}
	public String getCdEmolumento() {
		return cdEmolumento;
	}
	public void setCdEmolumento(String cdEmolumento) {
		this.cdEmolumento = cdEmolumento;
	}
	public String getCdGruAva() {
		return cdGruAva;
	}
	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}
	public String getCdGruAvaFmt() {
		return cdGruAvaFmt;
	}
	public void setCdGruAvaFmt(String cdGruAvaFmt) {
		this.cdGruAvaFmt = cdGruAvaFmt;
	}
	public String getCdLectInsc() {
		return cdLectInsc;
	}
	public void setCdLectInsc(String cdLectInsc) {
		this.cdLectInsc = cdLectInsc;
	}
	public String getCdLectInscFmt() {
		return cdLectInscFmt;
	}
	public void setCdLectInscFmt(String cdLectInscFmt) {
		this.cdLectInscFmt = cdLectInscFmt;
	}
	public String getCdLectivo() {
		return cdLectivo;
	}
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	public String getCdLectivoFmt() {
		return cdLectivoFmt;
	}
	public void setCdLectivoFmt(String cdLectivoFmt) {
		this.cdLectivoFmt = cdLectivoFmt;
	}
	public String getCdStaEpoFmt() {
		return cdStaEpoFmt;
	}
	public void setCdStaEpoFmt(String cdStaEpoFmt) {
		this.cdStaEpoFmt = cdStaEpoFmt;
	}
	public String getCdStaInscExame() {
		return cdStaInscExame;
	}
	/**
	 * Stored as text, whereas insertInscricaoExames and updateInscricaoExamesStatus take status
	 * codes as Integer, so the conversion happens outside this class.
	 */
	public void setCdStaInscExame(String cdStaInscExame) {
		this.cdStaInscExame = cdStaInscExame;
	}		
	
	public String getCdTipoStatus() {
		return cdTipoStatus;
	}
	public void setCdTipoStatus(String cdTipoStatus) {
		this.cdTipoStatus = cdTipoStatus;
	}
	public String getConfigId() {
		return configId;
	}
	public void setConfigId(String configId) {
		this.configId = configId;
	}
	public String getDsStaInscExame() {
		return dsStaInscExame;
	}
	public void setDsStaInscExame(String dsStaInscExame) {
		this.dsStaInscExame = dsStaInscExame;
	}
	public String getDtInscricao() {
		return dtInscricao;
	}
	public void setDtInscricao(String dtInscricao) {
		this.dtInscricao = dtInscricao;
	}
	public String getFuncRecusou() {
		return funcRecusou;
	}
	public void setFuncRecusou(String funcRecusou) {
		this.funcRecusou = funcRecusou;
	}
	public String getJustificacao() {
		return justificacao;
	}
	public void setJustificacao(String justificacao) {
		this.justificacao = justificacao;
	}
	public String getNmAluno() {
		return nmAluno;
	}
	public void setNmAluno(String nmAluno) {
		this.nmAluno = nmAluno;
	}
	public String getPodeAnularEpoca() {
		return podeAnularEpoca;
	}
	public void setPodeAnularEpoca(String podeAnularEpoca) {
		this.podeAnularEpoca = podeAnularEpoca;
	}
	public String getSqAvalia() {
		return sqAvalia;
	}
	public void setSqAvalia(String sqAvalia) {
		this.sqAvalia = sqAvalia;
	}
	/**
	 * FIELD_TURMA_INSCRICAO_EXAME in InscricaoExamesDiscipHome holds this property's capitalised
	 * name, as each FIELD constant does for its own property.
	 */
	public String getTurmaInscricaoExame() {
		return turmaInscricaoExame;
	}
	public void setTurmaInscricaoExame(String turmaInscricaoExame) {
		this.turmaInscricaoExame = turmaInscricaoExame;
	}	
}
