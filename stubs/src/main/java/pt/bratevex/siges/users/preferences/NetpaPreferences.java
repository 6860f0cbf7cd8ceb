package pt.bratevex.siges.users.preferences;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's Netpa preferences of a user: the attributes (the user id as "UserId", the
 * Netpa profile as "ProfileId", the individual code and other details), the institutions of the
 * employee (a comma list of institution codes, empty when none), and whether the user's data in the
 * identity manager changed. Kept in the session and, encoded, in a cookie.
 */
public class NetpaPreferences implements Serializable {

	private static final long serialVersionUID = 1L;

	static final String USER_ID = "UserId";
	static final String PROFILE_ID = "ProfileId";

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private String instituicoesFuncionario = "";
	private boolean userAsChanged;

	public boolean isUserAsChanged() {
		return userAsChanged;
	}

	public void setUserAsChanged(boolean userAsChanged) {
		this.userAsChanged = userAsChanged;
	}

	/** The Netpa profile (alunos, docentes, funcionarios, ...), or null. */
	public String getProfile() {
		return attributes.get(PROFILE_ID);
	}

	void setProfile(String profile) {
		attributes.put(PROFILE_ID, profile);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** The codes of the institutions the user works at, comma separated ("" when none). */
	public String getInstituicoesFuncionario() {
		return instituicoesFuncionario;
	}

	void setInstituicoesFuncionario(String instituicoesFuncionario) {
		this.instituicoesFuncionario = instituicoesFuncionario;
	}

	/** The cookie form: the institutions, then name=value pairs, URL-encoded and in base64url. */
	String encode() {
		StringBuilder b = new StringBuilder(enc(instituicoesFuncionario));
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			if (e.getValue() != null) {
				b.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
			}
		}
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The preferences of a cookie value, or null for none or a value not in the cookie form. */
	static NetpaPreferences decode(String value) {
		if (value == null) {
			return null;
		}
		try {
			String[] parts = new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8).split("&", -1);
			NetpaPreferences p = new NetpaPreferences();
			p.instituicoesFuncionario = URLDecoder.decode(parts[0], "UTF-8");
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				if (eq < 0) {
					return null;
				}
				p.attributes.put(URLDecoder.decode(parts[i].substring(0, eq), "UTF-8"),
						URLDecoder.decode(parts[i].substring(eq + 1), "UTF-8"));
			}
			return p;
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return null;
		}
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
