/*
 * Holds the self-registration state shared by its tasks: profile, student, course, candidate,
 * academic-year and staff codes, credentials, and the attempt counters. Subclasses call baseInit
 * first; it loads the codes and credentials from the session through getSessionAttributes and
 * reads the counters from the request. baseValidator checks that the profile is a numeric group
 * that is allowed and that the codes that group needs are present. getGroupId parses the profile
 * on every call, so the other group checks depend on it being numeric. While the logged user is in
 * the incomplete-registration group, the username and password setters ignore their argument and
 * use the logged user's name and password.
 */
package tasks.sigesadmin.autoregisto.baselogic;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.sigesadmin.dao.autoregisto.ActivationRegistrationData;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;
import tasks.core.GroupConstants;

import util.NumberUtil;

/**
 * 
 *Auto-Registo
 */

public abstract class BaseBusinessLogicPerguntas extends DIFBusinessLogic {

	/**
	 * Group id kept as a string; getGroupId parses it as a short on each call.
	 */
	private String perfil;
	private String cdAluno;
	private String cdCurso;
	private String cdCandidato;
	private String cdLectivo;
	private String cdFuncionario;
	private String username;
	private String passwd;
	/**
	 * Attempt limit read from "AUTOREG_TENTATIVAS"; -1 when the request lacks it.
	 */
	private int nTentativas;
	/**
	 * Attempt count read from "tentativas"; 0 when absent.
	 */
	private int tentativas;

	public boolean baseInit() {

		boolean res = true;

		String aux;
		DIFRequest request = getContext().getDIFRequest();
		
		// Runs before the request values, so subclass init code can override session values with
		// request ones.
		this.getSessionAttributes();

		aux = request.getStringAttribute( "AUTOREG_TENTATIVAS" );
		// parseInt throws NumberFormatException on a non-numeric value; only null and "" fall back
		// to the default.
		if ( aux != null && !aux.equals( "" ) )
			this.setNTentativas( aux );
		else {
			this.setNTentativas( -1 );
		}

		aux = request.getStringAttribute( "tentativas" );
		if ( aux != null && !aux.equals( "" ) )
			this.setTentativas( aux );
		else {
			this.setTentativas( 0 );
		}

		return res;
	}

	public void baseValidator() throws TaskException {

		// Rejects null, empty or non-numeric profiles before getGroupId is called, because
		// parseShort would throw on them.
		if ( this.getPerfil() == null || this.getPerfil().length() <= 0 || !NumberUtil.isNumber( this.getPerfil() ) ){

			getContext().getDIFTrace().doTrace( "O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!", 1 );
			throw new TaskException( "O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!" );
		}
		else {

			short group = this.getGroupId();
			// Only the student, candidate, teacher, staff and generic DIF user groups are
			// accepted. The generic user group then passes with no required codes.
			if ( !(
				( group == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue() ) ||
				( group == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.shortValue() ) ||
				( group == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue() ) ||
				( group == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue() ) ||
				( group == GroupConstants.DIFUSER_IDENTIFIER.shortValue() )
			 ))
			{
				getContext().getDIFTrace().doTrace( "O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!", 1 );
				throw new TaskException( "O Grupo n\u00ef\u00bf\u00bdo v\u00ef\u00bf\u00bdlido para o servi\u00ef\u00bf\u00bdo de obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo das perguntas!" );
			}

			// Students need both student and course codes; candidates need candidate and
			// academic-year codes; teachers and staff need the staff code.
			if ( group == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue() && ( this.getCdAluno() == null ||
					this.getCdAluno().length() == 0 ||
					this.getCdCurso() == null ||
					this.getCdCurso().length() == 0 ) ) {

				getContext().getDIFTrace().doTrace( "Os campos para o perfil aluno n\u00ef\u00bf\u00bdo foram preenchidos correctamente!", 1 );
				throw new TaskException( "Os campos para o perfil aluno n\u00ef\u00bf\u00bdo foram preenchidos correctamente!" );
			}

			if ( group == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.shortValue() && ( this.getCdCandidato() == null ||
					this.getCdCandidato().length() == 0 ||
					this.getCdLectivo() == null ||
					this.getCdLectivo().length() == 0 ) ) {

				getContext().getDIFTrace().doTrace( "Os campos para o perfil candidato n\u00ef\u00bf\u00bdo foram preenchidos correctamente!", 1 );
				throw new TaskException( "Os campos para o perfil candidato n\u00ef\u00bf\u00bdo foram preenchidos correctamente!" );
			}

			if ( group == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue() || group == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue() ) { 
				if ( this.getCdFuncionario() == null || this.getCdFuncionario().length() == 0 ) {             
					String mensagem = "";
					// Same check for both staff groups; only the message changes.
					if ( group == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue() ) {
						mensagem = "Os campos para o perfil docente n\u00ef\u00bf\u00bdo foram preenchidos correctamente!";
					} else {
						mensagem = "Os campos para o perfil funcionario n\u00ef\u00bf\u00bdo foram preenchidos correctamente!";
					}
					getContext().getDIFTrace().doTrace( mensagem, 1 );
					throw new TaskException( mensagem );
				}
			} 
		}
	}

