package tasks.sianet.horario;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** One row of the class-choice timetable: an hour and what each week day holds in it. */
public class HoraSemanal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hora;
	private String horaid;
	/**
	 * Days keep the order of their first put. Setting a day again replaces its lesson but keeps
	 * its place.
	 */
	private final Map<String, Object> dias = new LinkedHashMap<String, Object>();

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getHoraid() {
		return horaid;
	}

	public void setHoraid(String horaid) {
		this.horaid = horaid;
	}

	/** What the week days hold (day to lesson). */
	public Map<String, Object> getDias() {
		// The live map, so a change made through it changes this row.
		return dias;
	}

	public void setDiaDaSemana(String diaSemana, Object aula) {
		dias.put(diaSemana, aula);
	}
}
