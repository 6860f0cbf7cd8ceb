/*
 * Holds a curricular year code as a String that is never null: it starts empty, and the setter
 * stores an empty string in place of null.
 */
package model.sia.dao;

/** A curricular year. */
public class AnosCurricularesData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdAnoCurricular = "";

	public String getCdAnoCurricular() {
		return cdAnoCurricular;
	}

	public void setCdAnoCurricular(String cdAnoCurricular) {
		this.cdAnoCurricular = cdAnoCurricular == null ? "" : cdAnoCurricular;
	}

}
