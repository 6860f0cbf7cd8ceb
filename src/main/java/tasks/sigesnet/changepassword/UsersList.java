/*
 * Builds a paged, filterable list of users and the group choices for a password-change screen.
 * init reads the name, login and group filters from the request and falls back to the session
 * values saved on an earlier visit. run then fills the group select list, then the user datatable,
 * then echoes the filters to the response and stores them back in the session. The fields are the
 * shared state between these steps, and the order matters because writeGroups can pick a default
 * group that writeUsers then filters by.
 */
package tasks.sigesnet.changepassword;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import model.BeanUtils;
import model.transferobjects.IMGroup;
import model.transferobjects.IMUser;

import modules.identitymanager.interfaces.UserService;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Expects init to run before run, since run reads only the fields that init fills.
 */
public class UsersList extends DIFBusinessLogic {

	private static final String TABLE_NAME = "UserList";

	/**
	 * Grupos abrangidos, separados por virgula
	 */
	private String groupsToFilter;

	private Short grupo;

	private String nome;

	private String nomeAcesso;

	/**
	 * Contador
	 */
	private String pageCounter;

	/**
	 * @return groupsToFilter
	 */
	private String getGroupsToFilter() {
		return groupsToFilter;
	}

	/**
	 * @param groupsToFilter
	 */
	private void setGroupsToFilter(String groupsToFilter) {
		this.groupsToFilter = groupsToFilter;
	}

	/**
	 * @return grupo
	 */
	private Short getGrupo() {
		return grupo;
	}

	/**
	 * @param grupo -
	 *            a atribuir grupo
	 */
	private void setGrupo(Short grupo) {
		this.grupo = grupo;
	}

	/**
	 * @return nome
	 */
	private String getNome() {
		return nome;
	}

	/**
	 * @param nome -
	 *            a atribuir nome
	 */
	private void setNome(String nome) {
		this.nome = nome;
	}

	private String getNomeAcesso() {
		return nomeAcesso;
	}

	private void setNomeAcesso(String nomeAcesso) {
		this.nomeAcesso = nomeAcesso;
	}

	/**
	 * @return pageCounter
	 */
	private String getPageCounter() {
		return pageCounter;
	}

	/**
	 * @param pageCounter -
	 *            a atribuir pageCounter
	 */
	private void setPageCounter(String pageCounter) {
		this.pageCounter = pageCounter;
	}

	/**
	 * Init do UsersList
	 */
	public boolean init() {

		DIFRequest request = getContext().getDIFRequest();
		DIFSession session = getContext().getDIFSession();

		// Request values take precedence; a null here means the field was not sent, so the session
		// value below is used instead.
		setNome(request.getStringAttribute("nome"));
		setNomeAcesso(request.getStringAttribute("nomeAcesso"));
		setGrupo(request.getShortAttribute("grupo"));
		setPageCounter(request.getStringAttribute(TABLE_NAME + "_pageCounter"));

		// Comma-separated group ids; this is read only from the request and never stored in the
		// session.
		setGroupsToFilter(request.getStringAttribute("GRUPOS_ABRANGIDOS"));

		if (getNome() == null) {
			setNome((String) session.getValue(SigesNetSessionKeys.CHPWD_USER_NAME));
		}
		if (getNomeAcesso() == null) {
			setNomeAcesso((String) session.getValue(SigesNetSessionKeys.CHPWD_USER_LOGIN));
		}
		if (getGrupo() == null) {
			setGrupo((Short) session.getValue(SigesNetSessionKeys.CHPWD_USER_GROUP));
		}

		return true;
	}

	/**
	 * Correr o Menu
	 */
	public boolean run() {

		try {
			// Must run before writeUsers, because it may assign a default group when none was
			// given.
			writeGroups();

			writeUsers();

			writeFilterData();

			return true;
		} catch (LDAPOperationException e) {
			// Checked LDAP failures are rethrown unchecked, so run never returns false.
			throw new TaskException(e);
		}
	}

