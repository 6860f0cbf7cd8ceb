package pt.bratevex.dif.presentation.documents;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's document template engine: fills the values of the parameters into a
 * text. "${name.property...}" and "@name.property..." (name a parameter) become the value reached
 * through the beans' getters; a missing value becomes empty text.
 */
public class DocumentResponseTemplateEngineImpl {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{\\s*([\\w.]+)\\s*\\}|@(\\w+(?:\\.\\w+)*)");

	private final String text;
	private final Map<String, Object> parameters;

	public DocumentResponseTemplateEngineImpl(String name, String text, Map<String, Object> parameters) {
		this.text = text;
		this.parameters = parameters;
	}

	public String getResultAsString() throws Exception {
		if (text == null) {
			return null;
		}
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String path = m.group(1) != null ? m.group(1) : m.group(2);
			String[] parts = path.split("\\.");
			if (m.group(2) != null && !parameters.containsKey(parts[0])) {
				m.appendReplacement(out, Matcher.quoteReplacement(m.group()));
				continue;
			}
			Object value = parameters.get(parts[0]);
			for (int i = 1; i < parts.length && value != null; i++) {
				value = property(value, parts[i]);
			}
			m.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		m.appendTail(out);
		return out.toString();
	}

	private static Object property(Object bean, String name) throws Exception {
		String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method getter = bean.getClass().getMethod(prefix + suffix);
				return getter.invoke(bean);
			} catch (NoSuchMethodException e) {
				// try the next form
			}
		}
		return null;
	}
}
