package tasks.sianet.data;

import java.io.Serializable;

import tasks.sianet.data.SessionInscricao.DatabaseAction;

/** The single class (turma unica) of one period in the session's enrolment, with what is still to do with it. */
public class SessionTurmaUnica implements Serializable {

	private static final long serialVersionUID = 1L;

	private String turmaUnica;
	private String cdDuracao;
	private DatabaseAction action;

	/** The same key form as SessionTipoAluno: period and class. */
	public String obtainsKey() {
		// Class "A" of period "S1" gives "S1-A". A null class or period becomes "null" in the key.
		return SessionTipoAluno.obtainsKey(cdDuracao, turmaUnica);
	}

	/** Kept in the enrolment: not marked to be deleted. */
	public boolean isValid() {
		// A null action counts as kept; only TODELETE is dropped.
		return action != DatabaseAction.TODELETE;
	}

	public String getTurmaUnica() {
		return turmaUnica;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public DatabaseAction getAction() {
		return action;
	}

	public void setAction(DatabaseAction action) {
		this.action = action;
	}
}
