/*
 * Lists one group's verification questions from sigesadmin.registrationquestions, ordered by
 * questionid. A lazily created singleton does the work and opens and closes its own repository
 * connection on each call.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;
import model.dao.DataUtil;

/**
 * PostgreSQL home of the verification questions (sigesadmin.registrationquestions).
 */
public class RegistrationQuestionPostgresqlHome extends DaoHome<RegistrationQuestionData> {

	private static RegistrationQuestionPostgresqlHome instance = null;

	public static synchronized RegistrationQuestionPostgresqlHome getHome() {
		if (instance == null) {
			instance = new RegistrationQuestionPostgresqlHome();
		}
		return instance;
	}

	/**
	 * The aliases match the RegistrationQuestionData property names; for example,
	 * questionmessageid becomes QuestionMessageId.
	 */
	private static final String Q_BY_GROUP = " select questionid as QuestionId, groupid as GroupID,"
			+ " questionmessageid as QuestionMessageId, priority as Priority from sigesadmin.registrationquestions"
			+ " where groupid = ? order by questionid";

	public ArrayList<RegistrationQuestionData> findByGroup(int groupId) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(Q_BY_GROUP)) {
			// The int group id is the only bind parameter, so questions of other groups never
			// appear.
			ps.setInt(1, groupId);
			return curListRowsData(ps.executeQuery(), RegistrationQuestionData.class);
		}
	}
}
