/*
 * Holds one enrolment row, or one discipline offered for enrolment, as 33 Strings that start
 * empty; each setter stores an empty string in place of null, so no getter returns null. compareTo
 * sorts rows by curricular year, then by cdDuracao, then by discipline description. It relies on
 * the never-null rule because it calls compareTo on the fields directly. The class is Serializable
 * with a fixed version id and Comparable, so lists of rows can be sorted without a separate
 * comparator.
 */
package model.sia.dao;

/** An enrolment (pre-enrolment) row of a student's SIA matricula, or a discipline offered for one. */
public class InscricaoData implements java.io.Serializable, Comparable<InscricaoData> {

	/**
	 * Set explicitly, so adding or removing fields does not by itself change the id that
	 * serialized instances are checked against.
	 */
	private static final long serialVersionUID = 1L;

	private String abrevDiscip = "";
	/**
	 * First sort key of compareTo, compared as text: "10" sorts before "2" because '1' comes
	 * before '2'.
	 */
	private String anoSemestreCurricular = "";
	private String cdCursoDisciplina = "";
	private String cdDiscip = "";
	/**
	 * cdDisciplinaMae and dsDisciplinaMae are kept apart from cdDiscip and dsDisciplina, and
	 * compareTo uses neither pair.
	 */
	private String cdDisciplinaMae = "";
	/**
	 * Second sort key, used only when the curricular years are equal; it is also compared as text.
	 */
	private String cdDuracao = "";
	private String cdGrupo = "";
	private String cdLectivo = "";
	private String cdPendente = "";
	private String cdPlanoDisciplina = "";
	private String cdRamoDisciplina = "";
	private String cdTipoDisciplina = "";
	private String cdTipoInscricao = "";
	/**
	 * Eight turma codes, one per letter suffix, each set on its own and empty until set.
	 */
	private String cdTurmaC = "";
	private String cdTurmaE = "";
	private String cdTurmaL = "";
	private String cdTurmaO = "";
	private String cdTurmaP = "";
	private String cdTurmaS = "";
	private String cdTurmaT = "";
	private String cdTurmaTP = "";
	/**
	 * Third sort key; String.compareTo is case-sensitive, so "B" sorts before "a".
	 */
	private String dsDisciplina = "";
	private String dsDisciplinaMae = "";
	private String dsTipoDisciplina = "";
	private String estruturaDisciplina = "";
	/**
	 * Markers such as this one are Strings whose values the class leaves open. An unset one reads
	 * as "", not null, so a null check never matches.
	 */
	private String inscricaoAnulada = "";
	private String inscritaDefinitiva = "";
	/**
	 * Credit counts kept as text. An unset one is "", and Double.parseDouble("") throws
	 * NumberFormatException, so callers that parse these must handle the empty case.
	 */
	private String nrCredEurModulo = "";
	private String nrCreditos = "";
	private String nrCreditosEur = "";
	/**
	 * Follows the same empty-string rule as inscricaoAnulada.
	 */
	private String preInscrita = "";
	private String preInscritaOutroGrupo = "";
	private String validarDisciplina = "";

	public String getAbrevDiscip() {
		return abrevDiscip;
	}

	public void setAbrevDiscip(String abrevDiscip) {
		// Like every setter here, it stores "" for null, so afterwards an unset field and one set
		// to null look the same.
		this.abrevDiscip = abrevDiscip == null ? "" : abrevDiscip;
	}

	public String getAnoSemestreCurricular() {
		return anoSemestreCurricular;
	}

	public void setAnoSemestreCurricular(String anoSemestreCurricular) {
		// Without this, a null would reach compareTo and throw NullPointerException there.
		this.anoSemestreCurricular = anoSemestreCurricular == null ? "" : anoSemestreCurricular;
	}

	public String getCdCursoDisciplina() {
		return cdCursoDisciplina;
	}

	public void setCdCursoDisciplina(String cdCursoDisciplina) {
		this.cdCursoDisciplina = cdCursoDisciplina == null ? "" : cdCursoDisciplina;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip == null ? "" : cdDiscip;
	}

	public String getCdDisciplinaMae() {
		return cdDisciplinaMae;
	}

	public void setCdDisciplinaMae(String cdDisciplinaMae) {
		this.cdDisciplinaMae = cdDisciplinaMae == null ? "" : cdDisciplinaMae;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao == null ? "" : cdDuracao;
	}

