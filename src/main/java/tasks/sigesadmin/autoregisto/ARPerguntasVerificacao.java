package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.css.dao.CSSFactory;
import model.css.dao.CSSFactoryHome;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.sigesadmin.autoregisto.baselogic.ManipulatesUser;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

import util.NumberUtil;
import util.dateutils.DateConverter;

/**
 * Valida se o utilizador existe e em caso afirmativo obtem as perguntas de verificacao para o registo.<br>
 * O parametro AUTOREG_N_PERGUNTAS indica o numero de perguntas a serem atribuidas a cada utilizador.
 * @categoriaBD AutoRegisto
 * @see BaseBusinessLogicPerguntas
 */
public class ARPerguntasVerificacao extends BaseBusinessLogicPerguntas{

	public static String ALLREADY_REGISTERED  = "ALLREADYREGISTERED";
	public static String UTILIZADORES_EXISTENTES  = "UTILIZADORES_EXISTENTES";
	
	private static String CANT_LOGIN = "CANTLOGIN";
	private static String ERROR_USER_NOT_ACTIVE = "USERNOTACTIVE";
	private static String NOT_ENOUGHT_DATA = "NOTENOUGHTDATA";
	private static String USER_DOESNT_EXIST = "USERDOESNTEXIST";
	
	private int nPerguntas;

	private QuestionValidator qValidator;
	
	private String utilExistente;
	
	

