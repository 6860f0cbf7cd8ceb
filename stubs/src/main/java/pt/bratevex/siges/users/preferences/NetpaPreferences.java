package pt.bratevex.siges.users.preferences;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's user preferences: the user, the chosen profile, the user's attributes
 * (such as the person's id) and the employee's institutions. Kept in the session and, encoded, in a
 * cookie.
 */
public class NetpaPreferences implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userId;
	private String profile;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private String instituicoesFuncionario = "";
	private boolean userAsChanged;

	public NetpaPreferences(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	/** The employee's institutions, a comma list (empty when none). */
	public String getInstituicoesFuncionario() {
		return instituicoesFuncionario;
	}

	public void setInstituicoesFuncionario(String instituicoesFuncionario) {
		this.instituicoesFuncionario = instituicoesFuncionario == null ? "" : instituicoesFuncionario;
	}

	/** Whether the user's data in the identity manager were changed since the user signed in. */
	public boolean isUserAsChanged() {
		return userAsChanged;
	}

	public void setUserAsChanged(boolean userAsChanged) {
		this.userAsChanged = userAsChanged;
	}

	/** The cookie form: lines "name=value" (UserId, ProfileId, Instituicoes, then the attributes), in Base64. */
	public String encode() {
		StringBuilder text = new StringBuilder();
		text.append("UserId=").append(userId).append('\n');
		text.append("ProfileId=").append(profile == null ? "" : profile).append('\n');
		text.append("Instituicoes=").append(instituicoesFuncionario).append('\n');
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			text.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('\n');
		}
		return Base64.getUrlEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The preferences of a cookie value, or null when it is not one. */
	public static NetpaPreferences decode(String value) {
		try {
			String text = new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
			NetpaPreferences preferences = null;
			for (String line : text.split("\n")) {
				int eq = line.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String key = line.substring(0, eq);
				String v = line.substring(eq + 1);
				if ("UserId".equals(key)) {
					preferences = new NetpaPreferences(v);
				} else if (preferences == null) {
					return null;
				} else if ("ProfileId".equals(key)) {
					preferences.setProfile(v.isEmpty() ? null : v);
				} else if ("Instituicoes".equals(key)) {
					preferences.setInstituicoesFuncionario(v);
				} else {
					preferences.addAttribute(key, v);
				}
			}
			return preferences;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
