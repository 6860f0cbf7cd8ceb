/*
 * Holds one end-of-course control item as plain string properties. The ControloFCursoHome lookups
 * return it for a course, plan and branch, and for a student's lookup it also carries the
 * student's value. Each property starts null, and its setter stores whatever it receives without
 * validating or converting it.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * An end-of-course control item of a course, plan, branch and cycle (cse.t_controlo_fcur), with
 * its limit and, for a student, the student's value, whether it is met and the completion.
 */
public class ControloFCursoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCiclo = null;
	private String cdCicloForm = null;
	private String cdItem = null;
	private String cdItemForm = null;
	private String cdDisAct = null;
	private String cdTipo = null;
	/**
	 * The value and the limit are text, like every other property here, so a caller that compares
	 * them numerically must parse them first; null means the property was never set.
	 */
	private String vlValor = null;
	private String cdLimite = null;
	/**
	 * The student's value and its validity are filled only where a student is involved, so when no
	 * setter has run they stay null.
	 */
	private String cdValorAluno = null;
	private String cdValido = null;
	private String cdMedia = null;

	public String getCdCiclo() {
		return cdCiclo;
	}

	public void setCdCiclo(String cdCiclo) {
		this.cdCiclo = cdCiclo;
	}

	public String getCdCicloForm() {
		return cdCicloForm;
	}

	public void setCdCicloForm(String cdCicloForm) {
		this.cdCicloForm = cdCicloForm;
	}

	public String getCdItem() {
		return cdItem;
	}

	public void setCdItem(String cdItem) {
		this.cdItem = cdItem;
	}

	public String getCdItemForm() {
		return cdItemForm;
	}

	public void setCdItemForm(String cdItemForm) {
		this.cdItemForm = cdItemForm;
	}

	public String getCdDisAct() {
		return cdDisAct;
	}

	public void setCdDisAct(String cdDisAct) {
		this.cdDisAct = cdDisAct;
	}

	public String getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}

	public String getVlValor() {
		return vlValor;
	}

	public void setVlValor(String vlValor) {
		this.vlValor = vlValor;
	}

	public String getCdLimite() {
		return cdLimite;
	}

	public void setCdLimite(String cdLimite) {
		this.cdLimite = cdLimite;
	}

	public String getCdValorAluno() {
		return cdValorAluno;
	}

	public void setCdValorAluno(String cdValorAluno) {
		this.cdValorAluno = cdValorAluno;
	}

	public String getCdValido() {
		return cdValido;
	}

	public void setCdValido(String cdValido) {
		this.cdValido = cdValido;
	}

	/**
	 * Returns the stored text unchanged, or null when setCdMedia was never called.
	 */
	public String getCdMedia() {
		return cdMedia;
	}

	public void setCdMedia(String cdMedia) {
		this.cdMedia = cdMedia;
	}
}