	/**
	 * Obtem a formula de login correspondente ao codigo do grupo
	 * @param cdGrupo : String (codigo do grupo)
	 * @return LoginFormulaData : formula correspondente ao codigo passado como argumento
	 * @throws SQLException
	 */
	private LoginFormulaData getLoginFormula(String cdGrupo) throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory(); 
		
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}

	/**
	 * @return the nPerguntas
	 */
	public int getNPerguntas() {
		return nPerguntas;
	}

	/**
	 * @param perguntas the nPerguntas to set
	 */
	public void setNPerguntas(String perguntas) {
		// Non-numeric input throws NumberFormatException, and init does not catch it.
		this.nPerguntas = Integer.parseInt(perguntas);
	}

	/**
	 * @return the qValidator
	 */
	public QuestionValidator getQValidator() {
		return qValidator;
	}

	/**
	 * @param validator the qValidator to set
	 */
	public void setQValidator(QuestionValidator validator) {
		qValidator = validator;
	}

	/**
	 * Obtem o validador para o grupo em questao
	 * @param groupid
	 * @param qList 
	 * @return
	 */
	private QuestionValidator getQuestionValidator(short groupid, ArrayList<RegistrationQuestionData> qList) {
		HashMap<String, String> argumentos = getArguments(groupid);
			
		return QuestionValidator.getQuestionValidator(groupid, argumentos, qList);
	}

	/**
	 * Obtem as perguntas de verificacao para o grupo em questao
	 * @param group
	 * @return
	 */
	private ArrayList<RegistrationQuestionData> getQuestions(int group) {
		ArrayList<RegistrationQuestionData> res = null;
		
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		try {
			res = registoFact.getAllQuestionsByGroup(group);
		} 
		catch (NumberFormatException e) {
			getContext().getDIFTrace().doTrace(e.getMessage(), 1);
		} 
		catch (SQLException e) {
			getContext().getDIFTrace().doTrace(e.getMessage(), 1);
		}
		
		// This is null when the query fails, because the error is only traced and not thrown.
		return res;
	}
	
	/**
	 * Obtem as moradas truncadas do grupo em questao, guardadas em sessao apos a primeira leitura
	 * @return
	 * @throws SQLException
	 */
	private ArrayList<String> getRandomMoradas() throws SQLException {
		
		DIFSession objSession = getContext().getDIFSession();
		ArrayList<String> local_result = (ArrayList<String>)objSession.getValue(SigesNetSessionKeys.AR_MORADAS_DECOY);
		// The list is loaded once per session and cached even when empty. Later calls in the same
		// session reuse it without rechecking the group.
		if(local_result==null){
			if (getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()) {
				CSEFactory local_cseFactory = CSEFactoryHome.getFactory();
				local_result = local_cseFactory.findAllTruncatedMoradas();
			}
			else	if (getGroupId() == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.shortValue()) {
				CSSFactory local_cssFactory = CSSFactoryHome.getFactory();
				local_result = local_cssFactory.findAllTruncatedMoradas();		
			}
			else	if (getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue()||
							getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue()) {
				CSPFactory local_cspFactory = CSPFactoryHome.getFactory();
				local_result = local_cspFactory.findAllTruncatedMoradas();
			}
			else	{
				// Groups without an address source get an empty decoy list.
				local_result = new ArrayList<String>();
			}
			objSession.putValue(SigesNetSessionKeys.AR_MORADAS_DECOY,local_result);
		}
		return (local_result);
		
	}
	
	/**
	 * @return the utilExistente
	 */
	public String getUtilExistente() {
		return utilExistente;
	}
	
	/**
	 * Executado ao iniciar a task, obtem os parâmetros de entrada.
	 * @return true em caso de sucesso, false caso ocorram erros.
	 */
	public boolean init (){
		boolean res = true;
		DIFRequest request = getContext().getDIFRequest();
		
		res = baseInit();
		// Every call counts as one attempt, including the first, so tentativas is 1 on the first
		// visit. The validator compares this count with the limit.
		setTentativas(getTentativas()+1);
	
		//nº de perguntas que visa pedir ao utilizador
		String aux = request.getStringAttribute("AUTOREG_N_PERGUNTAS");
		if(aux!=null && !aux.equals(""))
			setNPerguntas(aux);
		else
			setNPerguntas("-1");
		

		//candidato code
	    aux = request.getStringAttribute("cdCandidato");
		if(aux!=null && !aux.equals(""))
			setCdCandidato(aux);

		//student code
	    aux = request.getStringAttribute("cdAluno");
		if(aux!=null && !aux.equals(""))
			setCdAluno(aux);
		
		//employee code
	    aux = request.getStringAttribute("cdFunc");
		if(aux!=null && !aux.equals(""))
			setCdFuncionario(aux);
		
		//course code
	    aux = request.getStringAttribute("cdCurso");
		if(aux!=null && !aux.equals(""))
			setCdCurso(aux);

		//lective code
	    aux = request.getStringAttribute("cdLectivo");
		if(aux!=null && !aux.equals(""))
			setCdLectivo(aux);
		
		//username 
	    aux = request.getStringAttribute("usernm");
		if(aux!=null && !aux.equals(""))
			setUsername(aux);
		
		//password
	    aux = request.getStringAttribute("passwd");
		if(aux!=null && !aux.equals(""))
			setPasswd(aux);
		
		//perfil
	    aux = request.getStringAttribute("perfis");
		if(aux!=null && !aux.equals(""))
			setPerfil(aux);
		
		return res;
	}

	/**
	 * Verifica se existe um utilizador registado com os mesmos dados que os indicados 
	 * @return True – se existir uma pessoa registada com os mesmos dados que os indicados em input
	 * 		   False – caso contrário
	 */
	public boolean isUtilExistente() {
		// Boolean.parseBoolean gives true only for "true", ignoring case. A null or any other text
		// gives false.
		return Boolean.parseBoolean(getUtilExistente());
	}

	/**
	 * @param utilExistente the utilExistente to set
	 */
	public void setUtilExistente(String utilExistente) {
		this.utilExistente = utilExistente;
	}
	
	/**
	 * Redirects the user to the show Account data Stage
	 */
	private void redirectToShowAccountData(){
		DIFRequest request = getContext().getDIFRequest();
		setSessionValues();
		
		DIFRedirection difRed = request.getDefaultRedirector();
		difRed.setStage(new Short((short) 5));
		request.setRedirection(difRed);
	}

	/**
	 * Redirects to the first stage with an Error Message
	 * @param errorMessageId
	 */
	private void redirectWithError(String errorMessageId){
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		
		difRed.setStage(new Short((short)1));
		difRed.addParameter("alertMsg", errorMessageId);
		request.setRedirection(difRed);
	}

	/**
	 * Redirects to the first stage with an Error Message and an extra parameter
	 * @param errorMessageId
	 * @param parameterName
	 * @param parameterValue
	 */
	private void redirectWithErrorAndParameter(String errorMessageId, String parameterName, String parameterValue){
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		
		difRed.setStage(new Short((short)1));
		difRed.addParameter("alertMsg", errorMessageId);
		difRed.addParameter(parameterName, parameterValue);
		request.setRedirection(difRed);
	}

	/**
	 * Executado após a validação dos parâmetros de entrada.<br>
	 * Vai obter as perguntas para o grupo de registo seleccionado.
	 * @return true em caso de sucesso, false caso ocorram erros.
	 */
	public boolean run (){
		
		try{
			Document dom = getContext().getXMLDocument();
			ArrayList<RegistrationQuestionData> questionList = null;
			
			// The DIFUSER group skips the questions and goes straight to stage 5, with the entered
			// values stored in session.
			if(getGroupId()!=SigesNetGroupConstants.DIFUSER_IDENTIFIER.shortValue()){
				LoginFormulaData lfd = getLoginFormula(getPerfil());
				boolean newUsers = FormulasOptions.NEW_USER.equals(lfd.getNewusers());
				
				// When the formula does not create new users, the entered username and password
				// must already allow login before any question is fetched.
				if (newUsers ||
						(!newUsers && ManipulatesUser.canLogin(getUsername(), getPasswd())) ) {
					
					//procura pelas perguntas para este grupo
					questionList = getQuestions(getGroupId());
					
					//obtem o questionValidator correspondente e indica-o ao campo
					setQValidator(getQuestionValidator(getGroupId(),questionList));
					
					//valida se o actor existe
					if(getQValidator().actorExists()){
						//valida se esta activo
						if(getQValidator().isActive()){
							//verifica a integridade dos dados
							if (getQValidator().verifyIntegrity(getGroupId())) {
								//verifica se o utilizador existe
								if(getQValidator().userExists() || checksIfAllreadyInRegistrationProcess()){
									// The list of existing users is passed with the error so stage
									// 1 can show it.
									redirectWithErrorAndParameter(ALLREADY_REGISTERED,UTILIZADORES_EXISTENTES,
											getQValidator().getUtilizadoresExistentes());
								}else{
									// Questions are written only when the validator can answer and
									// there are at least as many low-priority questions as
									// requested. With nPerguntas at -1 the count part always
									// holds.
									if(getQValidator().canAnswer() && getQValidator().getNLowPriorityQuestions() >= getNPerguntas()){
										writeQuestionsToResponse(dom,getQValidator());
										setContextValues();
									}
									else {
										redirectWithError(NOT_ENOUGHT_DATA);
									}
								}
							} else {
								redirectWithError(getQValidator().getIntegrityError());
							} //fim de else das check integrity
						}else{ //nao esta activo
							redirectWithError(ERROR_USER_NOT_ACTIVE);
						}//fim de else do check active
					} //fim de if(getQValidator().actorExists())
					else{
						redirectWithError(USER_DOESNT_EXIST);
					}
				}else{ //if canLogin
					redirectWithError(CANT_LOGIN);
				}
			}else{
				redirectToShowAccountData();
			}
			
			return true;
		}catch (SQLException e){
			throw new AutoRegistoException("Não foi possivel obter os dados para o registo!", e, getContext().getDIFRequest());
		}
	}
	
	/**
	 * insere os atributos da task no contexto.
	 */
	private void setContextValues() {
		Document dom = getContext().getXMLDocument();
		Element valoresElem = dom.createElement("TaskAtributes");
		setSessionValues();
		
		//valores a enviar para as views
		valoresElem.setAttribute("tentativas",new Integer(getTentativas()).toString());
		// This is the attempts left counting the current one. For example, a limit of 3 with
		// tentativas 1 gives 3, and tentativas 3 gives 1.
		valoresElem.setAttribute("tentativasFeitas", new Integer(getNTentativas()-getTentativas()+1).toString());
		// This is true only from the second attempt on.
		valoresElem.setAttribute("mostraTentativas",new Boolean(getTentativas()>1).toString());

		valoresElem.setAttribute("dateToday",
								 DateConverter.dateToString(new Date(), "dd-MM-yyyy"));
		
		dom.getDocumentElement().appendChild(valoresElem);
	}
	
	/**
	 * Inserts the session some values
	 */
	private void setSessionValues(){
		DIFSession objSession = getContext().getDIFSession();
				
		// Absent values are passed as null rather than skipped.
		objSession.putValue(SigesNetSessionKeys.AR_CD_ALUNO,getCdAluno()!=null?getCdAluno().toString():null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_CURSO,getCdCurso()!=null?getCdCurso().toString():null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_CANDIDATO,getCdCandidato()!=null?getCdCandidato().toString():null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_LECTIVO,getCdLectivo()!=null?getCdLectivo().toString():null);
		objSession.putValue(SigesNetSessionKeys.AR_CD_FUNCIONARIO,getCdFuncionario()!=null?getCdFuncionario().toString():null);
		objSession.putValue(SigesNetSessionKeys.AR_GROUP_ID,getPerfil()!=null?getPerfil().toString():null);
		objSession.putValue(SigesNetSessionKeys.AR_USERNAME,getUsername()!=null?getUsername().toString():null);
		objSession.putValue(SigesNetSessionKeys.AR_PASSWORD,getPasswd()!=null?getPasswd().toString():null);
	}

	/**
	 * Valida os dados de entrada. Lança uma excepção em caso de erro.
	 * @throws TaskException
	 */
	@Override
	public void validator() throws TaskException {
		baseValidator();
		
		//verifica se ainda pode efectuar mais tentativas
		if(getNTentativas()>=0 && 
				(getTentativas()>getNTentativas())){
			
			getContext().getDIFTrace().doTrace("Foi passado o número de tentativas para responder às perguntas de resgisto!", 3);
			throw new AutoRegistoException("Foi passado o número de tentativas para responder às perguntas de resgisto!", null, getContext().getDIFRequest());
		}
	}
	
	/**
	 * Writes the high priority questions to the XML response as a list,
	 * to be displayed to the user
	 * 
	 * @param dom - Current document object
	 * @param qv - Current question validator object
	 */
	private void writeHighPriorityQuestionsToResponse(Document dom, QuestionValidator qv){
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("HighPriorityQuestions");
		
		root.appendChild(rootElement);

		Element elementLine = null;
		ArrayList<RegistrationQuestionData> regQuestions = qv.getHighPriorityQuestions();
		
		rootElement.setAttribute("count", String.valueOf(regQuestions.size()));
		
		for(int i= 0; i < regQuestions.size(); i++){			
			RegistrationQuestionData regQuestion = regQuestions.get(i);
			
			elementLine = dom.createElement("L"); // $NON-NLS-1$
			rootElement.appendChild(elementLine);			
			
			elementLine.setAttribute("questionId", regQuestion.getQuestionId());
			elementLine.setAttribute("messageId", regQuestion.getQuestionMessageId());
		}
	}
	
	/**
	 * Writes the low priority questions to the XML response as a list,
	 * to be displayed to the user
	 * 
	 * @param dom - Current document object
	 * @param qv - Current question validator object
	 */
	private void writeLowPriorityQuestionsToResponse(Document dom, QuestionValidator qv){
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("LowPriorityQuestions");
		
		root.appendChild(rootElement);

		Element elementLine = null;
		RegistrationQuestionData regQuestion;
		ArrayList<RegistrationQuestionData> regQuestions = qv.getLowPriorityQuestions();		
		ArrayList<Integer> questionNumbers = new ArrayList<Integer>();
		
		// Random sampling only happens when a limit is set and there are more questions than the
		// limit. Distinct indices are drawn by retrying until an unused one comes up. This ends
		// because size exceeds nPerguntas: for example, 5 questions and a limit of 3 gives 3
		// distinct indices in random order. Otherwise all questions are written in their stored
		// order, which includes a limit of -1.
		if(this.getNPerguntas() >= 0 && regQuestions.size() > this.getNPerguntas()){
			//generates X(nperguntas) random questions
			for(int i = 0; i < this.getNPerguntas(); i ++){
				Integer nextQuestion = null;
				
				while(nextQuestion == null || questionNumbers.contains(nextQuestion)){
					nextQuestion = NumberUtil.generateRandom(0, regQuestions.size() - 1);
				}
				
				questionNumbers.add(nextQuestion);
			}
		}else{
			//generates the complete set of questions
			for(int i = 0; i < regQuestions.size(); i ++){
				questionNumbers.add(i);
			}
		}
		
		rootElement.setAttribute("count", String.valueOf(questionNumbers.size()));
		
		for(int i= 0; i < questionNumbers.size(); i ++){
			regQuestion = regQuestions.get(questionNumbers.get(i));
			
			elementLine = dom.createElement("L"); // $NON-NLS-1$
			rootElement.appendChild(elementLine);
			
			elementLine.setAttribute("questionId", regQuestion.getQuestionId());
			elementLine.setAttribute("messageId", regQuestion.getQuestionMessageId());
		}
	}
	
	/**
	 * Escreve a lista de moradas, com a morada verdadeira inserida numa posicao aleatoria
	 * entre as restantes moradas
	 * 
	 * @param dom
	 * @param qv
	 */
	@SuppressWarnings(value = { "unchecked" })
	private void writeMoradas(Document dom,QuestionValidator qv){
		Element local_root = dom.getDocumentElement();
		Element local_rootElement = dom.createElement("List_"+QuestionValidator.MORADA);
		local_root.appendChild(local_rootElement);
		Element local_elementLine = null;
		try{
			// Clone because the list comes from the session cache, and removing from or inserting
			// into the cached list would change it for later requests.
			ArrayList<String> local_moradaList = (ArrayList<String>)getRandomMoradas().clone();
			// Removing the real address first keeps it from appearing twice. It is then inserted
			// once at a random index among the decoys.
			local_moradaList.remove(qv.getMorada());
			int local_moradaPosition = NumberUtil.generateRandom(0,local_moradaList.size()-1);
			local_moradaList.add(local_moradaPosition,qv.getMorada());
			local_elementLine = dom.createElement("L");
			local_rootElement.appendChild(local_elementLine);
			// The first entry has a blank Id and Desc and comes before all addresses.
			local_elementLine.setAttribute("Id"," ");
			local_elementLine.setAttribute("Desc"," ");
			for(int i=0;i<local_moradaList.size();i++){
				String local_morada=local_moradaList.get(i);
				local_elementLine = dom.createElement("L");
				local_rootElement.appendChild(local_elementLine);
				local_elementLine.setAttribute("Id",local_morada);
				local_elementLine.setAttribute("Desc",local_morada+"...");
			}
		}catch(SQLException sqlExcp){
			// An SQL failure here is only printed. The list element stays in the response with no
			// address lines.
			sqlExcp.printStackTrace();
		}
	}
	
	/**
	 * Escreve as perguntas e a lista de moradas na resposta
	 * @param dom
	 * @param qv
	 */
	private void writeQuestionsToResponse(Document dom, QuestionValidator qv){
		/* writes the high priority questions to the response object */
		writeHighPriorityQuestionsToResponse(dom, qv);
		/* writes the low priority questions to the response object */
		writeLowPriorityQuestionsToResponse(dom, qv);	
		/* writes the moradas */
		writeMoradas(dom, qv);
		
	}
}
