package model.interfaces;

/**
 * Host stand-in (web framework): a DIF message definition.
 */
public class MessageData {

	private final Short providerId;
	private final Long messageId;

	public MessageData(Short providerId, Long messageId) {
		this.providerId = providerId;
		this.messageId = messageId;
	}

	public Short getProviderId() {
		return providerId;
	}

	public Long getMessageId() {
		return messageId;
	}
}
