package standin.oracle;

/**
 * Stand-in for the SIGES stored package SIGES.P_CALC: the display forms of the school-year and
 * period codes. Created as H2 aliases in db/oracle-packages.sql.
 */
public final class SigesCalc {

	private SigesCalc() {
	}

	/** "202324" is shown as "2023/24"; any other code as it is. */
	public static String calcanolectivo(String cdLectivo) {
		if (cdLectivo == null || !cdLectivo.matches("\\d{6}")) {
			return cdLectivo;
		}
		return cdLectivo.substring(0, 4) + "/" + cdLectivo.substring(4);
	}

	/** A = Anual, S1 = 1º Semestre, T2 = 2º Trimestre, Q1 = 1º Quadrimestre; other codes as they are. */
	public static String calcduracao(String cdDuracao) {
		if (cdDuracao == null) {
			return null;
		}
		if (cdDuracao.equals("A")) {
			return "Anual";
		}
		if (cdDuracao.matches("[STQ]\\d")) {
			String kind = cdDuracao.charAt(0) == 'S' ? "Semestre" : cdDuracao.charAt(0) == 'T' ? "Trimestre" : "Quadrimestre";
			return cdDuracao.charAt(1) + "\u00ba " + kind;
		}
		return cdDuracao;
	}

	/** The display form of a cycle of studies: "1" is shown as "1º Ciclo"; other codes as they are. */
	public static String ciclo(String cdCiclo) {
		return cdCiclo != null && cdCiclo.matches("\\d") ? cdCiclo + "\u00ba Ciclo" : cdCiclo;
	}
}
