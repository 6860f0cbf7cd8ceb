package tasks.sigesadmin.autoregisto.baselogic;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import controller.exceptions.DIFException;

import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;
import model.transferobjects.IMUser;
import modules.identitymanager.interfaces.UserService;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.modules.DIFModules;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;

import util.StringUtil;

/**
 * Self-registration: the users it makes in the identity manager, their logins and passwords.
 */
public final class ManipulatesUser {

	private static final int PASSWORD_LENGTH = 8;

	private ManipulatesUser() {
	}

	/** True when the login and password sign in to the directory or to SIGES (a student or staff record). */
	public static boolean canLogin(String username, String password) throws SQLException {
		try {
			// The directory is asked first; a match there skips the SIGES lookups.
			if (DIFModules.identityManager().user().getByLoginnameAndPassword(username, password) != null) {
				return true;
			}
		} catch (LDAPOperationException e) {
			// A directory failure is raised as SQLException, so callers handle one exception type.
			// SIGES is then not tried.
			throw new SQLException("the directory cannot be read: " + e.getMessage(), e);
		}
		// Students are checked before staff, and staff only when no student matches.
		return !CSEFactoryHome.getFactory().getAlunoByUsername(username, password).isEmpty()
				|| !CSPFactoryHome.getFactory().getFuncionarioByUsername(username, password).isEmpty();
	}

	/**
	 * The new login of the group's formula: each ${name} of the formula is replaced by that
	 * institutional value (a formula "al${cd_aluno}" gives "al" and the student's code). Without a
	 * formula the values are joined with dots, in the order of their names.
	 */
	public static String calculateUserName(short groupId, HashMap<String, String> argumentos) throws SQLException {
		LoginFormulaData lfd = AutoRegistoFactoryHome.getFactory().getLoginFormulaById(groupId);
		String formula = lfd == null ? null : lfd.getFormula();
		if (formula == null || formula.trim().isEmpty()) {
			// The names are sorted, so {cd_curso=9, cd_aluno=123} gives "123.9". With no values
			// the login is "".
			return String.join(".", new TreeMap<String, String>(argumentos).values());
		}
		String login = formula.trim();
		for (Map.Entry<String, String> e : argumentos.entrySet()) {
			// Values with no placeholder are ignored, and placeholders with no value stay as
			// written. A null value is written as "null".
			login = login.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
		}
		return login;
	}

	/** A new random password. */
	public static String generatePassword(String username) {
		// Always 8 characters, whatever the login.
		return StringUtil.generateRandomString(PASSWORD_LENGTH);
	}

	/** Creates a new user whose login the group's formula gives. */
	public static IMUser createsUser(short groupId, HashMap<String, String> argumentos, String password)
			throws SQLException, LDAPOperationException, DIFException, ConfigurationException {
		// inDirectory is false: a new user is always added, even when the login already exists.
		return createsUser(groupId, argumentos, calculateUserName(groupId, argumentos), password, false);
	}

	/** Gives the directory user of that login the group and the institutional data. */
	public static IMUser createsUser(short groupId, HashMap<String, String> argumentos, String username,
			String password) throws SQLException, LDAPOperationException, DIFException, ConfigurationException {
		return createsUser(groupId, argumentos, username, password, true);
	}

	/**
	 * With inDirectory, the existing directory user of that login gets the group and the
	 * institutional data (it is created when missing); otherwise a new user is created in the
	 * group with that login and password, named after the person's SIGES record.
	 */
	public static IMUser createsUser(short groupId, HashMap<String, String> argumentos, String username,
			String password, boolean inDirectory)
			throws SQLException, LDAPOperationException, DIFException, ConfigurationException {
		UserService users = DIFModules.identityManager().user();
		IMUser existing = users.getByLoginname(username);
		// The password is not used in this branch. The user keeps its own password and just gains
		// the group and details.
		if (inDirectory && existing != null) {
			users.addGroup(Short.valueOf(groupId), existing.getUserId());
			for (Map.Entry<String, String> e : argumentos.entrySet()) {
				users.updateDetail(existing.getUserId(), e.getKey(), e.getValue());
			}
			// Read again so the caller sees the group and details just written.
			return users.getByLoginname(username);
		}
		// Reached also with inDirectory when the login has no directory user.
		QuestionValidator qv = QuestionValidator.getQuestionValidator(groupId, argumentos);
		// Without a SIGES person the display name is the login itself.
		String name = qv.actorExists() ? qv.getPrimeiroNome() + " " + qv.getUltimoNome() : username;
		return users.addUser(username, password, name, Short.valueOf(groupId), argumentos);
	}
}
