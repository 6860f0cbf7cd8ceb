package pt.bratevex.cgd.iesservice;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import controller.Settings;

/**
 * Stand-in for the bank's (CGD) IES web service client: sends a student's enrolment (course,
 * student, year) to the service at the address of setting cgd.ies.url (a stand-in on this
 * machine); the send succeeded when the service answers "OK". An unreachable service is a failed
 * send.
 */
public final class CGDIESWebService {

	private CGDIESWebService() {
	}

	public static CGDIESResult getResult(Integer cdCurso, Long cdAluno, String cdLectivo) {
		try {
			URL url = new URL(Settings.get("cgd.ies.url") + "?curso=" + cdCurso + "&aluno=" + cdAluno + "&lectivo="
					+ URLEncoder.encode(String.valueOf(cdLectivo), "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return new CGDIESResult(false);
			}
			try (InputStream in = c.getInputStream()) {
				return new CGDIESResult("OK".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim()));
			}
		} catch (IOException e) {
			return new CGDIESResult(false);
		}
	}
}
