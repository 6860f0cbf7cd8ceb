/*
 * Sends the activation email for a self-registration task. `run` loads the login formula for the
 * profile and builds a `QuestionValidator` from the group's arguments, then takes one of two
 * paths. If the user already exists, or a registration is already in progress, it finds the stored
 * activation record and mails that record's code to that record's address. Otherwise, if the email
 * check passes, it inserts a new activation record and mails the new code to the request's
 * address. If the email check fails, it redirects to stage 3 with an error alert and sends no
 * mail. `init` must fill `email` and the base URL before `run`, and `validator` rejects a missing
 * email.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.sigesadmin.dao.autoregisto.ActivationRegistrationData;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

import util.StringUtil;

/**
 * <p>
 * Envia o email de activacao do registo
 * </p>
 * 
 */

public class AREnviaEmail extends BaseBusinessLogicPerguntas{

	/**
	 * Set only when the email check fails. While it is true, the finally block of `run` skips
	 * `cleanSessionValues`, so the session values survive the stage 3 redirect.
	 */
	boolean redirecValidatorRespostas = false; 
	/**
	 * Parsed from the formula's `emailsiges` text by `setConfirmaEmailSIGES`. When true, the
	 * request email must exactly equal the validator's email.
	 */
	private boolean confirmaEmailSiges; 
	
	private String email;
	private String newUsers;
	private String urlRegistoBase;

    /**
     * Construtor
     */
    public AREnviaEmail() {
    }
    
    /**
     * Inserts the activation record first, so a `SQLException` there means no body is built and no
     * mail is queued. Format arguments: %1$s is the validator's first name, %2$s is the direct
     * link, %3$s is the bare base URL and %4$s is the code. For example, base "page?stage=x" and
     * code "ab12cd34ef" give the link "page?stage=x&VALCOD=ab12cd34ef".
     */
    private String createActivation(QuestionValidator qv) throws SQLException{

    	String validationCode = createActivationRegistry(); // coloca os dados do processo de registo em base de dados
    	
    	
    	String urlRegistoBase = getUrlRegistoBase();
    	
    	String urlRegistoDirecto = urlRegistoBase + "&" + "VALCOD" + "=" + validationCode;
    	String mensagem = 
    			String.format("Sauda&ccedil;&otilde;es %1$s, <br />" +
    			"Este email foi enviado pelo o sistema de registo do Netpa" + 
    			"<br /><br />Esta a receber esta mensagem porque este endere&ccedil;o de correio electr&oacute;nico foi usado durante" +
    			"<br />o processo de registo Netpa.<br />Caso n&atilde;o se tenha registado no nosso site, por favor ignore este email." +
    			"<br /><br />------------------------------------------------" +
    			"<br />Instru&ccedil;&otilde;es para activa&ccedil;&atilde;o" +
    			"<br />------------------------------------------------" +
    			"<br /><br />Obrigado por se registar." +
    			"<br />&Eacute; necess&aacute;rio que voc&ecirc; valide o seu registo para garantir que" +
    			"<br />o endere&ccedil;o de correio electr&oacute;nico que inseriu &eacute; correcto e que est&aacute; activo.<br />" +
    			"<br />Para activar o seu registo, apenas ter&aacute; que seguir este link :" +
    			"<br />%2$s" +
    			"<br /><br />------------------------------------------------" +
    			"<br />Problemas com a activa&ccedil;&atilde;o?" +
    			"<br />------------------------------------------------" +
    			"<br /><br />Se n&atilde;o conseguiu validar o seu registo carregando no link," +
    			"<br />dever&aacute; visitar a p&aacute;gina de activa&ccedil;&atilde;o directa, onde lhe ser&aacute; pedido o c&oacute;digo de valida&ccedil;&atilde;o." +
    			"<br />O c&oacute;digo de valida&ccedil;&atilde;o que dever&aacute; copiar e inserir no campo correspondente &eacute; o seguinte: %4$s," +
    			"<br />e a p&aacute;gina de activa&ccedil;&atilde;o directa encontra-se em %3$s<br />" +
    			"<br /><br />Bem-vindo ao Netpa!" +
    			"<br /><br />Cumprimentos," +
    			"<br />O Administrador." +
    			"<br />",
    			qv.getPrimeiroNome(), 
    			urlRegistoDirecto, 
    			urlRegistoBase,
    			validationCode);
    	return mensagem;
    }
    
