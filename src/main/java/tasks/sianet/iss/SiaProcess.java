/*
 * Holds the matricula's identifiers and three validation flags, then calls validarInscricao once
 * per period in list order when the ISS runs execute. Each non-null answer is parsed into a
 * SiaResult and written into the caller's results map under the period id.
 */
package tasks.sianet.iss;

import java.util.ArrayList;
import java.util.Map;

import model.sia.dao.SIAFactoryHome;
import pt.bratevex.iss.IISSService;
import tasks.sianet.baselogic.MatriculasBaseLogic.Periodos;

/**
 * The background validation of a matricula: SIA's validarInscricao for each period, its result
 * (a SiaResult) under the period's code; a period without pre-enrolments gives none.
 */
public class SiaProcess implements IISSService {

	private final String cdLectivo;
	private final Long cdMatricula;
	private final Integer cdCurso;
	private final Long cdAluno;
	private final boolean validaMelhoriaFinal;
	private final boolean excluirNovas;
	private final boolean comMelhoriasAvisoAprovExclusao;
	private final ArrayList<Periodos> periodos;

	public SiaProcess(String cdLectivo, Long cdMatricula, Integer cdCurso, Long cdAluno, boolean validaMelhoriaFinal,
			boolean excluirNovas, boolean comMelhoriasAvisoAprovExclusao, ArrayList<Periodos> periodos, Integer cdPlano,
			Integer cdRamo, Integer anoSemestre) {
		this.cdLectivo = cdLectivo;
		this.cdMatricula = cdMatricula;
		this.cdCurso = cdCurso;
		this.cdAluno = cdAluno;
		this.validaMelhoriaFinal = validaMelhoriaFinal;
		this.excluirNovas = excluirNovas;
		this.comMelhoriasAvisoAprovExclusao = comMelhoriasAvisoAprovExclusao;
		this.periodos = periodos;
	}

	public void execute(Map<String, Object> results) throws Exception {
		for (Periodos periodo : periodos) {
			// The same year, matricula, course, student and flags go to every call; only the
			// period changes. An exception from any call stops the loop, and the periods already
			// handled stay in results.
			String validacao = SIAFactoryHome.getFactory().validarInscricao(cdLectivo, cdMatricula, periodo.getId(),
					cdCurso, cdAluno, validaMelhoriaFinal, excluirNovas, comMelhoriasAvisoAprovExclusao);
			// A null answer puts no entry, so a reader of results must treat a missing period key
			// as that period having no pre-enrolments.
			if (validacao != null) {
				results.put(periodo.getId(), SiaResult.parse(validacao));
			}
		}
	}
}
