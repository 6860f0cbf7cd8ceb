package tasks.csenet.baselogic;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import controller.exceptions.TaskException;

import model.cse.dao.AlunoData;
import model.cse.dao.AlunoOracleHome;
import model.cse.dao.FichaAlunoOracleHome;
import model.cse.dao.TabelaData;

import tasks.DIFContext;
import tasks.taskexceptions.InvalidSigesUserException;

/**
 * The student record form (ficha do aluno): publishes a student's record to the response, and
 * answers the form's Ajax look-ups from the code tables. JSON look-ups are lists of
 * {"id":..,"descricao":..}; the XML ones add their elements under the document's root.
 */
public class FichaAlunoInformationProcessor {

	private final DIFContext context;
	private final Integer cdCurso;
	private final Long cdAluno;

	public FichaAlunoInformationProcessor(DIFContext context, Integer cdCurso, Long cdAluno) {
		this.context = context;
		this.cdCurso = cdCurso;
		this.cdAluno = cdAluno;
	}

	/**
	 * Puts the student's record, with the names of the district, county and parish of the
	 * address, as the FichaAluno element (one attribute per field; never the password).
	 */
	public void publishStudentInformation() throws Exception {
		AlunoData aluno = AlunoOracleHome.getHome().findAlunoWithDistrConcFreg(cdCurso, cdAluno);
		// No record for the course and student stops the page with InvalidSigesUserException
		// naming both codes.
		if (aluno == null) {
			throw new InvalidSigesUserException("Aluno inexistente: " + cdCurso + "/" + cdAluno, null,
					context.getDIFRequest());
		}
		Element ficha = context.getXMLDocument().createElement("FichaAluno");
		// Every public String getter of AlunoData becomes an attribute, so a new String getter is
		// published with no change here. For example, getNmAluno gives nmAluno. getDsPassword is
		// the only one left out.
		for (Method m : AlunoData.class.getMethods()) {
			if (m.getName().startsWith("get") && m.getReturnType() == String.class && !m.getName().equals("getDsPassword")) {
				Object value = m.invoke(aluno);
				// A null value leaves the attribute out instead of writing it empty.
				if (value != null) {
					String name = m.getName().substring(3);
					ficha.setAttribute(Character.toLowerCase(name.charAt(0)) + name.substring(1), value.toString());
				}
			}
		}
		context.putResponse("FichaAluno", ficha);
	}

	/**
	 * Codes and descriptions are written as the rows give them, in the rows' order. No rows give
	 * "[]".
	 */
	private static String json(ArrayList<TabelaData> rows) {
		JSONArray list = new JSONArray();
		for (TabelaData row : rows) {
			JSONObject item = new JSONObject();
			item.put("id", row.getCodigo());
			item.put("descricao", row.getDescricao());
			list.add(item);
		}
		return list.toString();
	}

	/** A JSON answer of a method that answers through the document: its text under the root. */
	private static void json(Document dom, JSONObject answer) {
		// The JSON goes as a text node under the root, so it is the root element's text content.
		dom.getDocumentElement().appendChild(dom.createTextNode(answer.toString()));
	}

	private static Integer integer(HttpServletRequest request, String name) {
		String v = request.getParameter(name);
		// Absent or blank gives null. A non-numeric value throws NumberFormatException, which the
		// callers here do not catch.
		return v == null || v.trim().length() == 0 ? null : Integer.valueOf(v.trim());
	}

	/**
	 * Wraps the SQL failure unchecked so the static look-ups need no throws clause; the cause is
	 * kept.
	 */
	private static TaskException failure(SQLException e) {
		return new TaskException(e.getMessage(), e);
	}

