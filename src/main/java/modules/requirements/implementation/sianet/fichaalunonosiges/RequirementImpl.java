/*
 * Checks that a PDF stored for a student's enrolment and school year has every required answer
 * filled in. inicialization must run first, because it stores the shared context table that later
 * supplies tpMatricula, codigoLectivo and codigoMatricula. processRequirementValidations loads the
 * document for the MODELO_FICHA_ALUNO_NO_SIGES key through the SIA factory and keeps the stream in
 * documentPDF. It then parses that stream with FichaAlunoNoSigesPDFHome and passes the parsed data
 * to validateData. The outcome is stored in isValid, and any failure along that path leaves
 * isValid false instead of propagating.
 */
package modules.requirements.implementation.sianet.fichaalunonosiges;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.FichaAlunoNoSigesData;
import model.sia.dao.FichaAlunoNoSigesPDFHome;
import model.sia.dao.SIAFactoryHome;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule {
	
	
	public static final String name = "FICHA_DO_ALUNO_NO_SIGES";
	/**
	 * Holds the same key as NOT_VALID_MESSAGE, so getValidMessage returns this string whatever
	 * flag it receives.
	 */
	public static final String VALID_MESSAGE = "FICHAALUNONOSIGESREQ";
	public static final String NOT_VALID_MESSAGE = "FICHAALUNONOSIGESREQ";
	public static final String URL = "DIFTasks?_PR_=1&_AP_=18&_MD_=1&_SR_=PRFAN&_ST_=1";
	
	/**
	 * Matched as a substring against the context's tpMatricula in isRequirementToProcess; it
	 * defaults to the enum constant name of EngineValues.M, that is "M".
	 */
	private String availability = EngineValues.M.name();
	HashMap<String, RequirementModule> implementations;
	private Hashtable<String, String> context = new Hashtable<String, String>();
	private InputStream documentPDF = null;
	/**
	 * Starts true and is overwritten on each processRequirementValidations call.
	 */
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
	
	
	public InputStream getDocumentPDF() {
		return documentPDF;
	}

	public void setDocumentPDF(InputStream documentPDF) {
		this.documentPDF = documentPDF;
	}
	
	
	
	private InputStream getDocumentPDFFromDB() throws LDAPOperationException {
		String MODELO = "MODELO_FICHA_ALUNO_NO_SIGES";
		InputStream newDocImp = null;
		try{
			
			// Long.valueOf throws NumberFormatException both for a non-numeric codigoMatricula and
			// for a missing one, and the catch below turns that into LDAPOperationException; a
			// null lookup result yields a null stream.
			DocumentosImprimirData documentosImprimirData = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(context.get("codigoLectivo"), Long.valueOf(context.get("codigoMatricula")),MODELO);
			if(documentosImprimirData!= null){
				newDocImp = documentosImprimirData.getDocumento();
			}else{
				newDocImp = null;
			}
			
		}catch(NumberFormatException e){
			throw new LDAPOperationException("Problema a calcular a Ficha CGD.");
		}catch(SQLException e){
			throw new LDAPOperationException("Problema a calcular a Ficha CGD.");
		}
		return newDocImp;
	}
	
	@Override
	public String getName() {
		return RequirementImpl.name;
	}

	@Override
	public String getUrl() {
		return RequirementImpl.URL;
	}

	@Override
	public String getValidMessage(boolean isValid) {
		if (isValid) {
			return RequirementImpl.NOT_VALID_MESSAGE;
		}
		else {
			return RequirementImpl.VALID_MESSAGE;
		}
	}

	@Override
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.POPUP;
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
	public boolean isRequirementToProcess() throws LDAPOperationException {
		String tipoInscricaoAluno = context.get("tpMatricula");
		// Plain substring test: with availability "M" and tpMatricula "M" this returns true, and
		// an empty tpMatricula also matches because every string contains "".
		return availability!=null && availability.contains(tipoInscricaoAluno);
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
			// The stream is stored before parsing, so it stays reachable through getDocumentPDF
			// even when validation fails; a missing document counts as invalid.
			setDocumentPDF(getDocumentPDFFromDB());
			if(documentPDF!=null)
				setValid(validateData(FichaAlunoNoSigesPDFHome.getHome().getDadosFromPDF(getDocumentPDF(), new Long(context.get("codigoMatricula")), context.get("codigoLectivo"))));
			else
				setValid(false);
			
			
		} catch (Exception e) {
			// Catches everything, including the LDAPOperationException from the fetch and any
			// parsing error, so a failed lookup reads as an incomplete record rather than an
			// error.
			setValid(false);
		}
		
	}

	@Override
	public void terminate() {
	}

	public boolean verifyUrlState() {
		return false;
	}

	
	/**
	 * Returns true only when ApoioLingPort, PalopTimor, Bolseiro, Acordo and AcordoPais are all
	 * non-null and non-empty. In addition, for each of ApoioLingPort, Acordo and AcordoPais that
	 * equals "S", its description must not be the empty string. For example, ApoioLingPort "S"
	 * with ApoioLingPortDesc "" fails at once, while ApoioLingPort "N" passes the first block
	 * whatever its description holds.
	 */
	public boolean validateData(FichaAlunoNoSigesData data){
		
		//Apoio a alunos que tenham falado uma língua diferente do Português
		if(data.getApoioLingPort()!=null && !"".equals(data.getApoioLingPort())) {
			if("S".equals(data.getApoioLingPort()) && "".equals(data.getApoioLingPortDesc()))
				return false;
		}
		else
			return false;		
		
		//Inscrito como estudante oriundo de Timor-Leste ou países dos PALOP?
		if(data.getApoioLingPort()!=null && !"".equals(data.getApoioLingPort())){
			// From here on, the first blank or null answer in nesting order ends the check with
			// false.
			if(data.getPalopTimor()!=null && !"".equals(data.getPalopTimor())){
				//Inscrito como bolseiro / estudante apoiado nesta IES?
				if(data.getBolseiro()!=null && !"".equals(data.getBolseiro())){
					//Acordo de cooperação com a Instituição de Ensino onde concluiu o curso de acesso?
					if(data.getAcordo()!=null && !"".equals(data.getAcordo())){
						if(data.getAcordo()!=null && !"".equals(data.getAcordo())) {
							if("S".equals(data.getAcordo()) && "".equals(data.getAcordoDesc()))
								return false;
						}
						else
							return false;
						//Acordo de cooperação com o país onde concluiu o curso de acesso?
						if(data.getAcordoPais()!=null && !"".equals(data.getAcordoPais())) {
							if("S".equals(data.getAcordoPais()) && "".equals(data.getAcordoPaisDesc()))
								return false;
						}
						else
							return false;

						return true;
					}
					else
						return false;
				}
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}
	
	
}
