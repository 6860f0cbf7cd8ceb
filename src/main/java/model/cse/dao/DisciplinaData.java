/*
 * Holds one subject row as the subject queries map it: code, the subject's description in
 * cdDiscipForm, institution, and the S or N flag for a published FUC.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A subject (cse.t_tbdiscip): code, description, institution, and whether its FUC is published ("S").
 */
public class DisciplinaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdDiscip = null;
	private String cdDiscipForm = null;
	private String cdInstituic = null;
	/**
	 * Stays null for rows read by queries that do not select the HasFuc column.
	 */
	private String hasFuc = null;

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdDiscipForm() {
		return cdDiscipForm;
	}

	public void setCdDiscipForm(String cdDiscipForm) {
		this.cdDiscipForm = cdDiscipForm;
	}

	public String getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public String getHasFuc() {
		return hasFuc;
	}

	public void setHasFuc(String hasFuc) {
		this.hasFuc = hasFuc;
	}
}