	public boolean checksIfAllreadyInRegistrationProcess() {
		boolean res = false;
		try 
		{
			// The generic user group has no codes to look up, so it always counts as not
			// registering.
			if (this.getGroupId() != SigesNetGroupConstants.DIFUSER_IDENTIFIER.shortValue() ) {		
				ArrayList<ActivationRegistrationData> arr = AutoRegistoFactoryHome.getFactory().getActivationRegistration( this.getCdAluno(), this.getCdCurso(), this.getCdCandidato(), this.getCdLectivo(),this.getCdFuncionario() );
				// Any activation row found for these codes means a registration is already in
				// progress.
				if ( arr != null && arr.size( ) > 0 )
					res = true;
				else
					res = false;
			}
			else
				res = false;
		}

		catch ( SQLException e ) 
		{	  	     			
			// A database error is reported as "not in progress" instead of being thrown.
			res = false;
		}
		return res;
	}

	/**
	 * Checks whether the logged user still has an incomplete registration
	 * 
	 * @return
	 */
	public boolean checksIfItsIncomplete() {
		boolean res = false;

		// True only for a logged-in user whose group is the incomplete-registration group;
		// anonymous requests give false.
		if ((getContext().getDIFUser() != null) && (getContext().getDIFUser().isUserLogged())) {
			if ((getContext().getDIFUser().getGroupId().equals(GroupConstants.USER_REGISTO_INCOMPLETO_IDENTIFIER))) {
				res = true;
			}
		}
		return res;
	}

	public void cleanSessionValues() {
		DIFSession objSession = this.getContext().getDIFSession();
		objSession.removeValue( SigesNetSessionKeys.AR_CD_ALUNO );
		objSession.removeValue( SigesNetSessionKeys.AR_CD_CURSO );
		objSession.removeValue( SigesNetSessionKeys.AR_CD_CANDIDATO );
		objSession.removeValue( SigesNetSessionKeys.AR_CD_LECTIVO );
		objSession.removeValue( SigesNetSessionKeys.AR_CD_FUNCIONARIO );
		objSession.removeValue( SigesNetSessionKeys.AR_GROUP_ID );
		objSession.removeValue( SigesNetSessionKeys.AR_USERNAME );
		objSession.removeValue( SigesNetSessionKeys.AR_PASSWORD );
		// Also clears the address-decoy key, which setSessionValues in the caller above never
		// writes.
		objSession.removeValue( SigesNetSessionKeys.AR_MORADAS_DECOY );
	}

	/**
	 * Builds the key/value pairs for the group's record lookup. Teachers and staff both use
	 * "cd_funcionario"; any other group, including the generic user, gets an empty map.
	 */
	public HashMap<String, String> getArguments( short groupid ) {

		HashMap<String, String> argumentos = new HashMap<String, String>();

		if ( groupid == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue() ) {

			argumentos.put( "cd_curso", this.getCdCurso() );
			argumentos.put( "cd_aluno", this.getCdAluno() );
		}
		else if ( groupid == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.shortValue() ) {

			argumentos.put( "cd_lectivo", this.getCdLectivo() );
			argumentos.put( "cd_candidato", this.getCdCandidato() );
		}
		else if ( groupid == SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue()) {
            argumentos.put( "cd_funcionario", this.getCdFuncionario() );
		} 
		else if ( groupid == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue() ) {
			argumentos.put( "cd_funcionario", this.getCdFuncionario() );
		}
		return argumentos;
	}

	/**
	 * @return the cdAluno
	 */
	public String getCdAluno() {
		return cdAluno;
	}

	/**
	 * @param cdAluno
	 *            the cdAluno to set
	 */
	public void setCdAluno( String cdAluno ) {
		this.cdAluno = cdAluno;
	}

	/**
	 * @return the cdCandidato
	 */
	public String getCdCandidato() {
		return cdCandidato;
	}

	/**
	 * @param cdCandidato
	 *            the cdCandidato to set
	 */
	public void setCdCandidato( String cdCandidato ) {
		this.cdCandidato = cdCandidato;
	}

	/**
	 * @return the cdCurso
	 */
	public String getCdCurso() {
		return cdCurso;
	}

	/**
	 * @param cdCurso
	 *            the cdCurso to set
	 */
	public void setCdCurso( String cdCurso ) {
		this.cdCurso = cdCurso;
	}

