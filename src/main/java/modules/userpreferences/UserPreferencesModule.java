package modules.userpreferences;

import javax.servlet.http.HttpServletResponse;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUserInterface;

/**
 * A user-preferences module: the host hands it each signed-in user's request; it fills the user's
 * preferences (profile group and attributes) and drops them when the user signs in again.
 */
public interface UserPreferencesModule {

	/**
	 * Returns the user's preferences; userPreferences is the object passed in to fill.
	 */
	UserPreferences getUserPreferences(DIFRequest request, DIFUserInterface user, HttpServletResponse response,
			UserPreferences userPreferences) throws UserPreferencesException;

	/**
	 * Also gets the session, for a user who signs in again.
	 */
	void refreshUserPreferences(DIFRequest request, DIFSession session, DIFUserInterface user,
			HttpServletResponse response, UserPreferences userPreferences) throws UserPreferencesException;
}
