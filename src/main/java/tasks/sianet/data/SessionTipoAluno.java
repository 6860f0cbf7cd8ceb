package tasks.sianet.data;

import java.io.Serializable;

import tasks.sianet.data.SessionInscricao.DatabaseAction;

/** A student type of one period in the session's enrolment, with what is still to do with it in the database. */
public class SessionTipoAluno implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codTipoAluno;
	private String cdDuracao;
	private String tipoAlunoDesc;
	private DatabaseAction action;

	/** The key of a type of a period: period and type code. */
	public static String obtainsKey(String cdDuracao, String codTipoAluno) {
		// Plain concatenation: period "S1" and type 3 give "S1-3". A null part becomes "null", so
		// the key is never null.
		return cdDuracao + "-" + codTipoAluno;
	}

	public String obtainsKey() {
		// String.valueOf on a null type code gives "null", not an exception.
		return obtainsKey(cdDuracao, String.valueOf(codTipoAluno));
	}

	/** Kept in the enrolment: not marked to be deleted. */
	public boolean isValid() {
		// A null action counts as valid; only TODELETE is left out.
		return action != DatabaseAction.TODELETE;
	}

	public Integer getCodTipoAluno() {
		return codTipoAluno;
	}

	public void setCodTipoAluno(Integer codTipoAluno) {
		this.codTipoAluno = codTipoAluno;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getTipoAlunoDesc() {
		return tipoAlunoDesc;
	}

	public void setTipoAlunoDesc(String tipoAlunoDesc) {
		this.tipoAlunoDesc = tipoAlunoDesc;
	}

	public DatabaseAction getAction() {
		return action;
	}

	public void setAction(DatabaseAction action) {
		this.action = action;
	}
}
