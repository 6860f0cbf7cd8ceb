/*
 * Holds the nine answers read from a student form as Strings that are never null, each starting
 * empty, with each setter storing an empty string in place of null. FichaAlunoNoSigesPDFHome fills
 * it by calling, through reflection, the setter named after each form field. The field names, the
 * public setters and their single String parameter must therefore stay in step with the form.
 */
package model.sia.dao;

/** The answers read from a student-form PDF. */
public class FichaAlunoNoSigesData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A form field that is absent leaves its value here empty.
	 */
	private String apoioLingPort = "";
	private String apoioLingPortDesc = "";
	private String palopTimor = "";
	private String palopTimorDesc = "";
	private String bolseiro = "";
	private String acordo = "";
	private String acordoDesc = "";
	private String acordoPais = "";
	private String acordoPaisDesc = "";

	public String getApoioLingPort() {
		return apoioLingPort;
	}

	/**
	 * Renaming this or any other setter makes the reflective lookup fail, which
	 * FichaAlunoNoSigesPDFHome turns into an IllegalStateException.
	 */
	public void setApoioLingPort(String apoioLingPort) {
		this.apoioLingPort = apoioLingPort == null ? "" : apoioLingPort;
	}

	public String getApoioLingPortDesc() {
		return apoioLingPortDesc;
	}

	public void setApoioLingPortDesc(String apoioLingPortDesc) {
		this.apoioLingPortDesc = apoioLingPortDesc == null ? "" : apoioLingPortDesc;
	}

	public String getPalopTimor() {
		return palopTimor;
	}

	public void setPalopTimor(String palopTimor) {
		this.palopTimor = palopTimor == null ? "" : palopTimor;
	}

	public String getPalopTimorDesc() {
		return palopTimorDesc;
	}

	public void setPalopTimorDesc(String palopTimorDesc) {
		this.palopTimorDesc = palopTimorDesc == null ? "" : palopTimorDesc;
	}

	public String getBolseiro() {
		return bolseiro;
	}

	public void setBolseiro(String bolseiro) {
		this.bolseiro = bolseiro == null ? "" : bolseiro;
	}

	public String getAcordo() {
		return acordo;
	}

	public void setAcordo(String acordo) {
		this.acordo = acordo == null ? "" : acordo;
	}

	public String getAcordoDesc() {
		return acordoDesc;
	}

	public void setAcordoDesc(String acordoDesc) {
		this.acordoDesc = acordoDesc == null ? "" : acordoDesc;
	}

	public String getAcordoPais() {
		return acordoPais;
	}

	public void setAcordoPais(String acordoPais) {
		this.acordoPais = acordoPais == null ? "" : acordoPais;
	}

	public String getAcordoPaisDesc() {
		return acordoPaisDesc;
	}

	public void setAcordoPaisDesc(String acordoPaisDesc) {
		this.acordoPaisDesc = acordoPaisDesc == null ? "" : acordoPaisDesc;
	}

}
