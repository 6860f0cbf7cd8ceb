/*
 * Supplies the storage and user hooks that the inherited AbstractNetpaUserPreferences logic needs,
 * backing them with a request cookie, an HTTP session attribute, the user's details and group ids.
 * Each public entry point builds a fresh instance bound to one request, user and response. It then
 * asks the inherited getUserPreferences for the merged NetpaPreferences and wraps library and
 * configuration failures in UserPreferencesException. Two private converters translate between
 * Netpa profile names and group ids in both directions. saveUserNewData writes results back
 * through the identity manager, adding groups, the individual code, the default group and detail
 * attributes, and skips every write when the manager is read-only.
 */
package modules.userpreferences;

import controller.exceptions.DIFException;

import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import model.transferobjects.IMUser;

import modules.identitymanager.interfaces.IdentityManagerModule;

import pt.bratevex.siges.config.SIGESConfigurations;
import pt.bratevex.siges.model.storedprocs.ResultData;
import pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences;
import pt.bratevex.siges.users.preferences.NetpaPreferences;
import pt.bratevex.siges.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFContext;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUserInterface;
import tasks.SigesNetGroupConstants;
import tasks.TaskContext;
import tasks.modules.DIFModules;

public class SigesNetUserPreferences extends AbstractNetpaUserPreferences implements UserPreferencesModule {

	private DIFRequest					request;

	private HttpServletResponse			response;

	private DIFUserInterface			user;

	/**
	 * Leaves request, response and user null, and every protected hook dereferences one of them.
	 * An instance built this way can serve the public instance methods, which bind their own copy,
	 * but not the hooks.
	 */
	public SigesNetUserPreferences() {

		super();
	}

	public SigesNetUserPreferences(DIFRequest request, DIFUserInterface user, HttpServletResponse response) {

		this.request = request;
		this.user = user;
		this.response = response;
	}

	/**
	 * Binds a new instance to the context's request, user and response, then returns the inherited
	 * result, turning both checked failures into UserPreferencesException.
	 */
	public static NetpaPreferences getUserPreferences(DIFContext context) throws UserPreferencesException {

		SigesNetUserPreferences preferences = new SigesNetUserPreferences(context.getDIFRequest(), context.getDIFUser(), context.getHTTPResponse());

		try {
			return preferences.getUserPreferences();
		} catch (NetpaUserPreferencesException e) {
			throw new UserPreferencesException(e);
		} catch (ConfigurationException e) {
			throw new UserPreferencesException(e);
		}

	}

	/**
	 * Same path as the DIFContext variant, taking the three objects from a TaskContext.
	 */
	public static NetpaPreferences getUserPreferences(TaskContext context) throws UserPreferencesException {

		SigesNetUserPreferences preferences = new SigesNetUserPreferences(context.getDIFRequest(), context.getDIFUser(), context.getHTTPResponse());

		try {
			return preferences.getUserPreferences();
		} catch (NetpaUserPreferencesException e) {
			throw new UserPreferencesException(e);
		} catch (ConfigurationException e) {
			throw new UserPreferencesException(e);
		}

	}

	/**
	 * @param groupID
	 *            the Netpa profile id
	 * @return the matching SIGES group id, or null if unknown
	 */
	private Short convertNetpaGroupToSigesGroup(String groupID) {

		// Matching is exact and case-sensitive, so "alumni" yields ALUMNI_IDENTIFIER while
		// "Alumni" or null yields null. Callers treat null as leaving the group unchanged.
		Short result = null;

		if ("alumni".equals(groupID))
			result = SigesNetGroupConstants.ALUMNI_IDENTIFIER;
		else if ("alunosLeccionamento".equals(groupID))
			result = SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER;
		else if ("alunos".equals(groupID))
			result = SigesNetGroupConstants.ALUNOS_IDENTIFIER;
		else if ("candidatos".equals(groupID))
			result = SigesNetGroupConstants.CANDIDATOS_IDENTIFIER;
		else if ("docentes".equals(groupID))
			result = SigesNetGroupConstants.DOCENTES_IDENTIFIER;
		else if ("funcionarios".equals(groupID))
			result = SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER;

		return result;
	}

	/**
	 * @param groupID
	 *            the SIGES group id
	 * @return the matching Netpa profile id, or null if unknown
	 */
	private String convertSigesGroupToNetpaGroup(Short groupID) {

		// Calling equals on each constant rather than on groupID means a null groupID falls
		// through to null instead of throwing.
		String result = null;

		if (SigesNetGroupConstants.ALUMNI_IDENTIFIER.equals(groupID))
			result = "alumni";
		else if (SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER.equals(groupID))
			result = "alunosLeccionamento";
		else if (SigesNetGroupConstants.ALUNOS_IDENTIFIER.equals(groupID))
			result = "alunos";
		else if (SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.equals(groupID))
			result = "candidatos";
		else if (SigesNetGroupConstants.DOCENTES_IDENTIFIER.equals(groupID))
			result = "docentes";
		else if (SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.equals(groupID))
			result = "funcionarios";

		return result;
	}

