package model.ejb.session;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.interfaces.MessageData;

/**
 * Host stand-in (web framework): the DIF message service, keeping message definitions and their
 * text per language in difpublic.messagedefinitions and difpublic.messages of the DIF database.
 */
public class MessageSessionLocal {

	/** A new message definition of the provider, numbered by the table's sequence. */
	public MessageData createMessageDefinition(Short providerId, boolean systemMessage) throws SQLException {
		try (Connection c = SigesNetDataUtil.getDIFdbConnection(); PreparedStatement ps = c.prepareStatement(
				"insert into difpublic.messagedefinitions(providerid, systemmessage) values (?,?) returning messageid")) {
			ps.setShort(1, providerId);
			ps.setBoolean(2, systemMessage);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return new MessageData(providerId, rs.getLong(1));
			}
		}
	}

	public void createMessage(Short providerId, Long messageId, Short languageId, String message) throws SQLException {
		update("insert into difpublic.messages(message, providerid, messageid, languageid) values (?,?,?,?)", message,
				providerId, messageId, languageId);
	}

	/** The message's text in the language, or null when it has none. */
	public String getMessage(Short providerId, Short languageId, Long messageId) throws SQLException {
		try (Connection c = SigesNetDataUtil.getDIFdbConnection(); PreparedStatement ps = c.prepareStatement(
				"select message from difpublic.messages where providerid = ? and messageid = ? and languageid = ?")) {
			ps.setShort(1, providerId);
			ps.setLong(2, messageId);
			ps.setShort(3, languageId);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	public void updateMessage(Short providerId, Long messageId, Short languageId, String message) throws SQLException {
		update("update difpublic.messages set message = ? where providerid = ? and messageid = ? and languageid = ?",
				message, providerId, messageId, languageId);
	}

	/** Removes the message's text in every language and its definition. */
	public void deleteMessage(Short providerId, Long messageId) throws SQLException {
		update("delete from difpublic.messages where providerid = ? and messageid = ?", providerId, messageId);
		update("delete from difpublic.messagedefinitions where providerid = ? and messageid = ?", providerId, messageId);
	}

	private static void update(String sql, Object... args) throws SQLException {
		try (Connection c = SigesNetDataUtil.getDIFdbConnection()) {
			SigesStatements.bind(c.prepareStatement(sql), args).executeUpdate();
		}
	}
}
