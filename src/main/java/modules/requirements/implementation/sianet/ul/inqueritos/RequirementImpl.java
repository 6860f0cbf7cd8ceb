/*
 * Decides whether a student has filled in a satisfaction survey by asking a remote survey service,
 * and turns the answer into a validity flag and a message key. A static block reads the service
 * base URL from configuration once for the class. Callers are expected to call inicialization with
 * the request context first; processRequirementValidations or getValidMessage then trigger
 * isInqueritoPreenchido. That method probes the base URL with verifyUrlState, queries a status
 * endpoint with a Base64 payload built from the context, parses the JSON reply, and caches the
 * result per initialization.
 */
package modules.requirements.implementation.sianet.ul.inqueritos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import modules.requirements.interfaces.RequirementModule;

import net.sf.json.JSONObject;

import org.w3c.tools.codec.Base64Encoder;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule {

	public static final String				NAME				= "INQUERITOS_SATISFACAO_UL_VALIDACAO";
	public static final String				NOT_VALID_MESSAGE	= "INQUERITOS_SATISFACAO_UL_INVALID";
	public static final String				URL					= "page?stage=InqueritosSatisfacaoUL";
	public static final String				VALID_MESSAGE		= "INQUERITOS_SATISFACAO_UL_VALID";
	/**
	 * Base URL of the survey service, shared by all instances; after a successful read it ends
	 * with "/" so endpoint paths can be appended directly.
	 */
	public static String                  	URL_INQUERITOS_UL 	= null;

	private static IConfigurations			configurations		= null;

	static {

		// The configuration service comes from the IoC registry and is kept in a static field, so
		// it is resolved once per class load.
		configurations = (IConfigurations) DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);

		try {
			Properties props = configurations.readConfiguration("SIA", "PreRequisitos/InqueritosAvaliacaoUL");

			URL_INQUERITOS_UL = (String) props.get("URL_INQUERITOS_UL");

			// A missing key is filled with a default and written back, so later runs read the
			// stored value instead of falling into this branch again.
			if (URL_INQUERITOS_UL == null) {
				URL_INQUERITOS_UL = "http://surveys.example/InqueritoAvaliacao/";
				props.put("URL_INQUERITOS_UL", URL_INQUERITOS_UL);
				configurations.writeConfiguration("SIA", "PreRequisitos/InqueritosAvaliacaoUL", props);
			} else if (!URL_INQUERITOS_UL.endsWith("/")) {
				// Normalises a configured value such as ".../InqueritoAvaliacao" to
				// ".../InqueritoAvaliacao/" so "ajax/..." appends correctly.
				URL_INQUERITOS_UL += "/";
			}

		} catch (ConfigurationException e) {
			// On a read failure the URL stays null; verifyUrlState(null) then throws
			// MalformedURLException, an IOException, returns false, and the check reports
			// "NAO_FOI_POSSIVEL".
			e.printStackTrace();
		}

	}

	/**
	 * Message key set only by isInqueritoPreenchido; it stays null until a check has run.
	 */
	private String							aditionalMessage	= null;
	/**
	 * Holds the enrolment types this requirement applies to; isRequirementToProcess tests it with
	 * a substring match against "tpMatricula".
	 */
	private String							availability			= EngineValues.I.name();
	private Hashtable<String, String>		context				= new Hashtable<String, String>();
	HashMap<String, RequirementModule>		implementations;

	/**
	 * Tri-state cache: null means the service has not been asked for the current context, while
	 * TRUE or FALSE is the stored answer.
	 */
	private Boolean							isInqueritoPreenchido		= null;
	
	private boolean							isValid				= false;

	public RequirementImpl() {

	}

	@Override
	public boolean bypassDependencies() {

		return false;
	}

	@Override
	public String getAdicionalMessage() {

		return this.aditionalMessage;
	}

	@Override
	public String getAvailability() {

		return this.availability;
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

	/**
	 * 
	 * @see modules.requirements.interfaces.RequirementModule#getUrl()
	 */
    public String getUrl() {
           
           // A context key that is absent yields the text "null" in the link, because string
           // concatenation renders a null value that way.
           return URL + "&codigoLectivo=" + this.context.get("codigoLectivo") + "&codigoMatricula=" + this.context.get("codigoMatricula");                 
    }

	@Override
	public String getValidMessage(boolean isValid) {

		// Runs the survey check only so that aditionalMessage is filled; the returned key depends
		// solely on the argument.
		isInqueritoPreenchido();
		
		if (isValid) {
			return VALID_MESSAGE;			
		} else {
			return RequirementImpl.NOT_VALID_MESSAGE;
		}
		
	}

	@Override
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.POPUP;
	}

	@Override
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {

		this.context = context;
		this.implementations = implementations;
		// Clearing the cache makes the next check query the service again for the new context.
		this.isInqueritoPreenchido = null;
	}

	@Override
	public boolean isExternal() {

		return false;
	}

    private boolean isInqueritoPreenchido() {
             
             // Only the first call after inicialization does network work; later calls return the
             // cached Boolean.
             if (this.isInqueritoPreenchido == null) {
                        InputStream is = null;
                        InputStreamReader isr = null;
                        BufferedReader br = null;
                        
                        try {
                             
                             // Probes the base URL before the real request; when it is unreachable
                             // the cache stays null and becomes false below.
                             if (!verifyUrlState(URL_INQUERITOS_UL)) {
                                   aditionalMessage = "NAO_FOI_POSSIVEL";
                                   
                             } else {

                                   String SEPARATOR = "&-&";
                                   
                                   // Payload example: course "9119", student "123", identification
                                   // "456" give "9119&-&123&-&456", which is then Base64-encoded
                                   // into the query string.
                                   String data = context.get("codigoCurso") + SEPARATOR + context.get("codigoAluno") + SEPARATOR + context.get("numberIdentificacao");
                                   Base64Encoder encoder = new Base64Encoder(data);
                                   data = encoder.processString();
                                   
                                   URL url = new URL(URL_INQUERITOS_UL + "ajax/InqueritosHome/EstadoInquerito?data=" + data);
                            
                                   url.openConnection();
                                   is =url.openStream(); // throws an IOException
                                   isr = new InputStreamReader(is);
                                   br = new BufferedReader(isr);
                                   StringBuffer out = new StringBuffer();
                                   String inputLine;
                                   
                                   while ((inputLine = br.readLine()) != null) {
                                         out.append(inputLine);
                                   }
                                   
                                   // The whole response body is read into one string first because
                                   // it is parsed as a single JSON object.
                                   JSONObject jsonObject = JSONObject.fromObject(out.toString());
                                   
                                   // Expected shape is {"result":{"result":"true"}}; new
                                   // Boolean(String) yields true only for "true" in any letter
                                   // case, so any other text means not filled in.
                                   if (!jsonObject.isNullObject() && jsonObject.has("result") ) {
                                         
                                         /*
                                            {  
                                                "result":{  
                                                               "result":"true"
                                                               
                                                         }
                                            } 
                                         */
                                         this.isInqueritoPreenchido = new Boolean(jsonObject.getJSONObject("result").getString("result"));

                                   }

                                   br.close();
                                   isr.close();
                                   is.close();
                             }
                             
                             
                        } catch (MalformedURLException me) {
                           me.printStackTrace();
                        } catch (IOException ioe) {
                           ioe.printStackTrace();
                        } finally {

                           // The finally block closes the reader, the stream reader and the stream
                           // on every path; close errors are ignored so they cannot hide the
                           // result.
                           if (br != null) {
                               try {
                                  br.close();
                               } catch (IOException e) {
                                  
                               }
                           }
                           if (isr != null) {
                               try {
                                  isr.close();
                               } catch (IOException e) {
                                  
                               }
                           }
                           if (is != null) {
                               try {
                                  is.close();
                               } catch (IOException e) {
                                  
                               }
                           }
                       }
                        
                        // A missing answer becomes false without changing aditionalMessage, so
                        // after an unreachable service it keeps "NAO_FOI_POSSIVEL".
                        if (this.isInqueritoPreenchido == null) {
                             this.isInqueritoPreenchido = false;
                             
                        } else if (this.isInqueritoPreenchido) {
                             // True lets the enrolment be accepted; false still accepts it but
                             // adds the key that points the student to the survey.
                             aditionalMessage = "ACEITAR_MATRICULA";
                        } else {
                             aditionalMessage = "ACEITAR_MATRICULA_ENCAMINHAR_INQUERITO_UL";
                        }
             }
             
             return this.isInqueritoPreenchido;
       }

	/**
	 * 
	 * @see modules.requirements.interfaces.RequirementModule#isRequirementToProcess()
	 */
	public boolean isRequirementToProcess() throws LDAPOperationException {

		// With availability "I" (the default from EngineValues.I.name()) and tpMatricula "I",
		// contains matches and the requirement is processed.
		String tipoInscricaoAluno = this.context.get("tpMatricula");

		if (this.availability != null && this.availability.contains(tipoInscricaoAluno))
			return true;
		else
			return false;
	}

	@Override
	public boolean isValid() {

		return this.isValid;
	}

	@Override
	public void setValid(boolean isValid) {

		this.isValid = isValid;
	}

	/**
	 * 
	 * @see modules.requirements.interfaces.RequirementModule#processRequirementValidations()
	 */
	public void processRequirementValidations() throws LDAPOperationException {

		// Validity is exactly the survey answer, so an unreachable service or an unparsable reply
		// makes the requirement invalid.
		setValid(isInqueritoPreenchido());

		return;
	}

	@Override
	public void terminate() {

	}

    /**
     * Treats 200, 301, 302 and 303 as reachable; a 5000 ms connect and read timeout bounds the
     * probe, and any IOException counts as unreachable.
     */
    public boolean verifyUrlState(String urlName) {
         try {
             URL url = new URL(urlName);
             HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
             // Redirects are not followed, so a redirecting base URL is judged by its own 3xx code
             // rather than by the redirect target.
             urlConn.setInstanceFollowRedirects(false);    
             urlConn.setConnectTimeout(5000);
             urlConn.setReadTimeout(5000);
             urlConn.setDoOutput(true);
             urlConn.setRequestMethod("GET");
             urlConn.connect();
             int responseCode = urlConn.getResponseCode();
             urlConn.disconnect();
             
             if (responseCode == HttpURLConnection.HTTP_OK ||
                   responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                   responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
                   responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                  return true;
             } else {
                  return false;
             }
         } catch (ProtocolException e) {
             e.printStackTrace();
         } catch (IOException e) {
             return false;
         }
         return false;
    }

}
