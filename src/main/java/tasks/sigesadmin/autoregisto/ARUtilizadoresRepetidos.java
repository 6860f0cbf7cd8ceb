/*
 * Drives one step of self-registration: it matches the username and password a person typed
 * against the directory and against the student or staff records, then redirects, sets response
 * flags or lists the candidates. init loads the inherited state from the session and the request,
 * and run picks the outcome. At the end of run, setSessionValues writes the codes back to the
 * session. A later request that sends only the chosen "codigo" rebuilds the candidate list from
 * those session values and resolves it with setUtilizadorDataFromCodigo. getUtilizadoresSiges
 * caches the lookup in a field, so all checks within one request see the same list.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;
import tasks.modules.DIFModules;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

/**
 * 
 * Auto-Registo
 *
 */
public class ARUtilizadoresRepetidos extends BaseBusinessLogicPerguntas {

	/**
	 * Response flags that run sets and writeTaskAttributes sends as "S"/"N"; none of them is ever
	 * reset to false.
	 */
	boolean autentica = false;
	String codigo;
	/**
	 * Lookup cache filled by getUtilizadoresSiges; it holds AlunoData for the student group and
	 * FuncionarioData for the teacher and staff groups.
	 */
	private ArrayList<? extends Object> utilizadores = null;
	boolean naoAutentica = false;
	boolean naoExiste = false;

	private void buildTablesAlunos(Document dom, Element rootElement,
			ArrayList<AlunoData> utilizadores) {
		Element elementLine = null;
		for (int i = 0; i < utilizadores.size(); i++) {
			AlunoData alunoData = utilizadores.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			// This "curso.aluno" form is the value isCodigoDeUtilizadorSiges compares against and
			// setUtilizadorDataFromCodigo splits, e.g. course "123" and student "456" give
			// "123.456".
			elementLine.setAttribute("codigo", alunoData.getCdCurso() + "."
					+ alunoData.getCdAluno());
			elementLine.setAttribute("cdCurso", alunoData.getCdCurso());
			elementLine.setAttribute("nomeCurso", alunoData.getDsCurso());
			elementLine.setAttribute("cdAluno", alunoData.getCdAluno());
			elementLine.setAttribute("nomeAluno", alunoData.getNmAlunoInt());
		}
	}

	private void buildTablesFuncionario(Document dom, Element rootElement,
			ArrayList<FuncionarioData> utilizadores) {
		Element elementLine = null;
		for (int i = 0; i < utilizadores.size(); i++) {
			FuncionarioData funcionarioData = utilizadores
					.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			// The staff code is used unchanged as "codigo", so staff choices come back without a
			// dot.
			elementLine.setAttribute("codigo", funcionarioData.getCodFunc());
			elementLine.setAttribute("cdFuncionario", funcionarioData
					.getCodFunc());
			elementLine.setAttribute("nomeFuncionario", funcionarioData
					.getNome());
		}
	}

	@SuppressWarnings("unchecked")
	private void buildsTable() throws SQLException {
		Document dom = this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("UtilizadoresRepetidos");
		root.appendChild(rootElement);

		ArrayList<? extends Object> utilizadores = this
				.getUtilizadoresSiges();

		// "count" is the total number of matches. Only the three handled groups add "L" rows, so
		// for any other group the element has no children.
		rootElement.setAttribute("count", String.valueOf(utilizadores.size()));

		if (getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
				.shortValue()) {
			// aqui é preciso perceber se é aluno, candidato ou candidato a
			// outro curso!
			buildTablesAlunos(dom, rootElement, (ArrayList<AlunoData>) utilizadores);
		} else if (getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()
				|| getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
						.shortValue()) {
			buildTablesFuncionario(dom, rootElement, (ArrayList<FuncionarioData>) utilizadores);
		}
	}

	private boolean canAuthenticateInRepository()
			throws LDAPOperationException {
		// Checks the typed credentials against the identity store; a null result means they did
		// not match.
		return DIFModules.identityManager().user().getByLoginnameAndPassword(
				this.getUsername(), this.getPasswd()) != null;
	}

	private boolean isCodigoDeUtilizadorSiges() throws SQLException {
		ArrayList<? extends Object> lista = this.getUtilizadoresSiges();
		if (lista == null) {
			return false;
		}
		// A row of neither type leaves cod null, and equals(null) is false, so such a row never
		// matches.
		for (Object utilizador : lista) {
			String cod = null;
			if (utilizador instanceof AlunoData) {
				AlunoData alunoData = (AlunoData) utilizador;
				cod = alunoData.getCdCurso() + "." + alunoData.getCdAluno();
			} else if (utilizador instanceof FuncionarioData) {
				cod = ((FuncionarioData) utilizador).getCodFunc();
			}
			if (this.getCodigo().equals(cod)) {
				return true;
			}
		}
		return false;
	}

