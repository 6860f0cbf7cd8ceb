/*
 * Validates the contents of a stored PDF for the current enrolment and school year. It follows the
 * same flow as the other document checks, but fetches the MODELO_FICHA_ALUNO_UC model.
 * inicialization has to supply the context table first, since codigoLectivo, codigoMatricula and
 * tpMatricula are read from it. processRequirementValidations fetches the document, remembers the
 * stream, parses it with FichaAlunoNoSigesPDFHome and records the validateData verdict in isValid.
 * Any exception on that path turns into isValid false.
 */
package modules.requirements.implementation.sianet.fichaalunouc;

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
	
	
	public static final String name = "FICHA_DO_ALUNO_UC";
	/**
	 * Identical to NOT_VALID_MESSAGE, so both branches of getValidMessage yield this one key.
	 */
	public static final String VALID_MESSAGE = "FICHAALUNONOSIGESREQ";
	public static final String NOT_VALID_MESSAGE = "FICHAALUNONOSIGESREQ";
	public static final String URL = "DIFTasks?_PR_=1&_AP_=18&_MD_=1&_SR_=PRFAN&_ST_=1";
	
	/**
	 * Defaults to "M", the name of EngineValues.M; isRequirementToProcess looks for tpMatricula
	 * inside this string.
	 */
	private String availability = EngineValues.M.name();
	HashMap<String, RequirementModule> implementations;
	private Hashtable<String, String> context = new Hashtable<String, String>();
	private InputStream documentPDF = null;
	/**
	 * Initially true; each run of processRequirementValidations replaces it.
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
		String MODELO = "MODELO_FICHA_ALUNO_UC";
		InputStream newDocImp = null;
		try{
			
			// A missing or non-numeric codigoMatricula makes Long.valueOf throw
			// NumberFormatException, which is rethrown as LDAPOperationException; no stored
			// document gives a null stream.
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
		// Substring match: tpMatricula "M" against availability "M" gives true, and an empty
		// tpMatricula always matches.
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
			// The field is set first, so callers of getDocumentPDF see the fetched stream whether
			// or not parsing succeeds; a null stream marks the requirement invalid.
			setDocumentPDF(getDocumentPDFFromDB());
			if(documentPDF!=null)
				setValid(validateData(FichaAlunoNoSigesPDFHome.getHome().getDadosFromPDF(getDocumentPDF(), new Long(context.get("codigoMatricula")), context.get("codigoLectivo"))));
			else
				setValid(false);
			
			
		} catch (Exception e) {
			// The broad catch also swallows the LDAPOperationException thrown by the fetch, so
			// callers only ever see isValid set to false.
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
	 * Succeeds only if ApoioLingPort, PalopTimor, Bolseiro, Acordo and AcordoPais are all present
	 * and non-empty. Wherever ApoioLingPort, Acordo or AcordoPais is "S", the matching description
	 * must also differ from "". For example, Acordo "S" with AcordoDesc "" returns false, and
	 * Acordo "N" needs no description.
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
			// Each nested condition returns false on its first missing answer, so the order of the
			// checks decides which field ends evaluation.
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
