package pt.bratevex.dif.utils.mail;

/**
 * Host stand-in (web framework): the content type of a mail message.
 */
public enum MailType {
	TEXT("text/plain"), HTML("text/html");

	private final String contentType;

	MailType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}
}