	/**
	 * @return the cookie value
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#getCookieValue()
	 */
	protected String getCookieValue() {

		String result = null;

		// The servlet API returns null when a request has no cookies, hence the guard. The first
		// cookie named NetpaUserPreferences with a non-empty value wins, and an empty one is
		// skipped as if absent.
		if (request.getHTTPRequest().getCookies() != null) {
			for (Cookie cookie : request.getHTTPRequest().getCookies()) {
				if (cookie.getName().equals("NetpaUserPreferences") && cookie.getValue() != null && !"".equals(cookie.getValue())) {
					result = cookie.getValue();
					break;
				}
			}
		}

		return result;
	}

	/**
	 * @return the netpa preferences
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#getFromSession()
	 */
	protected NetpaPreferences getFromSession() {

		// Returns null until saveInSession has stored something; getSession() creates a session if
		// none exists.
		return (NetpaPreferences) request.getHTTPRequest().getSession().getAttribute("NetpaUserPreferencesSession");
	}

	/**
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#getUserAttribute(java.lang.String)
	 */
	protected String getUserAttribute(String id) {

		String result = null;

		try {
			// A DIFException is printed and swallowed, so a failed lookup reaches the caller as
			// null.
			result = user.getUserDetail(id);
		} catch (DIFException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * @return the user id
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#getUserID()
	 */
	protected String getUserID() {

		String result = null;

		// A null or empty login both give a null user id.
		if (user.getLogin() != null && !"".equals(user.getLogin()))
			result = user.getLogin();

		return result;
	}

	/**
	 * Fills the caller's UserPreferences from the Netpa preferences and returns that same object.
	 */
	public UserPreferences getUserPreferences(DIFRequest request, DIFUserInterface user, HttpServletResponse response, UserPreferences userPreferences) throws UserPreferencesException {

		SigesNetUserPreferences preferences = new SigesNetUserPreferences(request, user, response);

		NetpaPreferences netpaPreferences;

		try {
			netpaPreferences = preferences.getUserPreferences();
		} catch (NetpaUserPreferencesException e) {
			throw new UserPreferencesException(e);
		} catch (ConfigurationException e) {
			throw new UserPreferencesException(e);
		}

		// When the inherited logic flags the user as changed, the cached user is reloaded and the
		// flag cleared. If the reload fails, UserPreferencesException is thrown before the flag is
		// cleared.
		if (netpaPreferences.isUserAsChanged()) {

			try {
				preferences.user.reloadUser();
				netpaPreferences.setUserAsChanged(false);
			} catch (DIFException e) {
				throw new UserPreferencesException(e);
			}

		}

		// An unknown profile leaves the caller's group id as it was; every Netpa attribute is then
		// copied across.
		Short groupID = convertNetpaGroupToSigesGroup(netpaPreferences.getProfile());

		if (groupID != null)
			userPreferences.setGroupId(groupID);

		for (String key : netpaPreferences.getAttributes().keySet()) {
			userPreferences.setAttribute(key, netpaPreferences.getAttributes().get(key));
		}

		return userPreferences;
	}

	/**
	 * @return the user profile
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#getUserProfile()
	 */
	protected String getUserProfile() {

		String result = null;

		// A user without a login gets no profile. Otherwise the group id is mapped back, for
		// example DOCENTES_IDENTIFIER gives "docentes" and an unlisted group gives null.
		if (user.getLogin() != null && !"".equals(user.getLogin()))
			result = convertSigesGroupToNetpaGroup(user.getGroupId());

		return result;
	}

	/**
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#refresh()
	 */
	protected void refresh() {

		// Removing the attribute makes the next getFromSession return null, so the inherited logic
		// has to rebuild the preferences.
		request.getHTTPRequest().getSession().removeAttribute("NetpaUserPreferencesSession");
	}

	public void refreshUserPreferences(DIFRequest request, DIFSession session, DIFUserInterface user, HttpServletResponse response, UserPreferences userPreferences) throws UserPreferencesException {

		SigesNetUserPreferences preferences = new SigesNetUserPreferences(request, user, response);

		// Only the session cache reached through the given request is cleared.
		preferences.refresh();
	}

	/**
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#saveCookieValue(java.lang.String)
	 */
	protected void saveCookieValue(String value) {

		// No max age or path is set, so container and browser defaults apply to the cookie.
		response.addCookie(new Cookie("NetpaUserPreferences", value));
	}

	/**
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#saveInSession(pt.bratevex.siges.users.preferences.NetpaPreferences)
	 */
	protected void saveInSession(NetpaPreferences preferences) {

		request.getHTTPRequest().getSession().setAttribute("NetpaUserPreferencesSession", preferences);
	}

	/**
	 * @see pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences#saveUserNewData(pt.bratevex.siges.users.preferences.NetpaPreferences,
	 *      pt.bratevex.siges.model.storedprocs.ResultData, java.lang.Boolean)
	 */
	protected void saveUserNewData(NetpaPreferences preferences, ResultData resultData, Boolean changeUserProfile) {

		IdentityManagerModule identityManager = DIFModules.identityManager();
		Long userId = user.getId();

		// Group additions need a writable identity manager and a resultData.
		if (!identityManager.isReadOnly() && resultData != null) {

			try {
				// Each role flagged in resultData adds its group when the list read here lacks it.
				// The first LDAP or DIF failure stops the remaining additions, is printed, and the
				// method continues.
				List<Short> groupIDs = user.getGroups();
				if (resultData.isAlunoLeccionamento() && !groupIDs.contains(SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER, userId);

				if (resultData.isAlumin() && !groupIDs.contains(SigesNetGroupConstants.ALUMNI_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.ALUMNI_IDENTIFIER, userId);

				if (resultData.isCandidato() && !groupIDs.contains(SigesNetGroupConstants.CANDIDATOS_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.CANDIDATOS_IDENTIFIER, userId);

				if (resultData.isFuncionario() && !groupIDs.contains(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER, userId);

				if (resultData.isDocente() && !groupIDs.contains(SigesNetGroupConstants.DOCENTES_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.DOCENTES_IDENTIFIER, userId);
			} catch (LDAPOperationException e) {
				e.printStackTrace();
			} catch (DIFException e) {
				e.printStackTrace();
			}
		}

		try {
			// The individual code is stored only when resultData marks at least one role, the
			// preferences lack the configured key and a code exists. It goes into the preferences
			// first, and into the identity manager only when that is writable.
			if (resultData != null && (resultData.isAlunoLeccionamento() || resultData.isAlumin() || resultData.isCandidato() || resultData.isFuncionario() || resultData.isDocente()) && preferences.getAttributes().get(SIGESConfigurations.getInstance().getKeyIndividuo()) == null && resultData.getCodeIndividuo() != null) {
				preferences.addAttribute(SIGESConfigurations.getInstance().getKeyIndividuo(), resultData.getCodeIndividuo());

				if (!identityManager.isReadOnly()) {
					identityManager.user().updateDetail(userId, SIGESConfigurations.getInstance().getKeyIndividuo(), resultData.getCodeIndividuo());
				}
			}
		} catch (LDAPOperationException e) {
			e.printStackTrace();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}

		// assignUserProfile is consulted only when no profile is set yet and the caller allows a
		// profile change.
		if (preferences.getProfile() == null && changeUserProfile) {
			assignUserProfile(resultData, preferences);
		}
		if (preferences.getProfile() != null && !identityManager.isReadOnly()) {

			Short groupID = convertNetpaGroupToSigesGroup(preferences.getProfile());
			// The default group changes only when the profile maps to a known group that differs
			// from the current one. For example, profile "alunos" for a user whose group is
			// DOCENTES_IDENTIFIER re-reads the user by id and updates it with ALUNOS_IDENTIFIER.
			if (groupID != null && !this.user.getGroupId().equals(groupID)) {

				try {
					// This local user shadows the field, which is why the neighbouring lines use
					// this.user.
					IMUser user = DIFModules.identityManager().user().getById(this.user.getId());
					user.setGroupId(new Short(groupID));

					identityManager.user().update(user);
				} catch (LDAPOperationException e) {
					e.printStackTrace();
				}

			}

		}

		if (!identityManager.isReadOnly()) {
			try {
				for (Map.Entry<String, String> entry : preferences.getAttributes().entrySet()) {

					// UserId and ProfileId entries are kept out of the stored details and every
					// other attribute is written. The first LDAP failure stops the loop and is
					// printed.
					if (!"UserId".equals(entry.getKey()) && !"ProfileId".equals(entry.getKey())) {
						identityManager.user().updateDetail(userId, entry.getKey(), entry.getValue());
					}

				}
			} catch (LDAPOperationException e) {
				e.printStackTrace();
			}

		}

	}
}
