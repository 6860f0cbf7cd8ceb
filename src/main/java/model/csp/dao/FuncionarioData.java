/*
 * Carries an employee row from the staff queries as strings, with properties named like the query
 * aliases. Different queries fill different subsets. The name lookup sets code, name and short
 * name; the dynamic-group query sets only code and name; the login query adds the active and
 * teacher flags; the contacts query adds the personal fields; the address queries set only morada.
 */
package model.csp.dao;

import model.dao.ObjectData;

/**
 * An employee: code, name and short name ("" when none); personal data, contacts, and the active and
 * teacher flags (S/N).
 */
public class FuncionarioData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, although the homes take the code as int, Integer or long.
	 */
	private String codFunc = null;
	private String nome = null;
	/**
	 * Starts as "", and the setter turns null into "", so getAbreviaturaNome never returns null,
	 * even when a query does not select it.
	 */
	private String abreviaturaNome = "";

	public String getCodFunc() {
		return codFunc;
	}

	public void setCodFunc(String codFunc) {
		this.codFunc = codFunc;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getAbreviaturaNome() {
		return abreviaturaNome;
	}

	public void setAbreviaturaNome(String abreviaturaNome) {
		this.abreviaturaNome = abreviaturaNome == null ? "" : abreviaturaNome;
	}

	private String arquivoBI = null;
	private String codPostal1 = null;
	private String nomeConjuge = null;
	private String dtEmissaoBI = null;
	private String dtNasc = null;
	private String email = null;
	private String numContribuinte = null;
	private String bi = null;
	private String telefone1 = null;
	private String telemovel = null;
	/**
	 * activo and cdDocente are read from the staff table, not from the person table.
	 */
	private String activo = null;
	private String cdDocente = null;
	/**
	 * Holds the full address from the contacts query but the shortened one from the
	 * truncated-address queries, so its meaning depends on the query that built the bean.
	 */
	private String morada = null;

	public String getArquivoBI() {
		return arquivoBI;
	}

	public void setArquivoBI(String arquivoBI) {
		this.arquivoBI = arquivoBI;
	}

	public String getCodPostal1() {
		return codPostal1;
	}

	public void setCodPostal1(String codPostal1) {
		this.codPostal1 = codPostal1;
	}

	public String getNomeConjuge() {
		return nomeConjuge;
	}

	public void setNomeConjuge(String nomeConjuge) {
		this.nomeConjuge = nomeConjuge;
	}

	public String getDtEmissaoBI() {
		return dtEmissaoBI;
	}

	public void setDtEmissaoBI(String dtEmissaoBI) {
		this.dtEmissaoBI = dtEmissaoBI;
	}

	public String getDtNasc() {
		return dtNasc;
	}

	public void setDtNasc(String dtNasc) {
		this.dtNasc = dtNasc;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNumContribuinte() {
		return numContribuinte;
	}

	public void setNumContribuinte(String numContribuinte) {
		this.numContribuinte = numContribuinte;
	}

	public String getBi() {
		return bi;
	}

	public void setBi(String bi) {
		this.bi = bi;
	}

	public String getTelefone1() {
		return telefone1;
	}

	public void setTelefone1(String telefone1) {
		this.telefone1 = telefone1;
	}

	public String getTelemovel() {
		return telemovel;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	public String getActivo() {
		return activo;
	}

	public void setActivo(String activo) {
		this.activo = activo;
	}

	public String getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getMorada() {
		return morada;
	}

	public void setMorada(String morada) {
		this.morada = morada;
	}
}