	/**
	 * Guarda os dados de filtro na sessao para quando volta a este Nodo
	 */
	private void writeFilterData() {
		DIFSession session = getContext().getDIFSession();
		getContext().putResponse("nome", getNome());
		getContext().putResponse("nomeAcesso", getNomeAcesso());
		// A missing group is sent to the response as an empty string rather than null.
		getContext().putResponse("grupo", getGrupo() != null ? getGrupo().toString() : "");

		// Saved so that init can restore the same filters when the user returns without sending
		// them.
		session.putValue(SigesNetSessionKeys.CHPWD_USER_NAME, getNome());
		session.putValue(SigesNetSessionKeys.CHPWD_USER_LOGIN, getNomeAcesso());
		session.putValue(SigesNetSessionKeys.CHPWD_USER_GROUP, getGrupo());
	}

	/**
	 * Preenche a tabela dos grupos
	 * 
	 * @throws LDAPOperationException
	 */
	protected void writeGroups() throws LDAPOperationException {

		SelectInputValues selectInputValues = new SelectInputValues();

		String[] groupToFilter = getGroupsToFilter().split(",");
		if (groupToFilter.length > 0) {
			// The set removes duplicate ids, so for "3,5,3" it holds {3,5} and the early exit
			// below waits for two matches rather than three.
			Set<String> groups = new HashSet<String>();

			for (int i = 0; i < groupToFilter.length; i++) {
				groups.add(groupToFilter[i]);
			}

			int count = 0;
			for (Iterator iterator2 = DIFModules.identityManager().group().getAll().iterator(); iterator2.hasNext();) {
				IMGroup group = (IMGroup) iterator2.next();

				if (groups.contains(group.getGroupId().toString())) {
					// When no group was requested, the first allowed group in the service's
					// iteration order becomes the filter.
					if (getGrupo() == null) {
						setGrupo(group.getGroupId());
					}

					selectInputValues.add(group.getGroupId().toString(), group.getName());

					count++;
				}

				// todos os grupos pedidos ja foram encontrados
				if (count >= groups.size()) {
					// Stops scanning once every distinct requested id has been matched; with
					// {3,5}, it stops after the second hit.
					break;
				}

			}

		}

		getContext().putResponse("Groups", selectInputValues);

	}

	/**
	 * Preenche a tabela dos utilizadores
	 * 
	 * @throws LDAPOperationException
	 */
	private void writeUsers() throws LDAPOperationException {
		ArrayList<IMUser> users = new ArrayList<IMUser>();
		int counter = 0;
		// Builds a 20-row page, positioned by the page number that init read from the request.
		OrderByClause orderBy = BeanUtils.getNewOrderByClausePG(0);
		orderBy.setNumPages(getPageCounter());
		orderBy.setRowsPerPage(20);

		UserService user = DIFModules.identityManager().user();
		users = user.getByGroupIdAndUserAndLogin(this.getGrupo(), this.getNome(), this.getNomeAcesso(), orderBy);
		// Counts with the same three filters so the total page count matches the rows fetched
		// above.
		counter = user.count(getGrupo(), getNome(), getNomeAcesso());

		IMUser objUsr = null;
		IMGroup objGrp = null;

		Datatable datatable = new Datatable();
		datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(counter));
		datatable.addHeader("NomeAcesso", "NOME_ACESSO", false);
		datatable.addHeader("Nome", "NOME", false);
		datatable.addHeader("Grupo", "GRUPO", false);

		for (int i = 0; i < users.size(); i++) {
			objUsr = users.get(i);
			// The group is looked up once per user row; when no group is found, the Grupo cell is
			// left empty.
			objGrp = DIFModules.identityManager().group().getById(objUsr.getGroupId());

			// Each row is keyed by the user id so that a row selection identifies the user.
			datatable.startRow("" + objUsr.getUserId());

			datatable.addColumn("NomeAcesso", true, objUsr.getLoginName(), null);
			datatable.addColumn("Nome", false, objUsr.getUserName(), null);
			datatable.addColumn("Grupo", false, objGrp != null ? objGrp.getName() : "", null);
		}

		getContext().putResponse("UserList", datatable);
	}

}
