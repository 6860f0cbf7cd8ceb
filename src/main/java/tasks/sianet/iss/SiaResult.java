package tasks.sianet.iss;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The validation of a matricula's pre-enrolments in one period, as SIA's validarInscricao gives
 * it: "AANT=S;RAMO=S;PDISC=S;PANOS=S;PREC=N" then, "|"-separated, the control items
 * ("R001-01=S") and the disciplines that break rules ("D:group:discipline:option:course:plan:branch:rules").
 */
public class SiaResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A check's outcome: S passed, N failed. */
	public enum values {
		S, N
	}

	/** The checks: obligatory disciplines of earlier years, of the common branch, prescriptions, years, precedences. */
	public static class Validacao implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Every check starts as S, so a check missing from SIA's text counts as passed.
		 */
		private String aant = "S", ramo = "S", pdisc = "S", panos = "S", prec = "S";

		public String getAant() {
			return aant;
		}

		public String getRamo() {
			return ramo;
		}

		public String getPdisc() {
			return pdisc;
		}

		public String getPanos() {
			return panos;
		}

		public String getPrec() {
			return prec;
		}
	}

	/** A control item ("R001-01") and its outcome. */
	public static class Regras implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String descricao;
		private final String value;

		Regras(String descricao, String value) {
			this.descricao = descricao;
			this.value = value;
		}

		public String getDescricao() {
			return descricao;
		}

		public String getValue() {
			return value;
		}
	}

	/** A discipline that breaks rules, and which. */
	public static class RegrasDisciplinas implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String[] f;

		RegrasDisciplinas(String[] f) {
			this.f = f;
		}

		public String getGrupo() {
			// f[0] is the "D" marker.
			return f[1];
		}

		public String getDisciplina() {
			return f[2];
		}

		public String getDisciplinaOpcao() {
			return f[3];
		}

		public String getCurso() {
			return f[4];
		}

		public String getPlano() {
			return f[5];
		}

		public String getRamo() {
			return f[6];
		}

		public String getRegrasInvalidas() {
			return f[7];
		}
	}

	private final Validacao validacao = new Validacao();
	private final ArrayList<Regras> regras = new ArrayList<Regras>();
	private final ArrayList<RegrasDisciplinas> regrasDisciplinas = new ArrayList<RegrasDisciplinas>();

	/** The result of SIA's text. */
	public static SiaResult parse(String text) {
		SiaResult result = new SiaResult();
		// text must not be null. SiaProcess only passes non-null text.
		String[] parts = text.split("\\|");
		for (String check : parts[0].split(";")) {
			// "PREC=N" gives {"PREC","N"}. An item like "PREC=" or one with two "=" is not of
			// length 2 and is skipped, keeping S. Unknown keys are ignored.
			String[] kv = check.split("=");
			if (kv.length == 2) {
				switch (kv[0]) {
				case "AANT":
					result.validacao.aant = kv[1];
					break;
				case "RAMO":
					result.validacao.ramo = kv[1];
					break;
				case "PDISC":
					result.validacao.pdisc = kv[1];
					break;
				case "PANOS":
					result.validacao.panos = kv[1];
					break;
				case "PREC":
					result.validacao.prec = kv[1];
					break;
				default:
				}
			}
		}
		// Items after the first "|"; the head is parsed above.
		for (int i = 1; i < parts.length; i++) {
			if (parts[i].startsWith("D:")) {
				// Limit -1 keeps empty fields, so "D:2:1001::9:1::R01 " still has eight. An item
				// with fewer than eight fields throws on f[7].
				String[] f = parts[i].split(":", -1);
				// Only the rules field is trimmed, so "R01 " becomes "R01".
				f[7] = f[7].trim();
				result.regrasDisciplinas.add(new RegrasDisciplinas(f));
			} else if (parts[i].contains("=")) {
				// "R001-01=S" gives description "R001-01" and value "S". The item needs text after
				// "=", or kv[1] throws.
				String[] kv = parts[i].split("=");
				result.regras.add(new Regras(kv[0], kv[1]));
			}
		}
		return result;
	}

	public Validacao getValidacao() {
		return validacao;
	}

	public ArrayList<Regras> getRegras() {
		return regras;
	}

	public ArrayList<RegrasDisciplinas> getRegrasDisciplinas() {
		return regrasDisciplinas;
	}
}
