/*
 * Runs the enrollment prerequisite checks for one student registration. The constructor copies the
 * session's student, course, registration and year codes into requirementValues.
 * engineInicialization loads the requirement modules once and replays the prerequisites already
 * stored as passed. executeImplementation then evaluates a named module after resolving its
 * dependencies, caching each outcome in responses, and writes passed modules back to the database.
 * The module map and its loaded flag are static, so every engine instance shares them, and module
 * evaluation is serialized on the class lock.
 */
package tasks.sianet.requirement.engine;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import model.sia.dao.PreRequisitosMatriculaData;
import model.sia.dao.SIAFactoryHome;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.SigesNetOperationContants;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;

public class EngineSianet extends Engine {

	public static final String				CFG_TIPO_VALIDACAO_DIVIDA				= "configuracaoSIA";

	public static final String				CHECK_EMAIL								= "checkEmail";

	public static final String				CODIGO_ALUNO							= "codigoAluno";

	public static final String				CODIGO_ANO_LECTIVO_ANTERIOR				= "codigoAnoLectivoAnterior";

	public static final String				CODIGO_ANO_SEMESTRE						= "codigoAnoSemestre";

	public static final String				CODIGO_CICLO							= "codigoCiclo";

	public static final String				CODIGO_CONTA_CORRENTE					= "codigoConta";

	public static final String				CODIGO_CURSO							= "codigoCurso";

	public static final String				CODIGO_IDENTIFICACAO					= "numberIdentificacao";

	public static final String				CODIGO_LECTIVO							= "codigoLectivo";

	public static final String				CODIGO_MATRICULA						= "codigoMatricula";

	public static final String				CONTEXT_PATH							= "contextPath";

	public static final String				IGNORAR_PRE_REQUISITO_BOLETIM_MATRICULA	= "ignorarBoletimMatricula";

	public static final String				IS_CFG_MATRICULA						= "isCfgMatricula";

	public static final String				SIANET_IMPLEMENTATIONS					= "engineImplementations";

	public static final String				TP_MATRICULA							= "tpMatricula";

	public static final String				USER_ID									= "UserID";

	/**
	 * Static and set to true after the first engineInicialization, so the module map is built once
	 * for the class and later engines reuse it.
	 */
	public static Boolean					baseEngineInitialize					= false;

	/**
	 * Module map keyed by requirement id, shared by all instances; it is replaced only while
	 * baseEngineInitialize is still false.
	 */
	private static LinkedHashMap<String, RequirementModule> impls							= new LinkedHashMap<String, RequirementModule>();

	public EngineSianetConfiguration		engineSiaNetCongiguration				= EngineSianetConfiguration.getInstance();

	/**
	 * Calls toString() on the student, course, registration and year codes, so a session missing
	 * any of them fails here with a NullPointerException. A null checkEmail is stored as "true".
	 */
	public EngineSianet(SessionMatricula sessionMatricula, SessionConfigurations configurations, Boolean checkEmail, String userID) throws Exception {

		// init requirementValues
		requirementValues.put(USER_ID, userID);
		requirementValues.put(CODIGO_ALUNO, sessionMatricula.getCdAluno().toString());
		requirementValues.put(CODIGO_CURSO, sessionMatricula.getCdCurso().toString());
		requirementValues.put(CODIGO_MATRICULA, sessionMatricula.getCdMatricula().toString());
		requirementValues.put(CODIGO_LECTIVO, sessionMatricula.getCdLectivo().toString());
		requirementValues.put(CODIGO_IDENTIFICACAO, sessionMatricula.getIdentificacaoAluno());
		// Stores an empty string when there is no previous history, so the key is always present.
		requirementValues.put(CODIGO_ANO_LECTIVO_ANTERIOR, ((sessionMatricula.getHistoricoAnterior() != null) ? sessionMatricula
				.getHistoricoAnterior().getCdLectivo() : ""));
		requirementValues.put(IGNORAR_PRE_REQUISITO_BOLETIM_MATRICULA, configurations.isIgnorarPrenchimentoBoletimMatricula() + "");
		requirementValues.put(CFG_TIPO_VALIDACAO_DIVIDA, configurations.getTipoValidacaoDivida());
		// Later puts overwrite earlier ones, so E beats R, and R beats M or I; a reinscription
		// that also chooses classes ends up as E.
		requirementValues.put(TP_MATRICULA, (sessionMatricula.isTipoMatricula()) ? SigesNetOperationContants.TipoMatricula.M.toString()
				: SigesNetOperationContants.TipoMatricula.I.toString());

		if (sessionMatricula.isReinscricao()){
			requirementValues.put(TP_MATRICULA, SigesNetOperationContants.TipoMatricula.R.toString());
		}
		
		
		if (sessionMatricula.getEscolhaTurmasInscri()){
			requirementValues.put(TP_MATRICULA, SigesNetOperationContants.TipoMatricula.E.toString());
		}
		
		requirementValues.put(CODIGO_CICLO, sessionMatricula.getCiclo());
		requirementValues.put(CODIGO_ANO_SEMESTRE, sessionMatricula.getAnoSemestre() + "");
		if (checkEmail == null)
			checkEmail = true;
		requirementValues.put(CHECK_EMAIL, checkEmail.toString());
	}

