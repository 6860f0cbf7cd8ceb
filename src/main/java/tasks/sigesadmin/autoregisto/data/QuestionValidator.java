package tasks.sigesadmin.autoregisto.data;

import java.util.ArrayList;
import java.util.HashMap;

import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;
import model.transferobjects.IMUser;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.SigesNetGroupConstants;
import tasks.modules.DIFModules;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

/**
 * The verification questions a person can answer, from the person's SIGES record (each profile
 * has its validator). A question's id names the field that answers it; high-priority questions
 * ("H") must all be answerable, low-priority ones are offered when answerable.
 */
public abstract class QuestionValidator {

	/**
	 * Each value must equal a stored question id exactly; getAnswer matches them case-sensitively,
	 * and any other id gets no answer.
	 */
	public static final String MORADA = "MORADA";
	public static final String ARQUIVO_IDENTIFICACAO = "ARQUIVOIDENTIFICACAO";
	public static final String CODIGO_POSTAL = "CODIGOPOSTAL";
	public static final String CONJUGE = "CONJUGE";
	public static final String DT_EMISSAO = "DTEMISSAO";
	public static final String DT_NASCIMENTO = "DTNASCIMENTO";
	public static final String EMAIL = "EMAIL";
	public static final String NIF = "NIF";
	public static final String NR_BI = "NRBI";
	public static final String NUM_ID = "NUMID";
	public static final String TELEFONE = "TELEFONE";
	public static final String TELEMOVEL = "TELEMOVEL";
	public static final String TIPO_ID = "TIPOID";

	/** Integrity errors (alert message ids). */
	public static final String FUNCIONARIO_INTEGRITY_ERROR = "FUNCIONARIOINTEGRITYERROR";
	public static final String DOCENTE_INTEGRITY_ERROR = "DOCENTEINTEGRITYERROR";
	public static final String DOCENTE_ACTIVE_CURRENT_ANOLECTIVO_PERIODO = "DOCENTENOTACTIVEANOLECTIVOPERIODO";

	/**
	 * Only exactly "H" is high priority; a null or any other priority counts as low.
	 */
	private static final String HIGH_PRIORITY = "H";

	private HashMap<String, String> dadosInstitucionais;
	private String integrityError;
	private String utilizadoresExistentes;
	/**
	 * Stays false unless getAnswerableQuestions ran with a list and an existing record, so the
	 * factory without a list always gives canAnswer false.
	 */
	private boolean answerable = false;
	private final ArrayList<RegistrationQuestionData> highPriorityQuestions = new ArrayList<RegistrationQuestionData>();
	private final ArrayList<RegistrationQuestionData> lowPriorityQuestions = new ArrayList<RegistrationQuestionData>();

	/** The validator of the group's profile, with the questions it can answer. */
	public static QuestionValidator getQuestionValidator(short groupId, HashMap<String, String> dados,
			ArrayList<RegistrationQuestionData> qList) {
		// Any group not listed here gets DifUserQuestionValidator.
		if (groupId == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()) {
			return new AlunoQuestionValidator(dados, qList);
		} else if (groupId == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.shortValue()) {
			return new CandidatoQuestionValidator(dados, qList);
		} else if (groupId == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue()) {
			return new DocenteQuestionValidator(dados, qList);
		} else if (groupId == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue()) {
			return new FuncionarioQuestionValidator(dados, qList);
		}
		return new DifUserQuestionValidator();
	}

	/** The validator of the group's profile, without questions (no list: none are sorted). */
	public static QuestionValidator getQuestionValidator(short groupId, HashMap<String, String> dados) {
		return getQuestionValidator(groupId, dados, null);
	}

	public HashMap<String, String> getDadosInstitucionais() {
		return dadosInstitucionais;
	}

	public void setDadosInstitucionais(HashMap<String, String> dadosInstitucionais) {
		this.dadosInstitucionais = dadosInstitucionais;
	}

