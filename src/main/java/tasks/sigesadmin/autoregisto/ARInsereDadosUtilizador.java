/*
 * Prepares the profile selection page of self-registration. `run` first clears the stored
 * registration values from the session. It then writes the selectable profiles, the task
 * attributes and the alert or existing-users response into the response XML, plus the name of the
 * Ajax method the page may call. Profiles appear only for groups "3", "6", "7" and "5" when the
 * matching configuration flag is "true", with one extra entry for a logged-in
 * incomplete-registration user. `loadFormulaOptions` serves the Ajax call: it runs `init` and
 * `validator` itself, then appends a `Formula` element holding the chosen group and its new-users
 * setting.
 */
package tasks.sigesadmin.autoregisto;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;
import model.transferobjects.IMGroup;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.http.HTTPControllerConfiguration;
import pt.bratevex.siges.model.rules.netpa.config.NetpaConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.core.GroupConstants;
import tasks.modules.DIFModules;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

/**
 * <p>
 * Selecciona o perfil do utilizador a registar
 * </p>
 * 
 */

public class ARInsereDadosUtilizador extends DIFBusinessLogic{
	/**
	 * Copied from the `alertMsg` request attribute in `init`. When non-null, `writeAlertMessage`
	 * turns it into either an alert or the existing-users response.
	 */
	private String alertMessage = null;
	private String errorMessageId = null;
	/**
	 * Written into `TaskAtributes` as `util_existente` only when non-null. `init` does not set it.
	 */
	private String utilExistente = null;
	/**
	 * Read from the request attribute named by `ARPerguntasVerificacao.UTILIZADORES_EXISTENTES`.
	 * It is sent instead of the alert only when it is not blank.
	 */
	private String utilizadoresExistentes = null;
	
	
    /**
     * Construtor
     */
    public ARInsereDadosUtilizador() {
    }
    
    /**
     * Adds an `AjaxMethods` element whose `loadFormulaOptions` attribute names the method the page
     * may call.
     */
    private void buildListAjaxMethodsAvailable(Document dom)   {
        Element root = dom.getDocumentElement();
        Element rootElement = dom.createElement("AjaxMethods");
        
        root.appendChild(rootElement);
        
        rootElement.setAttribute("loadFormulaOptions", "loadFormulaOptions");
       
        
    }
    