	public static String loadNacionacionalidades(HttpServletRequest request) {
		try {
			return json(FichaAlunoOracleHome.getHome().findNacionalidades());
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** Countries (of birth). */
	public static String loadCdNatPaisCB(HttpServletRequest request) {
		try {
			return json(FichaAlunoOracleHome.getHome().findPaises());
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** Professions, of the professional group cdGrupoProf when it is given. */
	public static String loadProfissoesCB(HttpServletRequest request) {
		try {
			return json(FichaAlunoOracleHome.getHome().findProfissoes(integer(request, "cdGrupoProf")));
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	public static String loadInstituicoesProveniencia(HttpServletRequest request) {
		try {
			return json(FichaAlunoOracleHome.getHome().findInstituicoesProveniencia(false));
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	public static String loadInstituicoesProvenienciaEnsinoSuperior(HttpServletRequest request) {
		try {
			return json(FichaAlunoOracleHome.getHome().findInstituicoesProveniencia(true));
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** Courses of origin of the institution cdInstituic. */
	public static String loadCursosProveniencia(HttpServletRequest request) {
		try {
			return json(FichaAlunoOracleHome.getHome().findCursosProveniencia(integer(request, "cdInstituic")));
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** {"habilitacaoSuperior":true|false} for the qualification cdHabilitacao. */
	public static void verificaHabilitacaoSuperior(HttpServletRequest request, Document dom) {
		try {
			JSONObject answer = new JSONObject();
			answer.put("habilitacaoSuperior",
					FichaAlunoOracleHome.getHome().isHabilitacaoSuperior(integer(request, "cdHabilitacao")));
			json(dom, answer);
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/**
	 * The address lists, each depending on the one before: combo=distrito, concelho (of
	 * cdDistrito) or freguesia (of cdDistrito and cdConcelho), as Combo(name)/Option(value,descricao).
	 */
	public static void loadCombo(HttpServletRequest request, Document dom) {
		String combo = request.getParameter("combo");
		String distrito = request.getParameter("cdDistrito");
		FichaAlunoOracleHome home = FichaAlunoOracleHome.getHome();
		try {
			ArrayList<TabelaData> rows;
			if ("distrito".equals(combo)) {
				rows = home.findDistritos();
			} else if ("concelho".equals(combo)) {
				// cdDistrito and cdConcelho are passed on as received strings, untrimmed.
				rows = home.findConcelhos(distrito);
			} else if ("freguesia".equals(combo)) {
				rows = home.findFreguesias(distrito, request.getParameter("cdConcelho"));
			} else {
				// Any other combo value, null included, fails before any element is added.
				throw new TaskException("Lista desconhecida: " + combo);
			}
			Element element = dom.createElement("Combo");
			element.setAttribute("name", combo);
			for (TabelaData row : rows) {
				Element option = dom.createElement("Option");
				option.setAttribute("value", row.getCodigo());
				option.setAttribute("descricao", row.getDescricao());
				element.appendChild(option);
			}
			dom.getDocumentElement().appendChild(element);
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** The place of the postal code cdPostal-cdSubPos, as Input(name="dsLocal", value). */
	public static void loadInput(HttpServletRequest request, Document dom) {
		try {
			String local = FichaAlunoOracleHome.getHome().findLocalidade(request.getParameter("cdPostal"),
					request.getParameter("cdSubPos"));
			Element input = dom.createElement("Input");
			input.setAttribute("name", "dsLocal");
			// An unknown postal code still answers the Input, with an empty value.
			input.setAttribute("value", local == null ? "" : local);
			dom.getDocumentElement().appendChild(input);
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/**
	 * Why a tax number is refused for a fiscal country (by its ISO code), or null when it is
	 * accepted. A Portuguese number (NIF) has 9 digits, the last a mod-11 check digit: the first
	 * eight weighted 9 down to 2 and summed; the check digit is 11 - sum % 11, or 0 when that
	 * remainder is 0 or 1.
	 */
	public static String checkNrContribuinte(String nrContribuinte, String cdIsoPais) {
		// A null number counts as empty, and emptiness is checked before the country.
		String nr = nrContribuinte == null ? "" : nrContribuinte.trim();
		if (nr.length() == 0) {
			return "O número de contribuinte é obrigatório.";
		}
		if (cdIsoPais == null) {
			return "País fiscal desconhecido.";
		}
		// Only Portuguese numbers are checked. Any other known country accepts any non-empty
		// number.
		if (!"PT".equals(cdIsoPais)) {
			return null;
		}
		// \d matches only ASCII digits unless UNICODE_CHARACTER_CLASS is set, so each charAt(i) -
		// '0' below is 0 to 9.
		if (!nr.matches("\\d{9}")) {
			return "O número de contribuinte português tem 9 algarismos.";
		}
		int sum = 0;
		for (int i = 0; i < 8; i++) {
			sum += (nr.charAt(i) - '0') * (9 - i);
		}
		// A remainder of 0 or 1 gives 0, since 11 - 1 = 10 is no digit. For example, 123456789:
		// 1*9+2*8+3*7+4*6+5*5+6*4+7*3+8*2 = 156, and 156 % 11 = 2, so the check digit is 11 - 2 =
		// 9, matching the last digit.
		int check = sum % 11 < 2 ? 0 : 11 - sum % 11;
		return check == nr.charAt(8) - '0' ? null : "Número de contribuinte inválido.";
	}

	/** {"valid":true} or {"valid":false,"message":..} for the tax number in the fiscal country. */
	public static void validateNrContribuinte(String nrContribuinte, Long cdPaisFiscal, Document dom) {
		try {
			// A null ISO code is refused by checkNrContribuinte as an unknown fiscal country.
			String error = checkNrContribuinte(nrContribuinte,
					FichaAlunoOracleHome.getHome().findCodigoIsoPais(cdPaisFiscal));
			JSONObject answer = new JSONObject();
			answer.put("valid", error == null);
			// The message is present only when the number is refused.
			if (error != null) {
				answer.put("message", error);
			}
			json(dom, answer);
		} catch (SQLException e) {
			throw failure(e);
		}
	}
}
