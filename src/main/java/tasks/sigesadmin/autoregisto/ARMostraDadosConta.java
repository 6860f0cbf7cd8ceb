package tasks.sigesadmin.autoregisto;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;
import model.transferobjects.IMUser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.sigesadmin.autoregisto.baselogic.ManipulatesUser;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

/**
 * Cria a conta do utilizador e mostra os respectivos dados.<br>
 * A task tem os seguintes parâmetros de saida:<br>
 * 		- utilizador -> o username do utilizador que ficou registado <br>
 * 		- password -> a password gerada (apenas para utilizadores novos)<br>
 * @categoriaBD Autoregisto
 */
public class ARMostraDadosConta extends BaseBusinessLogicPerguntas {
	
	/**
	 * If the user already exists, if new users will be created.. etc. is set in this parameter
	 */
	String newUsers = null;
	
	/**
	 * Returns if the users to be registered can be created at runtime
	 * @return
	 */
	public boolean createNewUsers(){
		return FormulasOptions.NEW_USER.equals(getNewUsers());
	}

	
	/**
	 * Obtem a formula de login correspondente ao codigo do grupo
	 * @param cdGrupo : String (codigo do grupo)
	 * @return LoginFormulaData : formula correspondente ao codigo passado como argumento
	 * @throws SQLException
	 */
	private LoginFormulaData getLoginFormula(String cdGrupo) throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory(); 
		
		// cdGrupo must be numeric. Otherwise Integer.parseInt throws NumberFormatException, which
		// the handlers in run do not catch.
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}
	

	/**
	 * The getter
	 * @return
	 */
	public String getNewUsers() {
		return newUsers;
	}

	/**
	 * The setter
	 * @param newUsers
	 */
	public void setNewUsers(String newUsers) {
		this.newUsers = newUsers;
	}

	/**
	 * Executado ao iniciar a task, obtem os parâmetros de entrada.
	 * @return true em caso de sucesso, false caso ocorram erros.
	 */
	public boolean init (){
		// nada mais é necessário
		return super.baseInit();
	}
	
	/**
	 * Executado após a validação dos parâmetros de entrada.<br>
	 * Cria o utilizador e escreve os dados da conta na resposta.
	 * @return true em caso de sucesso, false caso ocorram erros.
	 */
	public boolean run (){
		boolean res = true;
		
		try { 
			IMUser user = null;

			LoginFormulaData lfd = getLoginFormula(getPerfil());
			
			// An incomplete registration always uses the directory option, overriding whatever the
			// login formula for the profile says.
			if(checksIfItsIncomplete())
				setNewUsers(FormulasOptions.NEW_USER_DIRECTORY);
			else
				setNewUsers(lfd.getNewusers());
			
			//instacia a classe correcta do validador para o grupo em questao e verifica os argumentos
			QuestionValidator qv= QuestionValidator.getQuestionValidator(getGroupId(),getArguments(getGroupId()));
			
			//verifica se existem ja meios de o utilizador entrar no sistema
			if(qv.userExists() || checksIfAllreadyInRegistrationProcess()){
				// This check comes right before creation, so no account is created for someone who
				// already has one or is already in a registration process.
				throw new AutoRegistoException("Processo de auto registo já foi iniciado.", null, getContext().getDIFRequest());
			}
			
			String userPassword = null;
			
			// Only this branch generates a username and password. The other branches reuse the
			// username and password the user entered.
			if(createNewUsers()){
				//gera o nome de utilizador
				String calcUserName = ManipulatesUser.calculateUserName(getGroupId(), getArguments(getGroupId()));
				//gera a password do username
				userPassword = ManipulatesUser.generatePassword(calcUserName);
				
				//cria o utilizador
				user = ManipulatesUser.createsUser(getGroupId(), getArguments(getGroupId()),userPassword);
			}else{
				userPassword = getPasswd();
				if(FormulasOptions.NEW_USER_SIGES.equals(getNewUsers())){
					user = ManipulatesUser.createsUser(getGroupId(), getArguments(getGroupId()),getUsername(),getPasswd(),false);
				}else{
					user = ManipulatesUser.createsUser(getGroupId(), getArguments(getGroupId()),getUsername(),getPasswd());
					
					//Reload all parameters at the end of the process
					if(checksIfItsIncomplete())
						getContext().getDIFUser().reloadUser();
				}
			}
			
			if(user == null){
				throw new AutoRegistoException("Não foi possivel criar o utilizador.", null, getContext().getDIFRequest());
			}
			
			Document dom = getContext().getXMLDocument();
			Element valoresElem = dom.createElement("TaskAtributes");
			
			//insere o utilizador e, apenas para utilizadores novos, a password gerada
			valoresElem.setAttribute("utilizador",user.getLoginName());
			// The real password is returned only when this task generated it. In every other case
			// the user typed it, so the response shows a fixed mask instead.
			if(createNewUsers()){
				valoresElem.setAttribute("password",userPassword);
			}else{
				valoresElem.setAttribute("password","*****");
			}
			
			//verifica se o utilizador pertence ao grupo guest
			if(user.getGroupId().equals(SigesNetGroupConstants.GUEST_IDENTIFIER)){
				getContext().putResponse("guest",	"TRUE");
			}
			
			dom.getDocumentElement().appendChild(valoresElem);
		}
		catch (SQLException e) {
			throw new AutoRegistoException(e.getMessage(), e, getContext().getDIFRequest());
		} catch (LDAPOperationException e) {
			throw new AutoRegistoException(e.getMessage(),e, getContext().getDIFRequest());
		} catch (DIFException e) {
			throw new AutoRegistoException(e.getMessage(),e, getContext().getDIFRequest());
		} catch (ConfigurationException e) {
			throw new AutoRegistoException(e.getMessage(),e, getContext().getDIFRequest());
		}finally{
			// This runs on success and on every exception, so the registration values kept in
			// session are dropped even when account creation fails.
			cleanSessionValues();
		}
		
		return res;
	}
	
	@Override
	public void validator() throws TaskException{
		super.baseValidator();
	}
	
}
