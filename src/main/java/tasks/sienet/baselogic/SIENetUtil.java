package tasks.sienet.baselogic;

import java.sql.SQLException;

import controller.exceptions.TaskException;
import model.cxa.EmolumentoData;
import model.cxa.dao.CXAFactoryHome;

/**
 * The codes the exam-enrolment pages put in their forms: a season as "gruAva-avalia", a subject of
 * a period as "discip-lectivo-duracao".
 */
public final class SIENetUtil {

	private static final String SEPARATOR = "-";

	private static final String AVALIACAO = "N&atilde;o foi possivel calcular o C&oacute;digo da Avalia&ccedil;&atilde;o";

	private SIENetUtil() {
	}

	/**
	 * Group 3 and season 12 give "3-12".
	 */
	public static String encodeCodigoAvalia(String cdGruAva, String cdAvalia) {
		return cdGruAva + SEPARATOR + cdAvalia;
	}

	/** A missing or malformed season code is refused with the pages' message for it. */
	public static Integer decodeCdGruAva(String codigo) {
		// "3-12" gives 3. Both parts must be digits; a digit run too long for an int throws
		// NumberFormatException instead.
		return Integer.valueOf(part(codigo, 0, 2, AVALIACAO));
	}

	public static Integer decodeCdAvalia(String codigo) {
		return Integer.valueOf(part(codigo, 1, 2, AVALIACAO));
	}

	public static String encodeDiscipPeriodo(String cdDiscip, String cdLectivo, String cdDuracao) {
		// Subject "1001", year "202324" and period "S1" give "1001-202324-S1". A part containing
		// "-" makes the code unreadable on decode.
		return cdDiscip + SEPARATOR + cdLectivo + SEPARATOR + cdDuracao;
	}

	public static Long decodeDiscip(String codigo) {
		return Long.valueOf(part(codigo, 0, 3, null));
	}

	public static String decodeLectivo(String codigo) {
		return part(codigo, 1, 3, null);
	}

	public static String decodePeriodo(String codigo) {
		return part(codigo, 2, 3, null);
	}

	/** The part at index of a code of the given number of parts; a code of another form is refused. */
	private static String part(String codigo, int index, int parts, String message) {
		// Limit -1 keeps trailing empty parts, so "1001-202324-" has three parts and is refused
		// for its empty period.
		String[] split = codigo == null ? new String[0] : codigo.split(SEPARATOR, -1);
		if (split.length != parts || split[index].length() == 0
				|| (index == 0 || parts == 2) && !split[index].matches("\\d+")) {
			throw new TaskException(message != null ? message : "C&oacute;digo inv&aacute;lido: " + codigo);
		}
		return split[index];
	}

	/**
	 * The season's fee for the student, with its value in the student's course and year: the fee
	 * cdEmolumento, else the one of cdEmolEst; null when the season has neither or the fee is unknown.
	 */
	public static EmolumentoData getEmolumento(String cdLectivo, Integer cdCurso, Long cdAluno, String cdEmolumento,
			String cdEmolEst) throws SQLException {
		// An empty cdEmolumento falls back to cdEmolEst, as null does.
		String codigo = cdEmolumento != null && cdEmolumento.length() > 0 ? cdEmolumento : cdEmolEst;
		if (codigo == null || codigo.length() == 0) {
			return null;
		}
		// The chosen code must be digits, or Integer.valueOf throws NumberFormatException.
		return CXAFactoryHome.getFactory().getValorEmolumento(cdCurso, cdAluno, cdLectivo, Integer.valueOf(codigo));
	}
}