	/** The answer the person's record gives to the question, or null. */
	protected String getAnswer(String questionId) {
		// questionId must not be null: a switch on a null String throws NullPointerException.
		switch (questionId) {
		case MORADA: return getMorada();
		case ARQUIVO_IDENTIFICACAO: return getArquivoIdentificacao();
		case CODIGO_POSTAL: return getCodigoPostal();
		case CONJUGE: return getConjuge();
		case DT_EMISSAO: return getDtEmissao();
		case DT_NASCIMENTO: return getDtNascimento();
		case EMAIL: return getEmail();
		case NIF: return getNIF();
		case NR_BI: return getNRBI();
		case NUM_ID: return getNumID();
		case TELEFONE: return getTelefone();
		case TELEMOVEL: return getTelemovel();
		case TIPO_ID: return getTipoId();
		default: return null;
		}
	}

	/**
	 * Sorts the questions into high and low priority; a high-priority question without an answer
	 * means the person cannot answer, a low-priority one without an answer is left out.
	 */
	protected void getAnswerableQuestions(ArrayList<RegistrationQuestionData> qList) {
		// The lists are never cleared, so a second call adds every question again.
		if (qList == null || !actorExists()) {
			return;
		}
		// An empty list leaves answerable true with no questions; a high-priority question is kept
		// even without an answer, and one such question makes the result false.
		answerable = true;
		for (RegistrationQuestionData q : qList) {
			String answer = getAnswer(q.getQuestionId());
			if (HIGH_PRIORITY.equals(q.getPriority())) {
				highPriorityQuestions.add(q);
				answerable = answerable && answer != null;
			} else if (answer != null) {
				lowPriorityQuestions.add(q);
			}
		}
	}

	public boolean canAnswer() {
		return answerable;
	}

	/**
	 * The live list is returned; changes by the caller change the validator.
	 */
	public ArrayList<RegistrationQuestionData> getHighPriorityQuestions() {
		return highPriorityQuestions;
	}

	public ArrayList<RegistrationQuestionData> getLowPriorityQuestions() {
		return lowPriorityQuestions;
	}

	public int getNLowPriorityQuestions() {
		return lowPriorityQuestions.size();
	}

	public String getIntegrityError() {
		return integrityError;
	}

	public void setIntegrityError(String integrityError) {
		this.integrityError = integrityError;
	}

	/**
	 * True when the identity manager already has a user with these institutional data; their
	 * logins are kept for getUtilizadoresExistentes.
	 */
	public boolean userExists() {
		// No lookup without data; utilizadoresExistentes keeps its previous value, null on a new
		// instance.
		if (dadosInstitucionais == null || dadosInstitucionais.isEmpty()) {
			return false;
		}
		try {
			StringBuilder logins = new StringBuilder();
			for (IMUser u : DIFModules.identityManager().user().getByDetails(dadosInstitucionais)) {
				// A comma only between logins, so two users give "a,b".
				logins.append(logins.length() > 0 ? "," : "").append(u.getLoginName());
			}
			utilizadoresExistentes = logins.toString();
			return logins.length() > 0;
		} catch (LDAPOperationException e) {
			// Rethrown with no request, since this method has none.
			throw new AutoRegistoException(e.getMessage(), e, null);
		}
	}

	/** The logins of the users found by userExists, comma separated. */
	public String getUtilizadoresExistentes() {
		return utilizadoresExistentes;
	}

	/**
	 * Every profile is active unless a subclass overrides this.
	 */
	public boolean isActive() {
		return true;
	}

	public abstract boolean actorExists();

	public abstract String getArquivoIdentificacao();

	public abstract String getCdAluno();

	public abstract String getCdCandidato();

	public abstract String getCdCurso();

	public abstract String getCdFuncionario();

	public abstract String getCdLectivo();

	public abstract String getCodigoPostal();

	public abstract String getConjuge();

	public abstract String getDtEmissao();

	public abstract String getDtNascimento();

	public abstract String getEmail();

	public abstract String getMorada();

	public abstract String getNIF();

	public abstract String getNRBI();

	public abstract String getNumID();

	public abstract String getPrimeiroNome();

	public abstract String getTelefone();

	public abstract String getTelemovel();

	public abstract String getTipoId();

	public abstract String getUltimoNome();

	public abstract boolean isDocente();

	public abstract boolean verifyIntegrity(short groupId);
}
