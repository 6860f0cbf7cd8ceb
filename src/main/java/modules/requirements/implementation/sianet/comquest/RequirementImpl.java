/*
 * Decides whether a student may proceed by asking the ComQuestSIGESAPI for pending surveys, after
 * first checking that the integration is configured and that its URL answers. The engine passes
 * the request context and sibling modules through inicialization, then calls
 * processRequirementValidations, which stores the result of isInqueritoPreenchido in isValid.
 * getValidMessage runs that check again and refreshes aditionalMessage. getUrl builds the link the
 * student is sent to, and verifyUrlState probes that same link with a plain HTTP GET before the
 * API is queried.
 */
package modules.requirements.implementation.sianet.comquest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.comquest.business.api.exceptions.ComQuestException;
import pt.bratevex.comquest.business.implementations.siges.ComQuestSIGESAPI;
import pt.bratevex.dif.controller.http.HTTPControllerConfiguration;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.entities.system.difsso.SSOSecurityConfiguration;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.siges.entities.config.NetpaComQuestIntegrationConfiguration;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule {
	
	public static final String NAME = "INQUERITOS_COMQUEST_VALIDACAO";
	public static final String NOT_VALID_MESSAGE = "INQUERITOS_COMQUEST_INVALID";
	public static final String VALID_MESSAGE = "INQUERITOS_COMQUEST_VALID";
	/**
	 * Looked up from the IoC registry when the instance is built, so the registry must already
	 * hold an IErrorLogManager at that point.
	 */
	private final IErrorLogManager errorLogManager = (IErrorLogManager) DIFIoCRegistry.getRegistry().getImplementation(IErrorLogManager.class);
	HashMap<String, RequirementModule> implementations;
	/**
	 * Set to URL_NAO_ACESSIVEL by each failing configuration check in isInqueritoPreenchido; the
	 * successful paths leave it as it was.
	 */
	private String aditionalMessage = null;
	/**
	 * Matched by substring in isRequirementToProcess, so setAvailability can widen it to a
	 * comma-joined list such as the one the email module uses.
	 */
	private String availability = EngineValues.I.name();
	/**
	 * Replaced by the engine's table in inicialization; read for contextPath, codigoCurso,
	 * codigoAluno and tpMatricula.
	 */
	private Hashtable<String, String> context = new Hashtable<String, String>();
	private Boolean isInqueritoPreenchido = null;
	/**
	 * Starts false, so the requirement counts as unmet until processRequirementValidations has
	 * run.
	 */
	private boolean isValid = false;

	@Override
	public boolean bypassDependencies() {
		return false;
	}

	@Override
	public String getAdicionalMessage() {
		return aditionalMessage;
	}

	@Override
	public String getAvailability() {
		return availability;
	}

	@Override
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	@Override
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getUrl() throws ConfigurationException {
        // Any failure while reading the SSO configuration is swallowed and treated as SSO off,
        // which falls back to the direct survey URL.
        boolean ssoActive = false;
        try {
			ssoActive = SSOSecurityConfiguration.getInstance().getActive();
		} catch (Exception e) {}
        // With SSO on, the student goes through the local server's ssorequester stage, which
        // receives the survey URL as serverurl; contextPath must be present in the context.
        if (ssoActive)
            return HTTPControllerConfiguration.getInstance().getServerBaseURL() + "/" + context.get("contextPath") + "/page?stage=ssorequester&serverurl="
                    + NetpaComQuestIntegrationConfiguration.getInstance().getComQuestURL() + "&stageid=home";
        else {
        	String url = NetpaComQuestIntegrationConfiguration.getInstance().getComQuestURL();
	        // Only a non-blank URL that does not already contain page is extended: for example
	        // base/app becomes base/app/page?param=1, and base/app/ gets no second slash.
	        if (StringUtils.isNotBlank(url) && !url.contains("page")) {

				if (url.charAt(url.length() - 1) != '/') {
					url += "/";
				}

				url += "page?param=1";
	        }
        	
            return url;
        }
	}

	@Override
	public String getValidMessage(boolean isValid) throws ConfigurationException {
		// Reruns the full check to refresh aditionalMessage and the cached flag; the returned key
		// depends only on the argument, not on this result.
		isInqueritoPreenchido();
		if (isValid)
			return VALID_MESSAGE;
		else
			return NOT_VALID_MESSAGE;
	}

	@Override
	public Engine.WindowType getWindowType(){
		return Engine.WindowType.NEW_WINDOW;
	}
	
	@Override
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {
		this.context = context;
		this.implementations = implementations;
	}

	@Override
	public boolean isExternal() {
		return true;
	}

	/*
	 * Authorize Student when there are no pending surveys at all; otherwise,
	 * with Prerequisito = T any pending survey blocks, and with any other
	 * value only pending mandatory surveys block.
	 */
	private boolean isInqueritoPreenchido() throws ConfigurationException {
		NetpaComQuestIntegrationConfiguration conf = NetpaComQuestIntegrationConfiguration.getInstance();
		boolean inqueritosObrigatoriosPorPreencher = false;
		boolean inqueritosPorPreencher = false;
		// Reset first so that every early exit below reports the requirement as unmet.
		isInqueritoPreenchido = false;
		/* Validacoes para caso negativo */
		if (StringUtils.isEmpty(HTTPControllerConfiguration.getInstance().getServerBaseURL())) {
			aditionalMessage = "URL_NAO_ACESSIVEL";
			errorLogManager.logError("sianet", this.getName(), "O server base url não está preenchido. Verifique configuração em  \"dif2/Controller/HTTP\"");
		} else if (!conf.getIntegracaoActiva()) {
			aditionalMessage = "URL_NAO_ACESSIVEL";
			errorLogManager.logError("sianet", this.getName(), "A integração ComQuest não está ativa. Verificar configuração em \"Config/Integracao/Inqueritos ComQuest\"");
		} else if (!verifyUrlState(getUrl())) {
			aditionalMessage = "URL_NAO_ACESSIVEL";
			errorLogManager.logError("sianet", this.getName(), "O Url não está configurado ou está inacessível. Verificar configuração em \"Config/Integracao/Inqueritos ComQuest\"");
		} else if (conf.getCodigoContaComQuest() == null) {
			aditionalMessage = "URL_NAO_ACESSIVEL";
			errorLogManager.logError("sianet", this.getName(), "A conta de ComQuest. Verificar configuração em \"Config/Integracao/Inqueritos ComQuest\"");
		} else {
			boolean verificacaoConcluida = false;
			try {
				// A missing or non-numeric codigoCurso or codigoAluno makes the Long constructor
				// throw NumberFormatException, which is caught below and leaves
				// verificacaoConcluida false.
				inqueritosObrigatoriosPorPreencher = ComQuestSIGESAPI.hasPendingMandatorySurveys(conf.getCodigoContaComQuest(), new Long(context.get("codigoCurso")), new Long(context.get("codigoAluno")));//codigoCurso, cAluno
				// Short-circuits: when mandatory surveys are pending, hasPendingSurveys is not
				// called and inqueritosPorPreencher is taken as true.
				inqueritosPorPreencher = inqueritosObrigatoriosPorPreencher || ComQuestSIGESAPI.hasPendingSurveys(conf.getCodigoContaComQuest(),new Long(context.get("codigoCurso")), new Long(context.get("codigoAluno")));//codigoCurso, cAluno
				verificacaoConcluida = true;

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (MissingContextException e) {
				e.printStackTrace();
			} catch (DataSetException e) {
				e.printStackTrace();
			} catch (ComQuestException e) {
				e.printStackTrace();
			} catch (RuleGroupException e) {
				e.printStackTrace();
			}

			// An API or parse failure counts as unmet. Example: with mandatory false and
			// any-pending true, a Prerequisito of T yields false, while any other value reaches
			// the last branch and yields true.
			if (!verificacaoConcluida) {
				isInqueritoPreenchido = false;
			} else if (!inqueritosPorPreencher && !inqueritosObrigatoriosPorPreencher) {
				isInqueritoPreenchido = true;
			} else if (NetpaComQuestIntegrationConfiguration.getInstance().getPrerequisitoSIA().equals("T")) {
				isInqueritoPreenchido = false;
			} else if (inqueritosObrigatoriosPorPreencher) {
				isInqueritoPreenchido = false;
			} else {
				isInqueritoPreenchido = true;
			}
		}
		return isInqueritoPreenchido;
	}

	/**
	 * Applies when the student's enrolment type is in the availability list.
	 */
	@Override
	public boolean isRequirementToProcess() throws LDAPOperationException {
		String tipoInscricaoAluno = context.get("tpMatricula");
		return availability != null && availability.contains(tipoInscricaoAluno);
	}

	@Override
	public boolean isValid() {
		return isValid;
	}

	@Override
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException, ConfigurationException {
		// isValid changes only here or through setValid, so isValid() reports the last evaluation.
		setValid(isInqueritoPreenchido());
	}

	@Override
	public void terminate() {

	}
	
	/**
	 * Returns true for 200 and for 301, 302 and 303, because redirects are not followed and a
	 * redirect still shows that the server answers; any other code gives false.
	 */
	public boolean verifyUrlState(String URLName){
    	try {
	      URL myUrl = new URL(URLName);
	      
	      HttpURLConnection myUrlConn = (HttpURLConnection) myUrl.openConnection();
	      myUrlConn.setInstanceFollowRedirects(false);
	      // Five-second connect and read limits keep an unresponsive survey server from stalling
	      // the validation; a timeout surfaces as an IOException and yields false.
	      myUrlConn.setConnectTimeout(5000);
	      myUrlConn.setReadTimeout(5000);
	      myUrlConn.setDoOutput(true);
	      myUrlConn.setRequestMethod("GET");
	      myUrlConn.connect();         

	      int responseCode = myUrlConn.getResponseCode();        
	      
	      myUrlConn.disconnect();       

	      if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
	        return true;
	      } else {
	        return false;
	      }
                  
    	} catch(ProtocolException e1) {
    		e1.printStackTrace();
    		return false;
    	} catch(IOException e) {
    		return false;
    	}
	}
}
