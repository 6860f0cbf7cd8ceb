/*
 * Checks the prerequisites of the session enrollment and reports each one to the page. run first
 * clears the session's consent status and forwards any "errorMessage" request attribute as
 * "errorAlert". It then runs the requirement engine and writes each result as a requirement
 * element under a Requirements element in the XML document. When every result is valid, it records
 * this in the database and the session and sets a redirect to the next stage.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.util.Collection;

import model.sia.dao.SIAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.cgd.CGDISConfigurations;
import pt.bratevex.siges.model.rules.cxa.config.CXAConfiguration;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFRedirection;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.requirement.engine.EngineSianet;
import tasks.sianet.requirement.engine.RequirementResult;
import tasks.taskexceptions.sianet.SIANetException;

public class ResumoPreRequisitos extends MatriculasBaseLogic {

	/**
	 * Reads the online-payments flag from the configuration singleton on each call. A
	 * ConfigurationException propagates to run's generic handler.
	 */
	public Boolean getPagamentosActivos() throws ConfigurationException {

		return CXAConfiguration.getInstance().getPagamentosOnlineAtivo();

	}

	@Override
	public boolean init() {

		return super.init();
	}

	@Override
	public boolean run() {
		getSessionMatricula().cleanCGDConsentStatus();
		try {
			// An empty message is ignored, so errorAlert is set only for a non-empty value.
			if (getContext().getHTTPRequest().getAttribute("errorMessage") != null && !"".equals(getContext().getHTTPRequest().getAttribute("errorMessage"))) {
				this.getContext().putResponse("errorAlert", getContext().getHTTPRequest().getAttribute("errorMessage"));
			}
			
			// The engine receives the session enrollment, the configurations, the EMAILALUNO
			// request flag and the user login. "contextPath" is set before engine.run.
			EngineSianet engine = new EngineSianet(super.getSessionMatricula(), super.getSiaConfigurations(), this.getContext().getDIFRequest().getBooleanAttribute("EMAILALUNO"),this.getContext().getDIFUser().getLogin());
			engine.setRequirementValue("contextPath", getContext().getHTTPRequest().getContextPath());
			boolean allRequiremnteValid = true;
			boolean externalState = true;

			Collection<RequirementResult> results = engine.run();
			Document dom = this.getContext().getXMLDocument();
			Element requirements = dom.createElement("Requirements");
			for (RequirementResult result : results) {
				Element requirement = dom.createElement("requirement");
				requirement.setAttribute("isvalid", Boolean.toString( result.isValid()));
				// Gives an int from 1000000 up to 1999998, so each URL gets a varying random
				// parameter.
				int id = (int) (1000000 + Math.random() * 999999);
				requirement.setAttribute("url", result.getUrl()+"&random="+id);
				requirement.setAttribute("validationResult", result.getValidationResult());
				requirement.setAttribute("windowtype", result.getWindowType().toString());
				requirement.setAttribute("name", result.getName());
				requirement.setAttribute("hasDependencies", Boolean.toString( result.isHasDependecies()));
				requirement.setAttribute("isExternal", Boolean.toString( result.isExternal()));
				requirement.setAttribute("stateUrl", Boolean.toString( result.isUrlState()));
				requirement.setAttribute("aditionalMessage", result.getAditionalMessage());
				requirements.appendChild(requirement);
				// The payment option is offered only when the PROPINAS requirement fails and
				// online payments are active.
				if (result.getName().equals("PROPINAS")){
					if (!result.isValid() && this.getPagamentosActivos()) {
						this.getContext().putResponse("showPagamentosOnline","true");
					}
				}
				allRequiremnteValid = allRequiremnteValid && result.isValid();
				// externalState combines only external results. It stays true when there are none,
				// while allValid covers every result.
				if (result.isExternal()){
					externalState = externalState && result.isUrlState(); 
				}
			}
			requirements.setAttribute("allValid", Boolean.toString(allRequiremnteValid));
			requirements.setAttribute("externalState", Boolean.toString(externalState));
			dom.getDocumentElement().appendChild(requirements);
			
			if (allRequiremnteValid ){
				// The database update and the session flag happen only when every requirement is
				// valid; an empty result list also counts as all valid.
				SIAFactoryHome.getFactory().tornarPreRequisitosValidos(this.getSessionMatricula().getCdLectivo(), this.getSessionMatricula().getCdMatricula());
				
				getSessionMatricula().setPreRequisitosValidos(true);
				DIFRedirection redirect =  this.getContext().getDIFRequest().getDefaultRedirector();
				// Coming back from the "TurmasInscri" stage sends the user to stage 20. Any other
				// origin goes to stage 2 with showDocumentosMatricula=true.
				if (super.getBackStage()!=null && "TurmasInscri".equals(super.getBackStage())){
					redirect.setStage((short) 20);
				}else{
					redirect.setStage((short) 2);
					redirect.addParameter("showDocumentosMatricula", "true");
				}
				this.getContext().getDIFRequest().setRedirection(redirect);
			}
			
			this.getContext().putResponse("envioPorWebserviceCGD43",CGDISConfigurations.getInstance().getActive().toString());
		} catch (LDAPOperationException e) {
			throw new SIANetException("Erro no calculo dos pr requisitos", e, this.getContext().getDIFRequest());
		} catch (Exception e) {
			e.printStackTrace();
			throw new SIANetException("Erro no gravar o resultodo dos pr requisitos", e, this.getContext().getDIFRequest());
		}
		return super.run();
	}

	@Override
	public void validator() throws TaskException {
		super.validator();
		
	}

}
