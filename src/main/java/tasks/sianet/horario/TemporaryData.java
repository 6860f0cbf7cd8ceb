/*
 * Copies a DetalheHorarioRefData row into a cell whose codes, day, label and enrolled flag are
 * fixed at construction, while the status and the hour stay changeable afterwards. Equality uses
 * the codes, day and hour; the hash uses only discipline, kind, class and day. Because neither
 * status nor horaId feeds the hash, both can change without changing the hash.
 */
package tasks.sianet.horario;

import java.io.Serializable;

import model.csh.dao.DetalheHorarioRefData;

/**
 * One timetable cell of a lesson in the class choice: the lesson's discipline, period, kind and
 * class, its state, the hour it fills and whether the student holds the class.
 */
public class TemporaryData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String cdDisciplina;
	private final String cdDuracao;
	private final String topologia;
	private final String turmaId;
	private final String diaSemana;
	private final String textoAula;
	private final boolean inscrita;
	private String status;
	private String horaId;

	public TemporaryData(DetalheHorarioRefData aula, String status) {
		// A cell built without the flag is one the student does not hold.
		this(aula, status, false);
	}

	public TemporaryData(DetalheHorarioRefData aula, String status, boolean inscrita) {
		this.cdDisciplina = aula.getCdDiscip();
		this.cdDuracao = aula.getCdDuracao();
		this.topologia = aula.getCdTipoAula();
		this.turmaId = aula.getCdTurma();
		this.diaSemana = aula.getDiaSemana();
		// The label joins the description, the kind in brackets and the class, then " - " and the
		// room only when there is one. For example "Algebra", kind "T", class "1" and no room give
		// "Algebra [T] 1".
		this.textoAula = aula.getDsDiscip() + " [" + aula.getCdTipoAula() + "] " + aula.getCdTurma()
				+ (aula.getDescSala() == null ? "" : " - " + aula.getDescSala());
		this.status = status;
		this.inscrita = inscrita;
	}

	public String getCdDisciplina() {
		return cdDisciplina;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public String getTopologia() {
		return topologia;
	}

	public String getTurmaId() {
		return turmaId;
	}

	public String getDiaSemana() {
		return diaSemana;
	}

	public String getTextoAula() {
		return textoAula;
	}

	public boolean isInscrita() {
		return inscrita;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHoraId() {
		return horaId;
	}

	public void setHoraId(String horaId) {
		this.horaId = horaId;
	}

	/** The same lesson cell: discipline, period, kind, class, day and hour. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TemporaryData)) {
			return false;
		}
		TemporaryData t = (TemporaryData) o;
		return eq(cdDisciplina, t.cdDisciplina) && eq(cdDuracao, t.cdDuracao) && eq(topologia, t.topologia)
				&& eq(turmaId, t.turmaId) && eq(diaSemana, t.diaSemana) && eq(horaId, t.horaId);
	}

	/**
	 * Null-safe comparison: two nulls count as equal, and a null never equals a non-null.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Equal cells always agree on these four fields, so the hash stays consistent with equals.
		// Cells that differ only in period or hour share a hash.
		return (cdDisciplina + "#" + topologia + "#" + turmaId + "#" + diaSemana).hashCode();
	}
}
