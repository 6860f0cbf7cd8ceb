package tasks.smdnet;

/**
 * A lesson of a subject's class that a summary covers: the subject, the class and the lesson's
 * detail and occupation numbers in the timetable.
 */
public class DisciplinaTurma {

	/**
	 * Kept as strings; the test builds ("93311", "T1", "93311", "1"): detail 93311, occupation 1.
	 */
	private final String discCod;
	private final String turCod;
	private final String nrDetalhe;
	private final String nrOcupacao;

	public DisciplinaTurma(String discCod, String turCod, String nrDetalhe, String nrOcupacao) {
		this.discCod = discCod;
		this.turCod = turCod;
		this.nrDetalhe = nrDetalhe;
		this.nrOcupacao = nrOcupacao;
	}

	public String getDiscCod() {
		return discCod;
	}

	public String getTurCod() {
		return turCod;
	}

	public String getNrDetalhe() {
		return nrDetalhe;
	}

	public String getNrOcupacao() {
		return nrOcupacao;
	}
}
