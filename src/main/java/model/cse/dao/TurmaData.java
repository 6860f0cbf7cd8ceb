/*
 * Holds one class row entirely as strings: its year, period, discipline, class and course codes,
 * curricular year, place limits, enrolled count, regime, and the discipline's name and short name.
 * Every field starts null and each setter stores its argument unchanged.
 */
package model.cse.dao;

/** A class (turma) of a discipline in a year and period (cse.t_turma), with its places and enrolled students. */
public class TurmaData extends model.dao.ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo;
	private String cdDuracao;
	private String cdDiscip;
	private String cdTurma;
	private String cdCurso;
	private String cdASCur;
	/**
	 * The maximum number of places is kept as text, so a caller checking for a free place must
	 * parse both it and nrAluIns. The cse.t_turma queries in this package count a class with a
	 * null maximum as having a free place.
	 */
	private String nrMaxAlu;
	private String nrMinAlu;
	private String nrAluIns;
	private String cdRegime;
	private String dsDiscip;
	private String dsDiscipAbrev;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}

	public String getNrMaxAlu() {
		return nrMaxAlu;
	}

	public void setNrMaxAlu(String nrMaxAlu) {
		this.nrMaxAlu = nrMaxAlu;
	}

	public String getNrMinAlu() {
		return nrMinAlu;
	}

	public void setNrMinAlu(String nrMinAlu) {
		this.nrMinAlu = nrMinAlu;
	}

	public String getNrAluIns() {
		return nrAluIns;
	}

	public void setNrAluIns(String nrAluIns) {
		// The enrolled count may be null. The same queries read a null count as zero, so a class
		// with a maximum of 30 and no count still shows free places.
		this.nrAluIns = nrAluIns;
	}

	public String getCdRegime() {
		return cdRegime;
	}

	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public String getDsDiscipAbrev() {
		return dsDiscipAbrev;
	}

	public void setDsDiscipAbrev(String dsDiscipAbrev) {
		this.dsDiscipAbrev = dsDiscipAbrev;
	}
}