	public String getCdGrupo() {
		return cdGrupo;
	}

	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo == null ? "" : cdGrupo;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo == null ? "" : cdLectivo;
	}

	public String getCdPendente() {
		return cdPendente;
	}

	public void setCdPendente(String cdPendente) {
		this.cdPendente = cdPendente == null ? "" : cdPendente;
	}

	public String getCdPlanoDisciplina() {
		return cdPlanoDisciplina;
	}

	public void setCdPlanoDisciplina(String cdPlanoDisciplina) {
		this.cdPlanoDisciplina = cdPlanoDisciplina == null ? "" : cdPlanoDisciplina;
	}

	public String getCdRamoDisciplina() {
		return cdRamoDisciplina;
	}

	public void setCdRamoDisciplina(String cdRamoDisciplina) {
		this.cdRamoDisciplina = cdRamoDisciplina == null ? "" : cdRamoDisciplina;
	}

	public String getCdTipoDisciplina() {
		return cdTipoDisciplina;
	}

	public void setCdTipoDisciplina(String cdTipoDisciplina) {
		this.cdTipoDisciplina = cdTipoDisciplina == null ? "" : cdTipoDisciplina;
	}

	public String getCdTipoInscricao() {
		return cdTipoInscricao;
	}

	public void setCdTipoInscricao(String cdTipoInscricao) {
		this.cdTipoInscricao = cdTipoInscricao == null ? "" : cdTipoInscricao;
	}

	public String getCdTurmaC() {
		return cdTurmaC;
	}

	public void setCdTurmaC(String cdTurmaC) {
		this.cdTurmaC = cdTurmaC == null ? "" : cdTurmaC;
	}

	public String getCdTurmaE() {
		return cdTurmaE;
	}

	public void setCdTurmaE(String cdTurmaE) {
		this.cdTurmaE = cdTurmaE == null ? "" : cdTurmaE;
	}

	public String getCdTurmaL() {
		return cdTurmaL;
	}

	public void setCdTurmaL(String cdTurmaL) {
		this.cdTurmaL = cdTurmaL == null ? "" : cdTurmaL;
	}

	public String getCdTurmaO() {
		return cdTurmaO;
	}

	public void setCdTurmaO(String cdTurmaO) {
		this.cdTurmaO = cdTurmaO == null ? "" : cdTurmaO;
	}

	public String getCdTurmaP() {
		return cdTurmaP;
	}

	public void setCdTurmaP(String cdTurmaP) {
		this.cdTurmaP = cdTurmaP == null ? "" : cdTurmaP;
	}

	public String getCdTurmaS() {
		return cdTurmaS;
	}

	public void setCdTurmaS(String cdTurmaS) {
		this.cdTurmaS = cdTurmaS == null ? "" : cdTurmaS;
	}

	public String getCdTurmaT() {
		return cdTurmaT;
	}

	public void setCdTurmaT(String cdTurmaT) {
		this.cdTurmaT = cdTurmaT == null ? "" : cdTurmaT;
	}

	public String getCdTurmaTP() {
		return cdTurmaTP;
	}

	public void setCdTurmaTP(String cdTurmaTP) {
		this.cdTurmaTP = cdTurmaTP == null ? "" : cdTurmaTP;
	}

	public String getDsDisciplina() {
		return dsDisciplina;
	}

	public void setDsDisciplina(String dsDisciplina) {
		// Only this description serves as the final ordering key; dsTipoDisciplina and
		// dsDisciplinaMae are not compared.
		this.dsDisciplina = dsDisciplina == null ? "" : dsDisciplina;
	}

	public String getDsDisciplinaMae() {
		return dsDisciplinaMae;
	}

	public void setDsDisciplinaMae(String dsDisciplinaMae) {
		this.dsDisciplinaMae = dsDisciplinaMae == null ? "" : dsDisciplinaMae;
	}

	public String getDsTipoDisciplina() {
		return dsTipoDisciplina;
	}

	public void setDsTipoDisciplina(String dsTipoDisciplina) {
		this.dsTipoDisciplina = dsTipoDisciplina == null ? "" : dsTipoDisciplina;
	}

	public String getEstruturaDisciplina() {
		return estruturaDisciplina;
	}

	public void setEstruturaDisciplina(String estruturaDisciplina) {
		this.estruturaDisciplina = estruturaDisciplina == null ? "" : estruturaDisciplina;
	}

	public String getInscricaoAnulada() {
		return inscricaoAnulada;
	}

	public void setInscricaoAnulada(String inscricaoAnulada) {
		this.inscricaoAnulada = inscricaoAnulada == null ? "" : inscricaoAnulada;
	}

	public String getInscritaDefinitiva() {
		return inscritaDefinitiva;
	}

	public void setInscritaDefinitiva(String inscritaDefinitiva) {
		this.inscritaDefinitiva = inscritaDefinitiva == null ? "" : inscritaDefinitiva;
	}

	public String getNrCredEurModulo() {
		return nrCredEurModulo;
	}

	public void setNrCredEurModulo(String nrCredEurModulo) {
		this.nrCredEurModulo = nrCredEurModulo == null ? "" : nrCredEurModulo;
	}

	public String getNrCreditos() {
		return nrCreditos;
	}

	public void setNrCreditos(String nrCreditos) {
		this.nrCreditos = nrCreditos == null ? "" : nrCreditos;
	}

	public String getNrCreditosEur() {
		return nrCreditosEur;
	}

	public void setNrCreditosEur(String nrCreditosEur) {
		this.nrCreditosEur = nrCreditosEur == null ? "" : nrCreditosEur;
	}

	public String getPreInscrita() {
		return preInscrita;
	}

	public void setPreInscrita(String preInscrita) {
		this.preInscrita = preInscrita == null ? "" : preInscrita;
	}

	public String getPreInscritaOutroGrupo() {
		return preInscritaOutroGrupo;
	}

	public void setPreInscritaOutroGrupo(String preInscritaOutroGrupo) {
		this.preInscritaOutroGrupo = preInscritaOutroGrupo == null ? "" : preInscritaOutroGrupo;
	}

	public String getValidarDisciplina() {
		return validarDisciplina;
	}

	public void setValidarDisciplina(String validarDisciplina) {
		this.validarDisciplina = validarDisciplina == null ? "" : validarDisciplina;
	}

	/** Ordered by curricular year, period and discipline name. */
	public int compareTo(InscricaoData o) {
		// Rows with an unset year sort first, since "" comes before any non-empty string; a null o
		// throws NullPointerException.
		int c = anoSemestreCurricular.compareTo(o.anoSemestreCurricular);
		if (c == 0) {
			c = cdDuracao.compareTo(o.cdDuracao);
		}
		// Rows equal on year, cdDuracao and description return 0 even if they differ elsewhere.
		// Collections.sort keeps such rows in their original relative order, while a TreeSet keeps
		// only the first one added.
		return c != 0 ? c : dsDisciplina.compareTo(o.dsDisciplina);
	}
}
