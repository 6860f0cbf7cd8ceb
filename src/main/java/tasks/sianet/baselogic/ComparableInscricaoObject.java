/*
 * Sorts enrolment rows by three text keys that subclasses supply: curricular year and semester
 * first, then period code, then discipline name, each later key deciding only when the earlier
 * ones tie.
 */
package tasks.sianet.baselogic;

import java.io.Serializable;

/** An enrolment row of the session, ordered by curricular year, period and discipline name. */
public abstract class ComparableInscricaoObject implements Comparable<ComparableInscricaoObject>, Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getAnoSemestreCurricular();

	public abstract String getCdDuracao();

	public abstract String getDsDisciplina();

	private static int compare(String a, String b) {
		// A null becomes the text "null" instead of throwing; comparison is by characters, so "10"
		// sorts before "2".
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	public int compareTo(ComparableInscricaoObject o) {
		int c = compare(getAnoSemestreCurricular(), o.getAnoSemestreCurricular());
		if (c == 0) {
			c = compare(getCdDuracao(), o.getCdDuracao());
		}
		return c != 0 ? c : compare(getDsDisciplina(), o.getDsDisciplina());
	}
}
