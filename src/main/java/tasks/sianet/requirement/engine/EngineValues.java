package tasks.sianet.requirement.engine;

/**
 * The kinds of enrolment a requirement module is available to (M matricula, I inscricao,
 * R reinscricao, E class choice of a definitive enrolment), and P, the printing phase.
 */
public enum EngineValues {
	/**
	 * Reordering these constants changes their ordinal() and compareTo results.
	 */
	M, I, R, E, P
}
