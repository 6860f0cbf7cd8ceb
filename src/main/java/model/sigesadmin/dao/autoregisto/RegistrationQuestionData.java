package model.sigesadmin.dao.autoregisto;

import model.dao.ObjectData;

/**
 * A verification question of a group: its id (the QuestionValidator field it asks), message id and priority (H high, L low).
 */
public class RegistrationQuestionData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * All fields are text as stored; priority is not checked against H or L here.
	 */
	private String questionId = null;
	/**
	 * Text here, while the lookup takes the group id as an int.
	 */
	private String groupID = null;
	private String questionMessageId = null;
	private String priority = null;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getQuestionMessageId() {
		return questionMessageId;
	}

	public void setQuestionMessageId(String questionMessageId) {
		this.questionMessageId = questionMessageId;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