	/**
	 * @return the cdFuncionario
	 */
	public String getCdFuncionario() {
		return cdFuncionario;
	}

	/**
	 * @param cdFuncionario
	 *            the cdFuncionario to set
	 */
	public void setCdFuncionario( String cdFuncionario ) {
		this.cdFuncionario = cdFuncionario;
	}

	/**
	 * @return the cdLectivo
	 */
	public String getCdLectivo() {
		return cdLectivo;
	}

	/**
	 * @param cdLectivo
	 *            the cdLectivo to set
	 */
	public void setCdLectivo( String cdLectivo ) {
		this.cdLectivo = cdLectivo;
	}

	/**
	 * @return the groupId
	 */
	public short getGroupId() {
		// Throws NumberFormatException if perfil is null or non-numeric; callers depend on
		// baseValidator or on the profile being set earlier.
		return Short.parseShort( this.getPerfil() );
	}

	/**
	 * @return the nTentativas
	 */
	public int getNTentativas() {
		return nTentativas;
	}

	/**
	 * @param tentativas
	 *            the nTentativas to set
	 */
	public void setNTentativas( int tentativas ) {
		nTentativas = tentativas;
	}

	/**
	 * @param tentativas
	 *            the nTentativas to set
	 */
	public void setNTentativas( String tentativas ) {
		nTentativas = Integer.parseInt( tentativas );
	}

	/**
	 * @return the passwd
	 */
	public String getPasswd() {
		return passwd;
	}

	/**
	 * @param passwd
	 *            the passwd to set
	 */
	public void setPasswd( String passwd ) {
		// For an incomplete-registration user, the password from the context replaces the
		// argument, including null. This also applies when getSessionAttributes restores it.
		if ( this.checksIfItsIncomplete() )
			this.passwd = this.getContext().getUserPassword();
		else
			this.passwd = passwd;

	}

	/**
	 * @return the perfil
	 */
	public String getPerfil() {
		return perfil;
	}

	/**
	 * @param perfil
	 *            the perfil to set
	 */
	public void setPerfil( String perfil ) {		
		this.perfil = perfil;
	}

	/**
	 * Restores every field from the session and turns missing or empty values into null. It
	 * overwrites all eight fields, so it must run before any request values are applied.
	 */
	public void getSessionAttributes() throws TaskException {
		String aux;
		DIFSession objSession = this.getContext().getDIFSession();

		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_CD_CANDIDATO );
		if ( aux != null && !aux.equals( "" ) )
			this.setCdCandidato( aux );
		else {
			this.setCdCandidato( null );
		}

		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_CD_ALUNO );
		if ( aux != null && !aux.equals( "" ) )
			this.setCdAluno( aux );
		else {
			this.setCdAluno( null );
		}

		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_CD_FUNCIONARIO );
		if ( aux != null && !aux.equals( "" ) )
			this.setCdFuncionario( aux );
		else {
			this.setCdFuncionario( null );
		}

		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_CD_CURSO );
		if ( aux != null && !aux.equals( "" ) )
			this.setCdCurso( aux );
		else {
			this.setCdCurso( null );
		}


		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_CD_LECTIVO );
		if ( aux != null && !aux.equals( "" ) )
			this.setCdLectivo( aux );
		else {
			this.setCdLectivo( null );
		}

		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_USERNAME );
		if ( aux != null && !aux.equals( "" ) )
			this.setUsername( aux );
		else {
			this.setUsername( null );
		}

		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_PASSWORD );
		// Goes through setPasswd, so the incomplete-registration substitution applies to the
		// session value too.
		if ( aux != null && !aux.equals( "" ) )
			this.setPasswd( aux );
		else {
			this.setPasswd( null );
		}

		aux = (String) objSession.getValue( SigesNetSessionKeys.AR_GROUP_ID );
		if ( aux != null && !aux.equals( "" ) )
			this.setPerfil( aux );
		else {
			// Leaves perfil null if the session has none; getGroupId would then throw until a
			// profile is set.
			this.setPerfil( null );
		}

	}

	/**
	 * @return the tentativas
	 */
	public int getTentativas() {
		return tentativas;
	}

	/**
	 * @param tentativas the tentativas to set
	 */
	public void setTentativas(int tentativas) {
		this.tentativas = tentativas;
	} 

	/**
	 * @param tentativas the tentativas to set
	 */
	public void setTentativas( String tentativas ) {
		// Throws NumberFormatException on non-numeric text.
		this.tentativas = Integer.parseInt(tentativas);
	}
	
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername( String username ) {
		// For an incomplete-registration user, the logged user's name always wins over the
		// argument.
		if ( this.checksIfItsIncomplete() )
			this.username = this.getContext().getDIFUser().getName();
		else
			this.username = username;
	}  
}
