package tasks.sienet.iss;

import java.util.ArrayList;
import java.util.Map;

import model.sie.dao.RegrasInscricaoExamesData;
import model.sie.dao.SIEFactoryHome;
import pt.bratevex.iss.IISSService;
import tasks.sienet.baselogic.DadosInscricoes;

/**
 * The body of the exam-enrolment rules check that InserirInscricaoExame delegates to the ISS: runs
 * the season's rules on the subjects ticked and puts the rules broken under "processExamResult".
 */
public class ProcessExams implements IISSService {

	private final String cdLectivo;
	private final Integer cdCurso;
	private final Long cdAluno;
	private final Integer cdGruAva;
	private final Integer cdAvalia;
	private final ArrayList<DadosInscricoes> inscricoes;
	/**
	 * Off unless set before execute.
	 */
	private boolean debugMode;

	public ProcessExams(String cdLectivo, Integer cdCurso, Long cdAluno, Integer cdGruAva, Integer cdAvalia,
			ArrayList<DadosInscricoes> inscricoes) {
		this.cdLectivo = cdLectivo;
		this.cdCurso = cdCurso;
		this.cdAluno = cdAluno;
		this.cdGruAva = cdGruAva;
		this.cdAvalia = cdAvalia;
		// Copied, so later changes to the caller's list do not reach the check.
		this.inscricoes = new ArrayList<DadosInscricoes>(inscricoes);
	}

	/** In debug mode the check's start and end are written to standard output. */
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void execute(Map<String, Object> results) throws Exception {
		if (debugMode) {
			System.out.println("ProcessExams " + cdLectivo + "." + cdCurso + "." + cdAluno + ": " + inscricoes.size());
		}
		// A failure propagates and nothing is put in results.
		ArrayList<RegrasInscricaoExamesData> regras = SIEFactoryHome.getFactory().processarInscricoesExame(cdLectivo,
				cdCurso, cdAluno, cdGruAva, cdAvalia, inscricoes);
		// Readers of the result look it up by this key.
		results.put("processExamResult", regras);
		if (debugMode) {
			System.out.println("ProcessExams " + cdLectivo + "." + cdCurso + "." + cdAluno + ": done, " + regras.size());
		}
	}
}