	private boolean existsInSiges() throws SQLException {
		// Two calls here hit the cache, so the data is queried at most once when a list comes
		// back; a null result is not cached and is fetched again.
		return this.getUtilizadoresSiges() != null
				&& this.getUtilizadoresSiges().size() > 0;
	}

	/**
	 * @return the codigo
	 */
	private String getCodigo() {
		return codigo;
	}

	/**
	 * @param codigo
	 *            the codigo to set
	 */
	private void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	@SuppressWarnings( { "unchecked" })
	private ArrayList<? extends Object> getUtilizadoresSiges()
			throws SQLException {
		// Caches only a non-null result. A group other than students, teachers or staff leaves the
		// field null.
		if (this.utilizadores == null) {
			if (getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
					.shortValue()) {
				// aqui é preciso perceber se é aluno, candidato ou candidato a
				// outro curso!
				this.utilizadores = CSEFactoryHome.getFactory()
						.getAlunoByUsername(this.getUsername(),
								this.getPasswd());
			} else if (getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
					.shortValue()
					|| getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
							.shortValue()) {
				this.utilizadores = CSPFactoryHome.getFactory()
						.getFuncionarioByUsername(this.getUsername(),
								this.getPasswd());
			}
		}
		return this.utilizadores;
	}

	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init() {
		boolean res = true;
		
		DIFRequest request = this.getContext().getDIFRequest();
		
		// Runs first so that the session values, including username, password and profile, are
		// loaded before the request is read.
		res = baseInit();
		
		String aux;
		
		aux = request.getStringAttribute("codigo");
		// With a code present, credentials and profile come only from the session left by the
		// earlier step, not from this request.
		if (aux != null && !aux.equals("")) {
			this.setCodigo(aux);
		} else {

			aux = request.getStringAttribute("usernm");
			if (aux != null && !aux.equals("")) {
				this.setUsername(aux);
			}

			aux = request.getStringAttribute("passwd");
			if (aux != null && !aux.equals("")) {
				this.setPasswd(aux);
			}

			aux = request.getStringAttribute("perfis");
			if (aux != null && !aux.equals("")) {
				this.setPerfil(aux);
			}
		}

		return res;
	}

	/**
	 * @return the autentica
	 */
	private boolean isAutentica() {
		return autentica;
	}

	/**
	 * @param autentica
	 *            the autentica to set
	 */
	private void setAutentica(boolean autentica) {
		this.autentica = autentica;
	}

	/**
	 * @return the naoAutentica
	 */
	private boolean isNaoAutentica() {
		return naoAutentica;
	}

	/**
	 * @param naoAutentica
	 *            the naoAutentica to set
	 */
	private void setNaoAutentica(boolean naoAutentica) {
		this.naoAutentica = naoAutentica;
	}

	/**
	 * @return the naoExiste
	 */
	private boolean isNaoExiste() {
		return naoExiste;
	}

	/**
	 * @param naoExiste
	 *            the naoExiste to set
	 */
	private void setNaoExiste(boolean naoExiste) {
		this.naoExiste = naoExiste;
	}

