package modules.userpreferences;

import javax.servlet.http.HttpServletResponse;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUserInterface;

/**
 * A module that gives the signed-in user's preferences and drops them when they must be made again.
 */
public interface UserPreferencesModule {

	UserPreferences getUserPreferences(DIFRequest request, DIFUserInterface user, HttpServletResponse response,
			UserPreferences userPreferences) throws UserPreferencesException;

	void refreshUserPreferences(DIFRequest request, DIFSession session, DIFUserInterface user,
			HttpServletResponse response, UserPreferences userPreferences) throws UserPreferencesException;
}
