/*
 * Decides whether a student's course enrolment has an advanced-training record with at least one
 * orientador. isRequirementToProcess filters by comma-separated course, study-cycle and
 * year/semester lists from FormacaoAvancadaConfiguration, and by the availability string.
 * processRequirementValidations runs a transactional query on the SIGES session for the Mestrados
 * record matching the context's course and student, and stores the result in isValid. getUrl
 * builds a redirect carrying the same context codes. inicialization must supply the context table
 * before any of these run.
 */
package modules.requirements.implementation.sianet.formacaoavancada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.siges.entities.config.sianet.requirement.FormacaoAvancadaConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse_mestrados.Mestrados;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;

public class RequirementImpl implements RequirementModule {
	
	
	public static final String name = "FORMACAO_AVANCADA";
	public static final String VALID_MESSAGE = "FORMACAO_AVANCADA_VALID";
	public static final String NOT_VALID_MESSAGE = "FORMACAO_AVANCADA_NOT_VALID";
	public static final String URL = "page?stage=formacaoAvancada";
	
	/**
	 * Null by default, so isRequirementToProcess returns false until setAvailability supplies a
	 * value.
	 */
	private String availability = null;
	HashMap<String, RequirementModule> implementations;
	private Hashtable<String, String> context = new Hashtable<String, String>();
	private boolean isValid = true;
	
	@Override
	public boolean bypassDependencies() {		
		return false;
	}

	@Override
	public String getAdicionalMessage() {
		return null;
	}

	public String getAvailability() {
		return availability;
	}
	
	public void setAvailability(String availability) {
		this.availability = availability;
	}
	
	@Override
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}
	
	@Override
	public String getName() {
		return RequirementImpl.name;
	}

	@Override
	public String getUrl() {
		// Appends four context values as query parameters; a key absent from the context is
		// written as the text null by string concatenation.
		return RequirementImpl.URL + "&codigoLectivo=" + context.get("codigoLectivo") + "&codigoMatricula=" + context.get("codigoMatricula") + "&codigoAluno=" + context.get("codigoAluno") + "&codigoCurso=" + context.get("codigoCurso");
	}

	@Override
	public String getValidMessage(boolean isValid) {
		if (isValid) {
			return RequirementImpl.VALID_MESSAGE;
		}
		else {
			return RequirementImpl.NOT_VALID_MESSAGE;
		}
	}

	@Override
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.REDIRECT;
	}

	@Override
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {
		this.context=context;
		this.implementations=implementations;
	}

	@Override
	public boolean isExternal() {
		return false;
	}

	@Override
	public boolean isRequirementToProcess() throws LDAPOperationException, ConfigurationException {
		boolean cursosValidos = true;
		boolean ciclosValidos = true;
		boolean anosSemestersValidos = true;
		String tipoInscricaoAluno = context.get("tpMatricula");
		
		// A blank configuration list imposes no restriction and leaves its flag true.
		if (StringUtils.isNotBlank(FormacaoAvancadaConfiguration.getInstance().getCurso())) {
			// Spaces are stripped and the list is wrapped in commas so only whole entries match:
			// config "12, 34" becomes ",12,34,", which contains ",34," for course 34 but not ",3,"
			// for course 3.
			String cursos = "," + FormacaoAvancadaConfiguration.getInstance().getCurso().replaceAll(" ", "") + ",";
			cursosValidos = cursos.indexOf("," + context.get("codigoCurso") + ",") > -1;
		}
		
		if (StringUtils.isNotBlank(FormacaoAvancadaConfiguration.getInstance().getCicloEstudos())) {
			String ciclos = "," + FormacaoAvancadaConfiguration.getInstance().getCicloEstudos().replaceAll(" ", "") + ",";
			ciclosValidos = ciclos.indexOf("," + context.get("codigoCiclo") + ",") > -1;
		}
		
		if (StringUtils.isNotBlank(FormacaoAvancadaConfiguration.getInstance().getAnoSemestre())) {
			String anoSemestres = "," + FormacaoAvancadaConfiguration.getInstance().getAnoSemestre().replaceAll(" ", "") + ",";
			anosSemestersValidos = anoSemestres.indexOf("," + context.get("codigoAnoSemestre") + ",") > -1;
		}
		
		// Every configured list must match, and availability must be non-null and contain
		// tpMatricula as a substring.
		return cursosValidos && ciclosValidos && anosSemestersValidos && availability!=null && availability.contains(tipoInscricaoAluno);
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid=isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException {
		try {
			// The SIGES instance comes from the IoC registry with a null argument; its session
			// carries the transaction opened below.
			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class))
					.getSIGESInstance(null);
			Query<Mestrados> queryMestrados;
			
			try {				
				sigesInstance.getSession().beginTransaction();
			
				queryMestrados = sigesInstance.getCSE_MESTRADOS().getMestradosDataSet().query();
				queryMestrados.equals(Mestrados.FK().alunos().id().CODECURSO(), context.get("codigoCurso"));
				queryMestrados.equals(Mestrados.FK().alunos().id().CODEALUNO(), context.get("codigoAluno"));
				// Sorted by id descending before singleValue is taken from the query.
				queryMestrados.sortBy("id", SortMode.DESCENDING);
				
				Mestrados mestrado = queryMestrados.singleValue();
				
				// Valid only when a record exists for this course and student and its orientador
				// collection is non-empty.
				if (mestrado != null && !mestrado.getOrientadors().isEmpty()) {
					setValid(true);
				} else {
					setValid(false);
				}
				sigesInstance.getSession().getTransaction().commit();
			} catch (Exception e) {
				// Rolls back and rethrows wrapped, so the outer catch still marks the requirement
				// invalid; that outer catch also covers failures in obtaining the instance or in
				// the rollback itself.
				sigesInstance.getSession().getTransaction().rollback();
				throw new Exception(e);
			}
			
		} catch (Exception e) {
			setValid(false);
		}
	}

	@Override
	public void terminate() {
	}

}