	/**
	 * Returns the code it stored, so the caller can quote the same value in the mail that the
	 * database holds.
	 */
	private String createActivationRegistry() throws SQLException{
		
		
    	// A fresh 10-character random string serves both as the record id and as the code the user
    	// types in.
    	String validationCode = StringUtil.generateRandomString(10);
    	

    	
    	ActivationRegistrationData actRegData = new ActivationRegistrationData();
    	actRegData.setActivacaoId(validationCode);
    	// Copies the registration codes, credentials and group that the inherited getters expose
    	// into the record.
    	actRegData.setCdAluno(getCdAluno());
    	actRegData.setCdCandidato(getCdCandidato());
    	actRegData.setCdCurso(getCdCurso());
    	actRegData.setCdFuncionario(getCdFuncionario());
    	actRegData.setCdLectivo(getCdLectivo());
    	actRegData.setEmail(getEmail());
    	// The group id is stored as its decimal text, so group 3 becomes "3".
    	actRegData.setGroupID(Short.toString(getGroupId()));
    	actRegData.setLogin(getUsername());
    	actRegData.setPasswd(getPasswd());
    	// Stored as "true" or "false", depending on whether `newUsers` equals the new-user
    	// directory option.
    	actRegData.setReaproveitamento(new Boolean(isUtilExistente()).toString());
    	
    	AutoRegistoFactoryHome.getFactory().insertActivationRegistration(actRegData);
    	
    	return validationCode;
    
		
	}
	
	/**
	 * Fails only when `confirmaEmailSiges` is on and the two addresses differ. The comparison is
	 * exact and case-sensitive. `getEmail` is dereferenced here, so it must be non-null, which
	 * `validator` demands.
	 */
	private boolean emailConfirmed(QuestionValidator qv){
		boolean confirmedMail = true;
		if(isConfirmaEmailSiges() && !(this.getEmail().equals(qv.getEmail()))){
			confirmedMail = false;
		}
		return confirmedMail;
	}
    
	public String getEmail() {
    	return email;
    }
    
	public void setEmail(String email) {
    	this.email = email;
    }
	
	/**
	 * `cdGrupo` is parsed as an int before the lookup, so non-numeric text throws
	 * `NumberFormatException` instead of `SQLException`.
	 */
	private LoginFormulaData getLoginFormula(String cdGrupo) throws SQLException{
		AutoRegistoFactory  registoFact = AutoRegistoFactoryHome.getFactory();
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}

	public String getNewUsers() {
		return newUsers;
	}

	/**
	 * When the inherited incomplete-registration check is true, the argument is ignored and the
	 * new-user directory option is stored instead.
	 */
	public void setNewUsers(String newUsers) {
		
		if(checksIfItsIncomplete()){
			this.newUsers=FormulasOptions.NEW_USER_DIRECTORY;
		}else{
			this.newUsers = newUsers;
		}
		
		
	}
	
	public String getUrlRegistoBase() {
    	return urlRegistoBase;
    }

	public void setUrlRegistoBase(String urlRegistoBase) {
    	this.urlRegistoBase = urlRegistoBase;
    }

	/**
	 * Returns whatever `baseInit` returned. An empty request value is stored as null, so later
	 * code only needs a null check.
	 */
	public boolean init() {
    	boolean res = true;
    	
        res = super.baseInit();
        DIFRequest request = this.getContext().getDIFRequest();
        
        String aux = request.getStringAttribute("dsemail");
		if ( aux != null && !aux.equals("") )
			this.setEmail( aux );
		else
			this.setEmail( null );
		
		aux = request.getStringAttribute("AUTOREG_URL_BASE_REGISTO");
		if( aux != null && !aux.equals("") )
			this.setUrlRegistoBase( aux );
		else 
			this.setUrlRegistoBase( null );
		
	    return res;
    }
	
