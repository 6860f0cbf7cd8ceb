package tasks.taglibs.transferobjects.weekschedule;

/** Host stand-in (the week-schedule tag's messages): the alerts of the class timetable, as shown to the user. */
public enum WeekSchedule_Messages {

	ALERTA_SEM_TURMAS("Nao existem turmas disponiveis para esta topologia."),
	ALERTA_SEM_HORAS_TURMAS("As turmas desta topologia nao tem horario definido.");

	private final String text;

	WeekSchedule_Messages(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