	public boolean containsRequirementValue(String key) {
		return requirementValues.containsKey(key);
	}

	@Override
	protected void engineInicialization() throws LDAPOperationException, ConfigurationException {
		try {
			
			// Migrate the legacy FICHA_DO_ALUNO value to FICHA_DO_ALUNO_V2
			
			String valueForFichaAluno_V1 = engineSiaNetCongiguration.getProperty("FICHA_DO_ALUNO");
			
			String valueForFichaAluno_V2 =  engineSiaNetCongiguration.getProperty("FICHA_DO_ALUNO_V2");

			if ( StringUtils.isEmpty(valueForFichaAluno_V2) && StringUtils.isNotEmpty(valueForFichaAluno_V1)) {
				// Set the value of V1 in V2
				engineSiaNetCongiguration.setProperty("FICHA_DO_ALUNO_V2", valueForFichaAluno_V1);
				
			}
			
			if ( StringUtils.isNotEmpty(valueForFichaAluno_V1)) {
				engineSiaNetCongiguration.setProperty("FICHA_DO_ALUNO", "");
			}			
			
			
			// Because of the static flag, the configuration is turned into modules only on the
			// first call; later configuration changes are not re-read here.
			if (!baseEngineInitialize) {
				impls = initialization(RequirementModule.class, engineSiaNetCongiguration);
			}

			baseEngineInitialize = true;

			// Loads the prerequisites already recorded for this registration and year;
			// CODIGO_MATRICULA must hold a number or new Long throws NumberFormatException.
			ArrayList<PreRequisitosMatriculaData> preRequisitosValidos = SIAFactoryHome.getFactory().getPreRequisitosMatricula(
					getRequirementValue(CODIGO_LECTIVO), new Long(getRequirementValue(CODIGO_MATRICULA)));

			synchronized (EngineSianet.class) {
			for (PreRequisitosMatriculaData obj : preRequisitosValidos) {

				// Stored ids with no module in the map are skipped; each match is initialized and
				// recorded through putResponse as a valid result.
				RequirementModule impl = impls.get(obj.getIdPreRequisito());
				if (impl != null) {

					impl.inicialization(requirementValues, impls);

					RequirementResult resultObject = new RequirementResult(true, impl.getUrl(), impl.getValidMessage(true), impl.getWindowType(), impl
							.getName(), false, impl.isExternal(), verifyUrlState(impl.getUrl(), impl.isExternal()), impl.getAdicionalMessage());
					putResponse(resultObject);

				}

			}
			}

		} catch (SQLException e) {
			throw new LDAPOperationException(e);
		}
	}

