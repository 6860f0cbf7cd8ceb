package tasks.sienet.baselogic;

import java.io.Serializable;

/**
 * One subject the student ticked for exam enrolment: year, period and subject, with the class
 * chosen and the configuration, type and information the page sent with it. Kept in the session
 * between the enrolment stages and handed to the rules check.
 */
public class DadosInscricoes implements Serializable {

	/**
	 * Kept at 1, so copies already held in sessions are read as this class while its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String cdLectivo;
	public String cdDuracao;
	public Long cdDiscip;
	/**
	 * "" when the form sent no class choice, not null.
	 */
	public String cdTurma;
	/**
	 * These three are null when the page did not send them.
	 */
	public String configId;
	public String tipoDisciplina;
	public String infoDiscip;

	public DadosInscricoes(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma, String configId,
			String tipoDisciplina, String infoDiscip) {
		this.cdLectivo = cdLectivo;
		this.cdDuracao = cdDuracao;
		this.cdDiscip = cdDiscip;
		this.cdTurma = cdTurma;
		this.configId = configId;
		this.tipoDisciplina = tipoDisciplina;
		this.infoDiscip = infoDiscip;
	}
}
