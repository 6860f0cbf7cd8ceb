/*
 * Carries an applicant row as strings, with property names matching the aliases of
 * CandidatoOracleHome's queries. The full lookup fills every field, the dynamic-group query fills
 * only the year and applicant code, and the address list fills only morada. The other fields stay
 * null in those beans.
 */
package model.css.dao;

import model.dao.ObjectData;

/**
 * An applicant (candidato) of a school year: codes, personal data and contacts.
 */
public class CandidatoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * The lookups filter on the year and the applicant code together, never on one alone.
	 */
	private String cdLectivo = null;
	/**
	 * A string here, although the home binds the code as long or Long.
	 */
	private String cdCandidato = null;
	private String nome = null;
	private String dtNasc = null;
	private String bi = null;
	private String dtEmissaoBI = null;
	private String arquivoBI = null;
	private String numContribuinte = null;
	private String email = null;
	/**
	 * Unlike the staff bean's telefone1 and codPostal1, these names carry no suffix; the aliases
	 * Telefone and CodPostal must match them.
	 */
	private String telefone = null;
	private String telemovel = null;
	private String codPostal = null;
	/**
	 * Every query of CandidatoOracleHome fills this with the shortened address, the full applicant
	 * lookup included; the raw address column is never selected here.
	 */
	private String morada = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdCandidato() {
		return cdCandidato;
	}

	public void setCdCandidato(String cdCandidato) {
		this.cdCandidato = cdCandidato;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDtNasc() {
		return dtNasc;
	}

	public void setDtNasc(String dtNasc) {
		this.dtNasc = dtNasc;
	}

	public String getBi() {
		return bi;
	}

	public void setBi(String bi) {
		this.bi = bi;
	}

	public String getDtEmissaoBI() {
		return dtEmissaoBI;
	}

	public void setDtEmissaoBI(String dtEmissaoBI) {
		this.dtEmissaoBI = dtEmissaoBI;
	}

	public String getArquivoBI() {
		return arquivoBI;
	}

	public void setArquivoBI(String arquivoBI) {
		this.arquivoBI = arquivoBI;
	}

	public String getNumContribuinte() {
		return numContribuinte;
	}

	public void setNumContribuinte(String numContribuinte) {
		this.numContribuinte = numContribuinte;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getTelemovel() {
		return telemovel;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	public String getCodPostal() {
		return codPostal;
	}

	public void setCodPostal(String codPostal) {
		this.codPostal = codPostal;
	}

	public String getMorada() {
		return morada;
	}

	public void setMorada(String morada) {
		this.morada = morada;
	}
}
