/*
 * An immutable line of text that is set once in the constructor and only read afterwards. It holds
 * values already formatted for the receipt, with no codes or amounts computed from them.
 */
package tasks.sienet.baselogic;

/**
 * One line of the exam-enrolment receipt: subject, season, fee and status, as shown.
 */
public class DadosInscricaoExamesAluno {

	private final String dsDisciplina;
	private final String dsAvaliacao;
	private final String dsEmolumento;
	private final String dsStatus;

	public DadosInscricaoExamesAluno(String dsDisciplina, String dsAvaliacao, String dsEmolumento, String dsStatus) {
		this.dsDisciplina = dsDisciplina;
		this.dsAvaliacao = dsAvaliacao;
		this.dsEmolumento = dsEmolumento;
		this.dsStatus = dsStatus;
	}

	public String getDsDisciplina() {
		return dsDisciplina;
	}

	public String getDsAvaliacao() {
		return dsAvaliacao;
	}

	public String getDsEmolumento() {
		return dsEmolumento;
	}

	public String getDsStatus() {
		return dsStatus;
	}
}
