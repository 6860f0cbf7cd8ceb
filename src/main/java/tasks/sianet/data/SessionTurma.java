/*
 * Holds a subject's class-group assignment, with one code for each class type (T, P, TP, L, E, O,
 * C, S) and a block flag for each of the same types. It also carries the course, plan, branch,
 * parent-subject, special-plan and duration codes. The constructors copy these values in, while
 * the block flags start false and change only through their setters. Like SessionInscricao it
 * extends ComparableInscricaoObject and exposes getAnoSemestreCurricular and getCdDuracao, so both
 * classes offer those accessor names.
 */
package tasks.sianet.data;

import tasks.sianet.baselogic.ComparableInscricaoObject;

public class SessionTurma extends ComparableInscricaoObject {

	private String abrev;
	private String anoSemestre;
	/**
	 * One flag per class type, matching the cdTurma fields below; all start false and no
	 * constructor sets them.
	 */
	private boolean blockC = false;
	private boolean blockE = false;
	private boolean blockL = false;
	private boolean blockO = false;
	private boolean blockP = false;
	private boolean blockS = false;
	private boolean blockT = false;
	private boolean blockTP = false;
	private Integer cdCursoDisciplina;
	private Long cdDisciplina;
	private Long cdDiscipMae;
	private String cdDuracao;
	private Integer cdPEspDisciplina;
	private Integer cdPlanoDisciplina;
	private Integer cdRamoDisciplina;
	private String cdTurmaC;
	private String cdTurmaE;
	private String cdTurmaL;
	private String cdTurmaO;
	private String cdTurmaP;
	private String cdTurmaS;
	private String cdTurmaT;
	private String cdTurmaTP;
	private boolean definitiva;
	private String dsDisciplina;

	/**
	 * Shortest form: plan, branch, parent-subject and cdPEspDisciplina stay null. Class-group
	 * codes are assigned to the fields directly while the remaining values go through setters,
	 * which only assign, so the effect is the same.
	 */
	public SessionTurma(Long cdDisciplina, String cdDuracao, Integer cdCursoDisciplina, String dsDisciplina, String cdTurmaT,
			String cdTurmaP, String cdTurmaTP, String cdTurmaL, String cdTurmaE, String cdTurmaO, String cdTurmaC,
			String cdTurmaS, boolean definitiva, String anoSemestre, String abrev) {
		super();
		this.cdDisciplina = cdDisciplina;
		this.cdDuracao = cdDuracao;
		this.cdCursoDisciplina = cdCursoDisciplina;
		this.dsDisciplina = dsDisciplina;
		this.cdTurmaT = cdTurmaT;
		this.cdTurmaP = cdTurmaP;
		this.cdTurmaTP = cdTurmaTP;
		this.cdTurmaL = cdTurmaL;
		this.cdTurmaE = cdTurmaE;
		this.cdTurmaO = cdTurmaO;
		this.cdTurmaC = cdTurmaC;
		this.cdTurmaS = cdTurmaS;
		this.setDefinitiva(definitiva);
		this.setAnoSemestre(anoSemestre);
		this.setAbrev(abrev);
	}
	
	/**
	 * Delegates with cdPEspDisciplina fixed at 0, so objects built here carry 0 there, whereas the
	 * 15-argument form leaves it null.
	 */
	public SessionTurma(Long cdDisciplina, String cdDuracao, Integer cdCursoDisciplina, String dsDisciplina, String cdTurmaT,
			String cdTurmaP, String cdTurmaTP, String cdTurmaL, String cdTurmaE, String cdTurmaO, String cdTurmaC,
			String cdTurmaS, boolean definitiva, String anoSemestre, String abrev, Integer cdPlanoDisciplina, Integer cdRamoDisciplina, Long cdDiscipMae) {
		this(cdDisciplina, cdDuracao, cdCursoDisciplina, dsDisciplina, cdTurmaT,
				cdTurmaP, cdTurmaTP, cdTurmaL, cdTurmaE, cdTurmaO, cdTurmaC,
				 cdTurmaS, definitiva, anoSemestre, abrev, cdPlanoDisciplina, cdRamoDisciplina, cdDiscipMae, 0);
	}
	/**
	 * Full form; sets every field except the block flags, which keep their default of false.
	 */
	public SessionTurma(Long cdDisciplina, String cdDuracao, Integer cdCursoDisciplina, String dsDisciplina, String cdTurmaT,
			String cdTurmaP, String cdTurmaTP, String cdTurmaL, String cdTurmaE, String cdTurmaO, String cdTurmaC,
			String cdTurmaS, boolean definitiva, String anoSemestre, String abrev, Integer cdPlanoDisciplina, Integer cdRamoDisciplina, Long cdDiscipMae, Integer cdPEspecialDiscip) {
		super();
		this.cdDisciplina = cdDisciplina;
		this.cdDuracao = cdDuracao;
		this.cdCursoDisciplina = cdCursoDisciplina;
		this.dsDisciplina = dsDisciplina;
		this.cdTurmaT = cdTurmaT;
		this.cdTurmaP = cdTurmaP;
		this.cdTurmaTP = cdTurmaTP;
		this.cdTurmaL = cdTurmaL;
		this.cdTurmaE = cdTurmaE;
		this.cdTurmaO = cdTurmaO;
		this.cdTurmaC = cdTurmaC;
		this.cdTurmaS = cdTurmaS;
		this.setDefinitiva(definitiva);
		this.setAnoSemestre(anoSemestre);
		this.setAbrev(abrev);
		this.setCdPlanoDisciplina(cdPlanoDisciplina);
		this.setCdRamoDisciplina(cdRamoDisciplina);
		this.setCdDiscipMae(cdDiscipMae);
		this.setCdPEspDisciplina(cdPEspecialDiscip);
	}

