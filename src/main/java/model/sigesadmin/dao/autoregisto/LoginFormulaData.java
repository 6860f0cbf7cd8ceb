package model.sigesadmin.dao.autoregisto;

import model.dao.ObjectData;

/**
 * A group's self-registration formula: the group, the login formula (${detail} parts), how users are made (FormulasOptions) and whether the e-mail must be the one in SIGES.
 */
public class LoginFormulaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Text here, while the lookups take the group id as an int.
	 */
	private String groupID = null;
	private String groupName = null;
	private String formula = null;
	/**
	 * This and emailsiges are kept as the stored text; this class does not interpret them.
	 */
	private String newusers = null;
	private String emailsiges = null;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getNewusers() {
		return newusers;
	}

	public void setNewusers(String newusers) {
		this.newusers = newusers;
	}

	public String getEmailsiges() {
		return emailsiges;
	}

	public void setEmailsiges(String emailsiges) {
		this.emailsiges = emailsiges;
	}
}