	private void redirectToAutoRegisto() {
		DIFRedirection redirection = this.getContext().getDIFRequest().getDefaultRedirector();
		// Stage 3 of the default redirector is the next step of the self-registration flow.
		redirection.setStage((short) 3);
		this.getContext().getDIFRequest().setRedirection(redirection);
	}

	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run() {
		boolean res = true;
		boolean canAuthenticateInRepository;

		try {

			// Second pass: the user picked a row from the table built by buildsTable.
			if ((this.getCodigo() != null) && (this.getCodigo().length() > 0)) {

				if (this.isCodigoDeUtilizadorSiges()) {
					this.setUtilizadorDataFromCodigo();
					this.redirectToAutoRegisto();
				} else { // o código não corresponde a nenhum dos utilizadores
					this.setNaoExiste(true);
					this.writeTaskAttributes();
				}
			} else { // codigo não existe... vai ser necessário ver nos

				// repositorios se existe algum code com este user/password já

				if (this.userNameExistsInRepository()) { // existe um utilizador com esse username
					// Set before the password check. If that check fails, both autentica and
					// naoAutentica end up "S".
					this.setAutentica(true);

					canAuthenticateInRepository = false;

					try {
						// Any exception from the password check is swallowed, so an error counts
						// as a failed login and not as a task error.
						canAuthenticateInRepository = canAuthenticateInRepository();
					} catch (Exception e) {
						// falha na autenticação: tratado como não autenticado
					}

					if (canAuthenticateInRepository) {
						this.setAutentica(true);
					} else {
						this.setNaoAutentica(true);
					}
				} else if (this.existsInSiges()) {
					// Exactly one record: the codes are taken from it and the flow moves on
					// without asking.
					if (this.getUtilizadoresSiges().size() == 1) { // O utilizador existe no SIGES

						this.setUtilizadorData();
						this.redirectToAutoRegisto();

					} else if (this.getUtilizadoresSiges().size() > 1) { // N
						// utilizadores Possiveis,
						// tem que escolher!

						this.buildsTable();
					}
				} else { // o utilizador não existe
					this.setNaoExiste(true);
				}
				// Runs on all first-pass outcomes, including after a redirect is set.
				this.writeTaskAttributes();
			}
			// Runs on both passes, so the next request can restore the codes, credentials and
			// profile through getSessionAttributes.
			this.setSessionValues();
		} catch (LDAPOperationException e) {
			e.printStackTrace();
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());

		} catch (SQLException e) {
			e.printStackTrace();
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		}
		return res;
	}

	private void setSessionValues() {
		DIFSession objSession = this.getContext().getDIFSession();
		// Each key is written even when the value is null, which replaces any earlier value.
		objSession.putValue(SigesNetSessionKeys.AR_CD_ALUNO, this.getCdAluno() != null ? this.getCdAluno().toString() : null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_CURSO, this.getCdCurso() != null ? this.getCdCurso().toString() : null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_CANDIDATO, this.getCdCandidato() != null ? this.getCdCandidato().toString() : null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_LECTIVO, this.getCdLectivo() != null ? this.getCdLectivo().toString() : null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_FUNCIONARIO, this.getCdFuncionario() != null ? this.getCdFuncionario().toString() : null);
		objSession.putValue(SigesNetSessionKeys.AR_GROUP_ID, this.getPerfil() != null ? this.getPerfil().toString() : null);
		objSession.putValue(SigesNetSessionKeys.AR_USERNAME, this.getUsername() != null ? this.getUsername().toString() : null);
		objSession.putValue(SigesNetSessionKeys.AR_PASSWORD, this.getPasswd() != null ? this.getPasswd().toString() : null);		
	}

	@SuppressWarnings("unchecked")
	private void setUtilizadorData() throws SQLException {
		if (getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
				.shortValue()) {

			ArrayList<AlunoData> alunos = (ArrayList<AlunoData>) getUtilizadoresSiges();
			// Caller guarantees exactly one element (size checked in run), so get(0) is that
			// record.
			AlunoData aluno = alunos.get(0);

			this.setCdCurso(aluno.getCdCurso());
			this.setCdAluno(aluno.getCdAluno());

		} else if (getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()
				|| getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
						.shortValue()) {

			ArrayList<FuncionarioData> funcionarios = (ArrayList<FuncionarioData>) getUtilizadoresSiges();
			FuncionarioData funcionario = funcionarios.get(0);

			this.setCdFuncionario(funcionario.getCodFunc());
		}
	}

	private void setUtilizadorDataFromCodigo() {
		// aqui é preciso perceber se é aluno, candidato ou candidato a outro
		// curso!
		// ser for aluno o código é do tipo 123.20032003 quando o campo vem com
		// "."
		if (getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
				.shortValue()) {
			// split takes a regex, so the dot is escaped; an unescaped "." would match every
			// character and leave an empty array. The code was already matched against a
			// "curso.aluno" value, so index 1 exists.
			String[] alunoCods = this.getCodigo().split("\\.");
			this.setCdCurso(alunoCods[0]);
			this.setCdAluno(alunoCods[1]);

		} else if (getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()
				|| getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
						.shortValue()) {
			this.setCdFuncionario(this.getCodigo());
		}
	}

	private boolean userNameExistsInRepository() throws LDAPOperationException {
		// Checks only that the login name exists, with no password, so an existing account can be
		// told apart from a wrong password.
		return DIFModules.identityManager().user().getByLoginname(
				this.getUsername()) != null;
	}

	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() throws TaskException {
		super.validator();
	}

	/**
	 * Load all parameters to task attributes
	 */
	private void writeTaskAttributes() {
		String uri = this.getContext().getHTTPRequest().getRequestURL()
				.toString();
		String base_url = uri.substring(0, uri.indexOf("DIFTasks"));
		this.getContext().putResponse("httpHomePage", base_url);

		this.getContext().putResponse("perfil", this.getPerfil());
		this.getContext().putResponse("autentica",
				this.isAutentica() ? "S" : "N");
		this.getContext().putResponse("naoAutentica",
				this.isNaoAutentica() ? "S" : "N");
		this.getContext().putResponse("naoExiste",
				this.isNaoExiste() ? "S" : "N");
	}
}
