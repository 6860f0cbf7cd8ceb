package pt.bratevex.siges.entities.mail;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;

/**
 * Stand-in for the maker's bulk mail pool: the host's mail pool, which writes each message to the
 * mail folder of the settings.
 */
public class BulkMailPersistentPool extends MailPersistentPool {

	private static final BulkMailPersistentPool POOL = new BulkMailPersistentPool();

	public static BulkMailPersistentPool getPool() {
		return POOL;
	}
}
