package tasks.sianet.locker;

/** The lock key of a student's enrolment in a course. */
public final class SIALockerData {

	private SIALockerData() {
	}

	public static Long getCode(Long cdAluno, Integer cdCurso) {
		// Student 123 in course 45 gives 123000045. Codes stay distinct only while course codes
		// are below 1000000.
		return Long.valueOf(cdAluno.longValue() * 1000000L + cdCurso.longValue());
	}
}