	/**
	 * Returns whether implName passed, computing it at most once per engine: a name already in
	 * responses just returns its stored validity. Recursive calls for dependencies re-enter the
	 * same class monitor, which Java allows.
	 */
	@Override
	protected boolean executeImplementation(String implName) throws LDAPOperationException, ConfigurationException {
		synchronized (EngineSianet.class) {

		RequirementModule impl;

		if (!responses.containsKey(implName)) {

			impl = impls.get(implName);

			// An unknown name can only arrive here as a dependency of another module, so the
			// message asks for it to be enabled in the properties file.
			if (impl == null) {
				throw new LDAPOperationException("O Requisito " + implName + " esta " + engineSiaNetCongiguration.getOnValue() + " no ficheiro conf/"
						+ engineSiaNetCongiguration.getPropertiesFileName()
						+ ". Visto que este representa uma dependecia para outro requisito, devera ser tornado " + engineSiaNetCongiguration.getOnValue());
			}

			impl.inicialization(requirementValues, getImplementations());

			// Excluded modules, and those whose isRequirementToProcess is false, count as passed
			// without a responses entry, so they are initialized again on every call.
			if (listExcluded.contains(implName)) {
				return true;
			} else if (!impl.isRequirementToProcess()) {
				listExcluded.add(implName);
				return true;
			}
			boolean executeThisImpl = true;

			// Each dependency is taken from responses, evaluated recursively, or passed by
			// bypassDependencies; the loop stops at the first failure. For example, if A depends
			// on B and C and B is stored as invalid, C is never evaluated.
			if (impl.getDependencies() != null && impl.getDependencies().size() > 0) {

				Iterator iterator = impl.getDependencies().iterator();

				while (iterator.hasNext() && executeThisImpl) {
					String implDependencie = (String) iterator.next();
					if (responses.containsKey(implDependencie)) {
						executeThisImpl = responses.get(implDependencie).isValid();
					} else if (impls.get(implDependencie) != null) {
						executeThisImpl = executeImplementation(implDependencie);
					} else if (impl.bypassDependencies()) {
						executeThisImpl = true;
					} else {
						executeThisImpl = false;
					}

				}
			}

			if (executeThisImpl) {

				RequirementResult resultObject = new RequirementResult(true);

				impl.processRequirementValidations();

				resultObject = new RequirementResult(impl.isValid(), impl.getUrl(), impl.getValidMessage(impl.isValid()), impl.getWindowType(),
						impl.getName(), false, impl.isExternal(), verifyUrlState(impl.getUrl(), impl.isExternal()), impl.getAdicionalMessage());

				// Only a valid result is persisted, which is what engineInicialization reads back
				// on the next run.
				if (impl.isValid()) {
					insertRequisitoValido(new Long(getRequirementValue(CODIGO_MATRICULA)), getRequirementValue(CODIGO_LECTIVO), implName);
				}

				responses.put(implName, resultObject);
			} else {
				// A failed dependency yields an invalid popup result without calling
				// processRequirementValidations.
				RequirementResult resultObject = new RequirementResult(false, "", impl.getValidMessage(impl.isValid()), WindowType.POPUP, implName, true,
						impl.isExternal(), verifyUrlState(impl.getUrl(), impl.isExternal()), impl.getAdicionalMessage());

				responses.put(implName, resultObject);
			}
		}

		return responses.get(implName).isValid();
		}
	}

	public EngineSianetConfiguration getEngineSiaNetCongiguration() {
		return engineSiaNetCongiguration;
	}

	@Override
	protected LinkedHashMap<String, RequirementModule> getImplementations() {
		return impls;
	}

	public String getRequirementValue(String key) {
		return requirementValues.get(key);
	}

	/**
	 * Wraps SQLException in LDAPOperationException, the same way engineInicialization does.
	 */
	private void insertRequisitoValido(Long cdMatricula, String cdLectivo, String requirementName) throws LDAPOperationException {

		try {
			SIAFactoryHome.getFactory().insertPreRequisitoMatricula(cdLectivo, cdMatricula, requirementName);

		} catch (SQLException e) {
			throw new LDAPOperationException(e);
		}

	}

	public void setRequirementValue(String key, String value) {
		requirementValues.put(key, value);
	}

	@Override
	public void terminate() {
		super.terminate();
	}

	/**
	 * Checks only for presence. The constructor stores strings for both keys, so a null here
	 * appears only if setRequirementValue later stores one; empty or non-numeric codes pass.
	 */
	@Override
	protected void validateRequiredData() throws LDAPOperationException {

		if (requirementValues.get(CODIGO_ALUNO) == null)
			throw new LDAPOperationException("Codigo de aluno invalido.");
		if (requirementValues.get(CODIGO_CURSO) == null)
			throw new LDAPOperationException("Codigo de curso invalido.");

	}

	/**
	 * Internal URLs always count as reachable. External ones are probed with a GET without
	 * following redirects, so a redirect response (301, 302 or 303) counts as reachable, as does
	 * 200. A host that does not connect or answer within five seconds counts as unreachable.
	 */
	public boolean verifyUrlState(String url, boolean isExternal) {

		if (!isExternal) {
			return true;
		}

		try {

			URL myUrl = new URL(url);

			HttpURLConnection myUrlConn = (HttpURLConnection) myUrl.openConnection();

			myUrlConn.setInstanceFollowRedirects(false);
			myUrlConn.setConnectTimeout(5000);
			myUrlConn.setReadTimeout(5000);
			myUrlConn.setDoOutput(true);
			myUrlConn.setRequestMethod("GET");

			myUrlConn.connect();

			int responseCode = myUrlConn.getResponseCode();

			// Only the status code is used; the response body is never read.
			myUrlConn.disconnect();

			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
				return true;
			}

			return false;
		} catch (ProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			return false;
		}

	}
}
