package pt.bratevex.dif.persistentactions.pool.mail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import controller.Settings;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Host stand-in (web framework): the mail pool. Each message is written, as a mail file (.eml), to
 * the folder of the "mail.folder" setting instead of being sent.
 */
public class MailPersistentPool {

	private static final MailPersistentPool POOL = new MailPersistentPool();
	private static final AtomicLong COUNTER = new AtomicLong();

	protected MailPersistentPool() {
	}

	/** The pool; a ConfigurationException when the settings name no mail folder. */
	public static MailPersistentPool getPool() throws ConfigurationException {
		if (Settings.get("mail.folder", null) == null) {
			throw new ConfigurationException("no mail.folder in the settings");
		}
		return POOL;
	}

	public void addAction(MailAction mail) {
		File folder = new File(Settings.get("mail.folder"));
		String name = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-" + COUNTER.incrementAndGet() + ".eml";
		String text = "To: " + mail.getAddressTo() + "\r\nSubject: " + mail.getSubject()
				+ "\r\nContent-Type: " + mail.getType().getContentType() + "; charset=UTF-8\r\n\r\n" + mail.getBody() + "\r\n";
		try {
			folder.mkdirs();
			Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("cannot write the mail to " + folder, e);
		}
	}
}