	public boolean isConfirmaEmailSiges() {
		return confirmaEmailSiges;
	}
	
	public void setConfirmaEmailSiges(boolean confirmaEmailSiges) {
		this.confirmaEmailSiges = confirmaEmailSiges;
	}

	public boolean isRedirecValidatorRespostas() {
		return redirecValidatorRespostas;
	}

	public void setRedirecValidatorRespostas(boolean redirecValidatorRespostas) {
		this.redirecValidatorRespostas = redirecValidatorRespostas;
	}

	/**
	 * True only when `newUsers` equals the new-user directory option. A null `newUsers` gives
	 * false.
	 */
	public boolean isUtilExistente(){
		return FormulasOptions.NEW_USER_DIRECTORY.equals(newUsers);
	}
	
    /**
     * Returns true whenever it returns at all. SQL and configuration errors leave as
     * `AutoRegistoException`, and so does a missing pending record.
     */
    public boolean run() {
    	boolean res = true;
    	LoginFormulaData lfd;
        try {
        	// `getPerfil` supplies the group code used for the formula lookup.
        	lfd = getLoginFormula(this.getPerfil());
        	// Both branches go through `setNewUsers`, which again forces the directory option for
        	// an incomplete registration.
        	if(checksIfItsIncomplete()){
        		setNewUsers(FormulasOptions.NEW_USER_DIRECTORY);
        	}else{
        		setNewUsers(lfd.getNewusers());
        	}
        	
        	// Must run before `emailConfirmed`, which reads the flag.
        	setConfirmaEmailSIGES(lfd.getEmailsiges());
        	
        	
        	// The validator supplies the first name for the mail, the email to compare and whether
        	// the user already exists.
        	QuestionValidator qv = QuestionValidator.getQuestionValidator(getGroupId(),getArguments(getGroupId()));
    		// Verifica se o Util ja existe!, se nao existe e se o email corresponde ao email do BI, ou do aluno
        	if(qv.userExists()||checksIfAllreadyInRegistrationProcess()){
        		
        		// Pending activations are looked up by the five registration codes. Only the first
        		// match is used, and an empty list aborts with an exception.
        		ArrayList<ActivationRegistrationData> arrayActRegData = AutoRegistoFactoryHome.getFactory().getActivationRegistration(getCdAluno(), getCdCurso(), getCdCandidato(), getCdLectivo(), getCdFuncionario());
        		if(arrayActRegData.isEmpty()){
        			throw new AutoRegistoException("Nao existe registo de activacao pendente para este utilizador.", null, getContext().getDIFRequest());
        		}
        		ActivationRegistrationData actRegData = arrayActRegData.get(0);
            	
            	
            	String urlRegistoBase = getUrlRegistoBase();
            	
            	// Reuses the stored code, so the resent link matches the record already in the
            	// database. This path inserts no new record.
            	String urlRegistoDirecto = urlRegistoBase + "&" + "VALCOD" + "=" + actRegData.getActivacaoId();
            	String mensagem = 
            			String.format("Sauda&ccedil;&otilde;es %1$s, <br />" +
            			"Este email foi enviado pelo o sistema de registo do Netpa" + 
            			"<br /><br />Esta a receber esta mensagem porque este endere&ccedil;o de correio electr&oacute;nico foi usado durante" +
            			"<br />o processo de registo Netpa.<br />Caso n&atilde;o se tenha registado no nosso site, por favor ignore este email." +
            			"<br /><br />------------------------------------------------" +
            			"<br />Instru&ccedil;&otilde;es para activa&ccedil;&atilde;o" +
            			"<br />------------------------------------------------" +
            			"<br /><br />Obrigado por se registar." +
            			"<br />&Eacute; necess&aacute;rio que voc&ecirc; valide o seu registo para garantir que" +
            			"<br />o endere&ccedil;o de correio electr&oacute;nico que inseriu &eacute; correcto e que est&aacute; activo.<br />" +
            			"<br />Para activar o seu registo, apenas ter&aacute; que seguir este link :" +
            			"<br />%2$s" +
            			"<br /><br />------------------------------------------------" +
            			"<br />Problemas com a activa&ccedil;&atilde;o?" +
            			"<br />------------------------------------------------" +
            			"<br /><br />Se n&atilde;o conseguiu validar o seu registo carregando no link," +
            			"<br />dever&aacute; visitar a p&aacute;gina de activa&ccedil;&atilde;o directa, onde lhe ser&aacute; pedido o c&oacute;digo de valida&ccedil;&atilde;o." +
            			"<br />O c&oacute;digo de valida&ccedil;&atilde;o que dever&aacute; copiar e inserir no campo correspondente &eacute; o seguinte: %4$s," +
            			"<br />e a p&aacute;gina de activa&ccedil;&atilde;o directa encontra-se em %3$s<br />" +
            			"<br /><br />Bem-vindo ao Netpa!" +
            			"<br /><br />Cumprimentos," +
            			"<br />O Administrador." +
            			"<br />",
            			qv.getPrimeiroNome(), 
            			urlRegistoDirecto, 
            			urlRegistoBase,
            			actRegData.getActivacaoId());
            	
        		
        		
        		MailAction mail = new MailAction();
        		mail.setSubject("Email de registo no Netpa");
        		// The mail goes to the address saved in the activation record, not the one in this
        		// request.
        		mail.setAddressTo(actRegData.getEmail());
        		mail.setBody(mensagem);
        		mail.setType(MailType.HTML);
        		// The mail is queued in the persistent mail pool rather than sent during this
        		// call.
        		MailPersistentPool.getPool().addAction(mail);
        		
        	}else{
        		if(emailConfirmed(qv)){
        			// `createActivation` inserts the record before returning the body.
        			String mensagem = createActivation(qv); // coloca os dados do processo de registo em base de dados
        			MailAction mail = new MailAction();
        			mail.setSubject("Email de registo no Netpa");
        			// On this path the request email is the recipient.
        			mail.setAddressTo(getEmail());
        			mail.setBody(mensagem);
        			mail.setType(MailType.HTML);
        			MailPersistentPool.getPool().addAction(mail);
        		}else{
        			// On a mismatch no record or mail is created. The default redirector goes to
        			// stage 3 with `alertMsg=ERRORMAIL`, and the flag preserves the session
        			// values.
        			DIFRedirection redirection =  getContext().getDIFRequest().getDefaultRedirector();
        			redirection.setStage((short)3);
        			getContext().getDIFRequest().setRedirection(redirection);
        			redirection.addParameter("alertMsg","ERRORMAIL");
        			setRedirecValidatorRespostas(true);
        		}
    		}
		} catch (SQLException e) {
			throw new AutoRegistoException(e.getMessage(), e, getContext().getDIFRequest());
		}catch (ConfigurationException e) {
	        	throw new AutoRegistoException(e.getMessage(), e, this.getContext().getDIFRequest());
			} finally{
	    	// Runs after success and after exceptions alike. It clears the session unless the
	    	// mismatch redirect still needs those values.
	    	if(! isRedirecValidatorRespostas()) {
				cleanSessionValues();
			}
		}
		return res;
	}

	/**
	 * `Boolean.parseBoolean` yields true only for "true", ignoring case. Null or any other text
	 * yields false.
	 */
	public void setConfirmaEmailSIGES(String confirmaEmail) {
		confirmaEmailSiges = Boolean.parseBoolean(confirmaEmail);
	}

	/**
	 * Runs the base checks first, then rejects a null or empty email, tracing the message at level
	 * 1 before throwing.
	 */
	@Override
	public void validator() throws TaskException {
		super.baseValidator();
		if(this.getEmail()==null || this.getEmail().length()<=0){
			getContext().getDIFTrace().doTrace( "O Email tem de estar preenchido para a execuo desta task!", 1 );
			throw new AutoRegistoException( "O Email tem de estar preenchido para a execuo desta task!", null, this.getContext().getDIFRequest() );
		}
		return;
	}
}
