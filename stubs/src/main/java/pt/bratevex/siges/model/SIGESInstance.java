package pt.bratevex.siges.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import model.SigesNetDataUtil;
import pt.bratevex.siges.model.dao.lnd.LNDDAOFactory;

/**
 * Stand-in for the maker's SIGES instance: its Hibernate session is a plain JDBC session on the
 * SIGES database (SigesNetDataUtil.getSigesConnection()). The session gives its connection(),
 * beginTransaction() and getTransaction(); as with a current session, commit or rollback ends it and
 * the next getSession() opens a new one. Other Session members are not stood in for.
 */
public class SIGESInstance implements ISIGESInstance {

	private JdbcSession current;

	public synchronized Session getSession() {
		if (current == null || !current.open) {
			current = new JdbcSession();
		}
		return current.session;
	}

	public pt.bratevex.siges.model.data.sia_optico.SIAOpticoDataSets getSIAOptico() {
		return new pt.bratevex.siges.model.data.sia_optico.SIAOpticoDataSets(getSession());
	}

	public pt.bratevex.siges.model.data.cse_mestrados.CSEMestradosDataSets getCSE_MESTRADOS() {
		return new pt.bratevex.siges.model.data.cse_mestrados.CSEMestradosDataSets(getSession());
	}

	public LNDDAOFactory getLND() {
		return new LNDDAOFactory(getSession());
	}

	private static final class JdbcSession implements InvocationHandler {

		private final Session session = (Session) Proxy.newProxyInstance(Session.class.getClassLoader(),
				new Class<?>[] { Session.class }, this);
		private final Transaction transaction = (Transaction) Proxy.newProxyInstance(
				Transaction.class.getClassLoader(), new Class<?>[] { Transaction.class }, this::transaction);
		private Connection connection;
		private boolean open = true;
		private boolean committed;
		private boolean rolledBack;

		private Connection connection() throws SQLException {
			if (!open) {
				throw new HibernateException("session is closed");
			}
			if (connection == null) {
				connection = SigesNetDataUtil.getSigesConnection();
			}
			return connection;
		}

		private void end() throws SQLException {
			open = false;
			if (connection != null) {
				connection.close();
			}
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			switch (method.getName()) {
			case "connection":
				return connection();
			case "beginTransaction":
				connection().setAutoCommit(false);
				return transaction;
			case "getTransaction":
				return transaction;
			case "isOpen":
				return open;
			case "isConnected":
				return open && connection != null;
			case "close":
				end();
				return null;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return "SIGES JDBC session";
			// Every other Session member, such as createQuery or save, throws
			// UnsupportedOperationException in this stub, whereas Hibernate's Session carries them
			// out.
			default:
				throw new UnsupportedOperationException("Session." + method.getName() + " is not stood in for");
			}
		}

		private Object transaction(Object proxy, Method method, Object[] args) throws Throwable {
			switch (method.getName()) {
			case "begin":
				connection().setAutoCommit(false);
				return null;
			case "commit":
				// When the transaction was never begun (no connection yet, or auto-commit still
				// on), commit here, and rollback below, only marks the outcome and ends the
				// session. Hibernate's JDBC transaction instead throws a TransactionException
				// saying it was not successfully started.
				if (connection != null && !connection.getAutoCommit()) {
					connection.commit();
				}
				committed = true;
				end();
				return null;
			case "rollback":
				if (connection != null && !connection.getAutoCommit()) {
					connection.rollback();
				}
				rolledBack = true;
				end();
				return null;
			case "isActive":
				return open && connection != null && !connection.getAutoCommit();
			case "wasCommitted":
				return committed;
			case "wasRolledBack":
				return rolledBack;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return "SIGES JDBC transaction";
			default:
				throw new UnsupportedOperationException("Transaction." + method.getName() + " is not stood in for");
			}
		}
	}
}