	public String getAbrev() {
		return abrev;
	}

	public void setAbrev(String abrev) {
		this.abrev = abrev;
	}

	public String getAnoSemestre() {
		return anoSemestre;
	}

	public void setAnoSemestre(String anoSemestre) {
		this.anoSemestre = anoSemestre;
	}

	/**
	 * Returns the same value as getAnoSemestre, under the accessor name that SessionInscricao also
	 * provides.
	 */
	public String getAnoSemestreCurricular() {
		return anoSemestre;
	}
	
	public Integer getCdCursoDisciplina() {
		return cdCursoDisciplina;
	}

	public void setCdCursoDisciplina(Integer cdCursoDisciplina) {
		this.cdCursoDisciplina = cdCursoDisciplina;
	}

	public Long getCdDiscipMae() {
		return cdDiscipMae;
	}

	public void setCdDiscipMae(Long cdDiscipMae) {
		this.cdDiscipMae = cdDiscipMae;
	}

	public Long getCdDisciplina() {
		return cdDisciplina;
	}

	public void setCdDisciplina(Long cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public Integer getCdPEspDisciplina() {
		return cdPEspDisciplina;
	}

	public void setCdPEspDisciplina(Integer cdPEspDisciplina) {
		this.cdPEspDisciplina = cdPEspDisciplina;
	}

	public Integer getCdPlanoDisciplina() {
		return cdPlanoDisciplina;
	}

	public void setCdPlanoDisciplina(Integer cdPlanoDisciplina) {
		this.cdPlanoDisciplina = cdPlanoDisciplina;
	}

	public Integer getCdRamoDisciplina() {
		return cdRamoDisciplina;
	}

	public void setCdRamoDisciplina(Integer cdRamoDisciplina) {
		this.cdRamoDisciplina = cdRamoDisciplina;
	}

	public String getCdTurmaC() {
		return cdTurmaC;
	}

	public void setCdTurmaC(String cdTurmaC) {
		this.cdTurmaC = cdTurmaC;
	}

	public String getCdTurmaE() {
		return cdTurmaE;
	}

	public void setCdTurmaE(String cdTurmaE) {
		this.cdTurmaE = cdTurmaE;
	}

	public String getCdTurmaL() {
		return cdTurmaL;
	}

	public void setCdTurmaL(String cdTurmaL) {
		this.cdTurmaL = cdTurmaL;
	}

	public String getCdTurmaO() {
		return cdTurmaO;
	}

	public void setCdTurmaO(String cdTurmaO) {
		this.cdTurmaO = cdTurmaO;
	}

	public String getCdTurmaP() {
		return cdTurmaP;
	}

	public void setCdTurmaP(String cdTurmaP) {
		this.cdTurmaP = cdTurmaP;
	}

	public String getCdTurmaS() {
		return cdTurmaS;
	}

	public void setCdTurmaS(String cdTurmaS) {
		this.cdTurmaS = cdTurmaS;
	}

	public String getCdTurmaT() {
		return cdTurmaT;
	}

	public void setCdTurmaT(String cdTurmaT) {
		this.cdTurmaT = cdTurmaT;
	}

	public String getCdTurmaTP() {
		return cdTurmaTP;
	}

	public void setCdTurmaTP(String cdTurmaTP) {
		this.cdTurmaTP = cdTurmaTP;
	}

	public String getDsDisciplina() {
		return dsDisciplina;
	}

	public void setDsDisciplina(String dsDisciplina) {
		this.dsDisciplina = dsDisciplina;
	}

	/**
	 * The block accessors only read and write their flags; nothing in this class ties a flag to
	 * its matching cdTurma code.
	 */
	public boolean isBlockC() {
		return blockC;
	}

	public void setBlockC(boolean blockC) {
		this.blockC = blockC;
	}

	public boolean isBlockE() {
		return blockE;
	}

	public void setBlockE(boolean blockE) {
		this.blockE = blockE;
	}

	public boolean isBlockL() {
		return blockL;
	}

	public void setBlockL(boolean blockL) {
		this.blockL = blockL;
	}

	public boolean isBlockO() {
		return blockO;
	}

	public void setBlockO(boolean blockO) {
		this.blockO = blockO;
	}

	public boolean isBlockP() {
		return blockP;
	}

	public void setBlockP(boolean blockP) {
		this.blockP = blockP;
	}

	public boolean isBlockS() {
		return blockS;
	}

	public void setBlockS(boolean blockS) {
		this.blockS = blockS;
	}

	public boolean isBlockT() {
		return blockT;
	}

	public void setBlockT(boolean blockT) {
		this.blockT = blockT;
	}

	public boolean isBlockTP() {
		return blockTP;
	}

	public void setBlockTP(boolean blockTP) {
		this.blockTP = blockTP;
	}

	/**
	 * Holds the value passed to the constructor unless setDefinitiva changed it later.
	 */
	public boolean isDefinitiva() {
		return definitiva;
	}

	public void setDefinitiva(boolean definitiva) {
		this.definitiva = definitiva;
	}

	
	
}
