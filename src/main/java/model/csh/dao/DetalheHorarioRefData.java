package model.csh.dao;

/** A lesson of the reference timetable (one period, by week day). */
public class DetalheHorarioRefData extends AbstractDetalheAulaData {

	private static final long serialVersionUID = 1L;

	/** The period and the kind of lesson (T, TP, P...), where the query gives them (class choice). */
	private String cdDuracao;
	private String cdTipoAula;

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdTipoAula() {
		return cdTipoAula;
	}

	public void setCdTipoAula(String cdTipoAula) {
		this.cdTipoAula = cdTipoAula;
	}
}