    /**
     * Appends one `L` element per enabled formula, carrying its `groupName` and `groupId`. Any
     * exception, configuration errors included, is rethrown as `AutoRegistoException`.
     */
    public void buildSelectableOptions(Document dom) {
        Element root = dom.getDocumentElement();
        Element rootElement = dom.createElement("SelectablePerfis");
        
        root.appendChild(rootElement);
        
        Element elementLine = null;
        try {
        	ArrayList<LoginFormulaData> listFormula = getAllLoginFormulas();
        	
        	for(int i=0; i<listFormula.size(); i++) {
		        LoginFormulaData lfd = listFormula.get(i);
		        
		        /* 
		         * Estes tipos de utilizador apenas serao colocados na caixa da arvore se estiverem activos no ficheiro de configuracao
		         */
		        if(("true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoAlunos()) && lfd.getGroupID().equals("3")) ||
		        		("true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoFuncionarios()) && lfd.getGroupID().equals("6")) ||
		        		("true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoDocentes()) && lfd.getGroupID().equals("7")) ||
		        		("true".equals(NetpaConfiguration.getInstance().getPermiteAutoRegistoCandidatos()) && lfd.getGroupID().equals("5"))){
			        
		        	elementLine = dom.createElement("L");
			        rootElement.appendChild(elementLine);
			        elementLine.setAttribute("groupName", lfd.getGroupName());
			        elementLine.setAttribute("groupId", lfd.getGroupID());
		        }
		        
        	}
        	// A logged-in incomplete-registration user also gets the `DIFUSER` group, read from
        	// the identity manager, as a choice.
        	if(checksIfItsIncomplete()){
        		IMGroup imGroup = DIFModules.identityManager().group().getById(GroupConstants.DIFUSER_IDENTIFIER);
        		
        		elementLine = dom.createElement("L");
		        rootElement.appendChild(elementLine);
		        
		        elementLine.setAttribute("groupName", imGroup.getName());
		        elementLine.setAttribute("groupId", imGroup.getGroupId().toString());
        	}
        	
        } catch (Exception e) {
        	throw new AutoRegistoException(e.getMessage(), e, this.getContext().getDIFRequest());
		}        
    }
    
    /**
     * True only when a user is logged in and that user's group id equals the
     * incomplete-registration group. No user, or a user who is not logged in, gives false.
     */
    private boolean checksIfItsIncomplete(){
    	boolean res = false;
    	
    	if (this.getContext().getDIFUser() != null && this.getContext().getDIFUser().isUserLogged()){
			if(this.getContext().getDIFUser().getGroupId().equals(GroupConstants.USER_REGISTO_INCOMPLETO_IDENTIFIER)) {
				res = true;
			}
		}
    	
    	return res;
    }
    
    /**
     * Removes the nine `AR_` session keys, so a new registration starts without values left over
     * from an earlier one.
     */
    private void cleanSessionValues() {
    	
		DIFSession objSession = getContext().getDIFSession();
		
		objSession.removeValue(SigesNetSessionKeys.AR_CD_ALUNO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_CURSO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_CANDIDATO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_LECTIVO);
		objSession.removeValue(SigesNetSessionKeys.AR_CD_FUNCIONARIO);
		objSession.removeValue(SigesNetSessionKeys.AR_GROUP_ID);
		objSession.removeValue(SigesNetSessionKeys.AR_USERNAME);
		objSession.removeValue(SigesNetSessionKeys.AR_PASSWORD);
		objSession.removeValue(SigesNetSessionKeys.AR_MORADAS_DECOY);
    }

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public ArrayList<LoginFormulaData> getAllLoginFormulas() throws SQLException{
		AutoRegistoFactory  registoFact = AutoRegistoFactoryHome.getFactory();
   		return registoFact.getAllLoginFormulas();
	}

	public String getErrorMessageId() {
		return errorMessageId;
	}

	public void setErrorMessageId(String errorMessageId) {
		this.errorMessageId = errorMessageId;
	}
	
	/**
	 * `cdGrupo` is parsed as an int, so non-numeric text throws `NumberFormatException` before any
	 * query.
	 */
	private LoginFormulaData getLoginFormula(String cdGrupo) throws SQLException{
		
		AutoRegistoFactory  registoFact = AutoRegistoFactoryHome.getFactory();
		
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}

	public String getUtilExistente() {
		return utilExistente;
	}

	public void setUtilExistente(String utilExistente) {
		this.utilExistente = utilExistente;
	}
	
    public String getUtilizadoresExistentes() {
		return utilizadoresExistentes;
	}

	public void setUtilizadoresExistentes(String utilizadoresExistentes) {
		this.utilizadoresExistentes = utilizadoresExistentes;
	}

	/**
	 * Always returns true, so `loadFormulaOptions` always goes on to call `validator`.
	 */
	public boolean init() {
    	DIFRequest request = this.getContext().getDIFRequest();
    	this.setErrorMessageId(request.getStringAttribute("errorMessageId"));
    	this.setAlertMessage(request.getStringAttribute("alertMsg"));
    	this.setUtilizadoresExistentes(request.getStringAttribute(ARPerguntasVerificacao.UTILIZADORES_EXISTENTES));
	    return true;
    }

    /**
     * `newUsers` is the plain new-user option for an incomplete registration, the formula's value
     * for any other group except `DIFUSER`, and left null for `DIFUSER`. For example, `group_id`
     * "3" from a regular visitor loads formula 3. On a `SQLException` the stack trace is printed
     * and no `Formula` element is added.
     */
    public void loadFormulaOptions(HttpServletRequest request, Document dom){
    	
    	if(init()){
    		validator();
    	}
    	
    	LoginFormulaData lfd;
    	try {
	    	Element root = dom.getDocumentElement();
	        
	        String groupid = (String)request.getAttribute("group_id");
	        String newUsers = null;
	      
	        
	        if(checksIfItsIncomplete()){
	        	newUsers = FormulasOptions.NEW_USER;
	        }else if (Short.parseShort(groupid) != GroupConstants.DIFUSER_IDENTIFIER.shortValue()){
		        lfd = getLoginFormula(groupid);
		        newUsers = lfd.getNewusers();
		        
	        }
	        
        
	        Element formulaElement = dom.createElement("Formula");
	        root.appendChild(formulaElement);
	        formulaElement.setAttribute("formulaGroupId", groupid);
	        formulaElement.setAttribute("formulaNewUsers", newUsers);
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * The session is cleared before anything is written. Returns false only when a configuration
     * read fails in the attribute or alert step. Errors from `buildSelectableOptions` propagate as
     * `AutoRegistoException`.
     */
    public boolean run() {
    	Document dom = this.getContext().getXMLDocument();
    	
        try {
			this.cleanSessionValues();
			this.buildSelectableOptions(dom);
			
			this.writeFilterDataToXML(dom);
	    	this.writeTaskAttributes();
	    	this.writeAlertMessage();
	    	
			this.buildListAjaxMethodsAvailable(dom);
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return false;
		}
        
        
    	return true;
    }
    
	/**
	 * When the alert is `ALLREADY_REGISTERED`, the recovery-redirect flag is "true" and the
	 * existing-users text is not blank, that text goes out as `detectadosUtilizadoresExistentes`
	 * instead of an alert. Every other non-null alert is posted as it is.
	 */
	private void writeAlertMessage() throws ConfigurationException {
		if(this.getAlertMessage() != null) {
			
			if(this.getAlertMessage().equals(ARPerguntasVerificacao.ALLREADY_REGISTERED) && "true".equals(NetpaConfiguration.getInstance().getRedirectRecuperacaoPasswordQuandoUserJaExiste()) && StringUtils.isNotBlank(this.utilizadoresExistentes)){
				this.getContext().putResponse("detectadosUtilizadoresExistentes", this.utilizadoresExistentes);
			}else{
				this.getContext().putAlert(this.getAlertMessage());
			}
		}
	}
	
	/**
	 * The `TaskAtributes` element is always added, even when `util_existente` is null and the
	 * element stays empty.
	 */
	private void writeFilterDataToXML(Document dom) {
    	Element root = dom.getDocumentElement();
        Element rootElement = dom.createElement("TaskAtributes");
        
        root.appendChild(rootElement);
        
        if(this.getUtilExistente() != null) {
        	rootElement.setAttribute("util_existente", this.getUtilExistente());
    	}
    }
	
	/**
	 * Escreve alguns task atributes.
	 * @throws ConfigurationException 
	 * 
	 * */
	private void writeTaskAttributes() throws ConfigurationException {
		// A null error id is sent as an empty string.
		this.getContext().putResponse("errorMessageId", this.getErrorMessageId()!=null?this.getErrorMessageId():"");
		// The configuration flags are passed through as their raw text values.
		this.getContext().putResponse("permiteAutoRegistoAlunos", NetpaConfiguration.getInstance().getPermiteAutoRegistoAlunos());
		this.getContext().putResponse("permiteAutoRegistoDocentes", NetpaConfiguration.getInstance().getPermiteAutoRegistoDocentes());
		this.getContext().putResponse("permiteAutoRegistoFuncionarios", NetpaConfiguration.getInstance().getPermiteAutoRegistoFuncionarios());
		this.getContext().putResponse("permiteAutoRegistoCandidatos", NetpaConfiguration.getInstance().getPermiteAutoRegistoCandidatos());
		this.getContext().putResponse("redirectRecuperacaoPasswordQuandoUserJaExiste", NetpaConfiguration.getInstance().getRedirectRecuperacaoPasswordQuandoUserJaExiste());
		// The configured recovery URL is used only when it is non-blank and contains "DIFTasks".
		// Otherwise a fixed stage URL is used. Both end with a parameter name and "=", ready for
		// the user name to be appended.
		if(StringUtils.isNotBlank(HTTPControllerConfiguration.getInstance().getRecoveryPasswordURL()) && HTTPControllerConfiguration.getInstance().getRecoveryPasswordURL().contains("DIFTasks")){
			this.getContext().putResponse("recoveryPasswordStageUrl", HTTPControllerConfiguration.getInstance().getRecoveryPasswordURL()+"&nome=");
		}else{
			this.getContext().putResponse("recoveryPasswordStageUrl", "page?stage=passwordrecoverystage&followupstage=difhomestage&userName=");
		}
	}
}
