/*
 * Carries one enrolment record between the data-access layer and its callers as a mutable bean of
 * String properties. InscricaoHome declares finders that return it singly or in ArrayLists. Its
 * FIELD_ constants spell these property names with the first letter upper-cased, so getCdAluno
 * pairs with "CdAluno". Nothing is validated or converted here: every setter stores its argument
 * as given, and every getter returns the stored reference, which is null until set.
 */
package model.cse.dao;

/**
 * Has only the implicit no-argument constructor and no equals, hashCode or synchronization. Two
 * instances holding equal values therefore compare unequal in collections, and concurrent writers
 * to one instance need outside locking.
 */
public class InscricaoData
{
	/**
	 * All fields are Strings, even those whose values read as numbers or dates (nrCredito,
	 * nrNotaFim, dtInscri). Callers that need arithmetic or comparison must parse them and decide
	 * how to treat null or unparsable text.
	 */
	private String abrevDiscip = null;
	private String anoSemestreCurDis = null;
	private String cdAluno = null;
	private String cdASCur = null;
	private String cdAvaIns = null;
	private String cdAvaliaAva = null;
	private String cdAvaliaIns = null;
	private String cdCurDis = null;
	private String cdCurso = null;
	private String cdDiscip = null;
	/**
	 * Each ...Fmt field is stored apart from its base field (cdDiscip here), and no setter derives
	 * one from the other, so whoever fills the object must set both to keep them consistent.
	 */
	private String cdDiscipFmt = null;
	private String cdDisMae = null;
	private String cdDuracao = null;
	private String cdDuracaoFmt = null;
	private String cdGruAva = null;
	private String cdGrupo = null;
	private String cdLectivo = null;
	private String cdLectivoFmt = null;
	private String cdPlaDis = null;
	private String cdQualita = null;
	private String cdQualitaFmt = null;
	private String cdRamDis = null;
	private String cdStatus = null;
	private String cdStatusForm = null;
	private String cdTipAluL = null;
	private String cdTipAluP = null;
	private String cdTipAluT = null;
	/**
	 * Named with an upper-case C, unlike the other cd fields; getCdTipAluTP and setCdTipAluTP are
	 * the only members that touch it.
	 */
	private String CdTipAluTP = null;
	private String cdTipDis = null;
	private String cdTipDisFmt = null;
	private String cdTipIns = null;
	private String cdTipPublico = null;
	private String cdTurmaC = null;
	private String cdTurmaE = null;
	private String cdTurmaL = null;
	private String cdTurmaO = null;
	private String cdTurmaP = null;
	private String cdTurmaS = null;
	private String cdTurmaT = null;
	private String cdTurmaTP = null;
	private String dsDiscip = null;
	private String dtFimIns = null;
	private String dtInscri = null;
	private String estruturaDisciplina = null;
	private String nmAluno = null;
	private String nmCurso = null;
	private String nrCoefici = null;
	private String nrCredito = null;
	private String nrCreditosMaeModular = null;
	private String nrCreEur = null;
	/**
	 * The only field without an explicit "= null"; as an object field it still starts as null, so
	 * its getter behaves like the others before the setter runs.
	 */
	private String nrCreEurMae;
	private String nrInscricoes = null;
	private String nrNotaFim = null;
	private String observacoes = null;
	/**
	 * Held independently of the eight cdTurma fields above; setting either side does not update
	 * the other.
	 */
	private String turmas = null;
	
	
	/**
	 * The get/set pairs mirror the FIELD_ names in InscricaoHome, so renaming one side without the
	 * other breaks that correspondence.
	 */
	public String getAbrevDiscip()
	{
		return abrevDiscip;
	}
	public void setAbrevDiscip(String abrevDiscip)
	{
		this.abrevDiscip = abrevDiscip;
	}
	public String getAnoSemestreCurDis()
	{
		return anoSemestreCurDis;
	}
	public void setAnoSemestreCurDis(String anoSemestreCurDis)
	{
		this.anoSemestreCurDis = anoSemestreCurDis;
	}
	public String getCdASCur()
	{
		return cdASCur;
	}
	public void setCdASCur(String cdASCur)
	{
		this.cdASCur = cdASCur;
	}
	public String getCdAluno()
	{
		return cdAluno;
	}
	public void setCdAluno(String cdAluno)
	{
		this.cdAluno = cdAluno;
	}
	public String getCdAvaIns()
	{
		return cdAvaIns;
	}
	public void setCdAvaIns(String cdAvaIns)
	{
		this.cdAvaIns = cdAvaIns;
	}
	public String getCdAvaliaAva()
	{
		return cdAvaliaAva;
	}
	public void setCdAvaliaAva(String cdAvaliaAva)
	{
		this.cdAvaliaAva = cdAvaliaAva;
	}
	public String getCdAvaliaIns()
	{
		return cdAvaliaIns;
	}
	public void setCdAvaliaIns(String cdAvaliaIns)
	{
		this.cdAvaliaIns = cdAvaliaIns;
	}
	public String getCdCurDis()
	{
		return cdCurDis;
	}
	public void setCdCurDis(String cdCurDis)
	{
		this.cdCurDis = cdCurDis;
	}
	public String getCdCurso()
	{
		return cdCurso;
	}
	public void setCdCurso(String cdCurso)
	{
		this.cdCurso = cdCurso;
	}
	public String getCdDisMae()
	{
		return cdDisMae;
	}
	public void setCdDisMae(String cdDisMae)
	{
		this.cdDisMae = cdDisMae;
	}
	public String getCdDiscip()
	{
		return cdDiscip;
	}
	public void setCdDiscip(String cdDiscip)
	{
		this.cdDiscip = cdDiscip;
	}
	public String getCdDiscipFmt()
	{
		return cdDiscipFmt;
	}
	public void setCdDiscipFmt(String cdDiscipFmt)
	{
		this.cdDiscipFmt = cdDiscipFmt;
	}
	public String getCdDuracao()
	{
		return cdDuracao;
	}
	public void setCdDuracao(String cdDuracao)
	{
		this.cdDuracao = cdDuracao;
	}
	public String getCdDuracaoFmt()
	{
		return cdDuracaoFmt;
	}
	public void setCdDuracaoFmt(String cdDuracaoFmt)
	{
		this.cdDuracaoFmt = cdDuracaoFmt;
	}
	public String getCdGruAva()
	{
		return cdGruAva;
	}
	public void setCdGruAva(String cdGruAva)
	{
		this.cdGruAva = cdGruAva;
	}
	public String getCdGrupo()
	{
		return cdGrupo;
	}
	public void setCdGrupo(String cdGrupo)
	{
		this.cdGrupo = cdGrupo;
	}
	public String getCdLectivo()
	{
		return cdLectivo;
	}
	public void setCdLectivo(String cdLectivo)
	{
		this.cdLectivo = cdLectivo;
	}
	public String getCdLectivoFmt()
	{
		return cdLectivoFmt;
	}
	public void setCdLectivoFmt(String cdLectivoFmt)
	{
		this.cdLectivoFmt = cdLectivoFmt;
	}
	public String getCdPlaDis()
	{
		return cdPlaDis;
	}
	public void setCdPlaDis(String cdPlaDis)
	{
		this.cdPlaDis = cdPlaDis;
	}
	public String getCdQualita()
	{
		return cdQualita;
	}
	public void setCdQualita(String cdQualita)
	{
		this.cdQualita = cdQualita;
	}
	public String getCdQualitaFmt()
	{
		return cdQualitaFmt;
	}
	public void setCdQualitaFmt(String cdQualitaFmt)
	{
		this.cdQualitaFmt = cdQualitaFmt;
	}
	public String getCdRamDis()
	{
		return cdRamDis;
	}
	public void setCdRamDis(String cdRamDis)
	{
		this.cdRamDis = cdRamDis;
	}
	public String getCdStatus()
	{
		return cdStatus;
	}
	public void setCdStatus(String cdStatus)
	{
		this.cdStatus = cdStatus;
	}
	public String getCdStatusForm()
	{
		return cdStatusForm;
	}
	public void setCdStatusForm(String cdStatusForm)
	{
		this.cdStatusForm = cdStatusForm;
	}
	public String getCdTipAluL()
	{
		return cdTipAluL;
	}
	public void setCdTipAluL(String cdTipAluL)
	{
		this.cdTipAluL = cdTipAluL;
	}
	public String getCdTipAluP()
	{
		return cdTipAluP;
	}
	public void setCdTipAluP(String cdTipAluP)
	{
		this.cdTipAluP = cdTipAluP;
	}
	public String getCdTipAluT()
	{
		return cdTipAluT;
	}
	public void setCdTipAluT(String cdTipAluT)
	{
		this.cdTipAluT = cdTipAluT;
	}
	public String getCdTipAluTP()
	{
		return CdTipAluTP;
	}
	public void setCdTipAluTP(String cdTipAluTP)
	{
		// Assigns the field, not the parameter: the two names differ only in the case of the first
		// letter, which Java treats as distinct identifiers, so no "this." is needed.
		CdTipAluTP = cdTipAluTP;
	}
	public String getCdTipDis()
	{
		return cdTipDis;
	}
	public void setCdTipDis(String cdTipDis)
	{
		this.cdTipDis = cdTipDis;
	}
	public String getCdTipDisFmt()
	{
		return cdTipDisFmt;
	}
	public void setCdTipDisFmt(String cdTipDisFmt)
	{
		this.cdTipDisFmt = cdTipDisFmt;
	}
	public String getCdTipIns()
	{
		return cdTipIns;
	}
	public void setCdTipIns(String cdTipIns)
	{
		this.cdTipIns = cdTipIns;
	}
	public String getCdTipPublico()
	{
		return cdTipPublico;
	}
	public void setCdTipPublico(String cdTipPublico)
	{
		this.cdTipPublico = cdTipPublico;
	}
	public String getCdTurmaC()
	{
		return cdTurmaC;
	}
	public void setCdTurmaC(String cdTurmaC)
	{
		this.cdTurmaC = cdTurmaC;
	}
	public String getCdTurmaE()
	{
		return cdTurmaE;
	}
	public void setCdTurmaE(String cdTurmaE)
	{
		this.cdTurmaE = cdTurmaE;
	}
	public String getCdTurmaL()
	{
		return cdTurmaL;
	}
	public void setCdTurmaL(String cdTurmaL)
	{
		this.cdTurmaL = cdTurmaL;
	}
	public String getCdTurmaO()
	{
		return cdTurmaO;
	}
	public void setCdTurmaO(String cdTurmaO)
	{
		this.cdTurmaO = cdTurmaO;
	}
	public String getCdTurmaP()
	{
		return cdTurmaP;
	}
	public void setCdTurmaP(String cdTurmaP)
	{
		this.cdTurmaP = cdTurmaP;
	}
	public String getCdTurmaS()
	{
		return cdTurmaS;
	}
	public void setCdTurmaS(String cdTurmaS)
	{
		this.cdTurmaS = cdTurmaS;
	}
	public String getCdTurmaT()
	{
		return cdTurmaT;
	}
	public void setCdTurmaT(String cdTurmaT)
	{
		this.cdTurmaT = cdTurmaT;
	}
	public String getCdTurmaTP()
	{
		return cdTurmaTP;
	}
	public void setCdTurmaTP(String cdTurmaTP)
	{
		this.cdTurmaTP = cdTurmaTP;
	}
	public String getDsDiscip()
	{
		return dsDiscip;
	}
	public void setDsDiscip(String dsDiscip)
	{
		this.dsDiscip = dsDiscip;
	}
	/**
	 * Dates are kept as text, so comparing two of them as Strings follows character order, not
	 * calendar order; for example "31-01" sorts after "01-12" unless the stored format is arranged
	 * to make the two orders agree.
	 */
	public String getDtFimIns()
	{
		return dtFimIns;
	}
	public void setDtFimIns(String dtFimIns)
	{
		this.dtFimIns = dtFimIns;
	}
	public String getDtInscri()
	{
		return dtInscri;
	}
	public void setDtInscri(String dtInscri)
	{
		this.dtInscri = dtInscri;
	}
	public String getEstruturaDisciplina()
	{
		return estruturaDisciplina;
	}
	public void setEstruturaDisciplina(String estruturaDisciplina)
	{
		this.estruturaDisciplina = estruturaDisciplina;
	}
	public String getNmAluno()
	{
		return nmAluno;
	}
	public void setNmAluno(String nmAluno)
	{
		this.nmAluno = nmAluno;
	}
	public String getNmCurso()
	{
		return nmCurso;
	}
	public void setNmCurso(String nmCurso)
	{
		this.nmCurso = nmCurso;
	}
	/**
	 * Returned as text. Code that combines it with nrCredito or nrCreEur must parse each value and
	 * choose what a null or blank value means.
	 */
	public String getNrCoefici()
	{
		return nrCoefici;
	}
	public void setNrCoefici(String nrCoefici)
	{
		this.nrCoefici = nrCoefici;
	}
	public String getNrCreEur()
	{
		return nrCreEur;
	}
	public void setNrCreEur(String nrCreEur)
	{
		this.nrCreEur = nrCreEur;
	}
	public String getNrCreEurMae()
	{
		return nrCreEurMae;
	}
	public void setNrCreEurMae(String nrCreEurMae)
	{
		this.nrCreEurMae = nrCreEurMae;
	}
	public String getNrCredito()
	{
		return nrCredito;
	}
	public void setNrCredito(String nrCredito)
	{
		this.nrCredito = nrCredito;
	}
	public String getNrCreditosMaeModular()
	{
		return nrCreditosMaeModular;
	}
	public void setNrCreditosMaeModular(String nrCreditosMaeModular)
	{
		this.nrCreditosMaeModular = nrCreditosMaeModular;
	}
	/**
	 * Returned exactly as stored. Because a count read here is a String, "10" compares less than
	 * "9" unless it is parsed first.
	 */
	public String getNrInscricoes()
	{
		return nrInscricoes;
	}
	public void setNrInscricoes(String nrInscricoes)
	{
		this.nrInscricoes = nrInscricoes;
	}
	public String getNrNotaFim()
	{
		return nrNotaFim;
	}
	public void setNrNotaFim(String nrNotaFim)
	{
		this.nrNotaFim = nrNotaFim;
	}
	public String getObservacoes()
	{
		return observacoes;
	}
	public void setObservacoes(String observacoes)
	{
		this.observacoes = observacoes;
	}
	public String getTurmas()
	{
		return turmas;
	}
	/**
	 * Stores the reference as given, including null or an empty string; no trimming or splitting
	 * happens here.
	 */
	public void setTurmas(String turmas)
	{
		this.turmas = turmas;
	}
	
}
