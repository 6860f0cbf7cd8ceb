/*
 * Carries one student row as a flat set of String properties with plain getters and setters; the
 * homes fill it from their column aliases and callers read it back. It holds no logic (no parsing,
 * validation or defaults beyond null), so a property contains exactly what its query produced or
 * its setter received.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * A student of a course (cse.t_alunos) with the person's data (siges.t_individuo). Every column is
 * kept as a String; the homes fill the properties from their column aliases.
 */
public class AlunoData extends ObjectData {

	/**
	 * Pinned serialization version: it stays 1 as the fields change, so compatibility then follows
	 * Java's default rules for added or missing fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts null, and a query that does not select a column leaves it null; null
	 * therefore means either not loaded or null in the database, and this class cannot tell which.
	 */
	private String cdCurso = null;
	/**
	 * Held as text even when the column is numeric, so comparisons are textual: "010" and "10" are
	 * different values.
	 */
	private String cdAluno = null;
	private String idIndividuo = null;
	/**
	 * The accessor name is what a query alias must match, so renaming the accessors changes the
	 * alias this property answers to, here NmAlunoInt.
	 */
	private String nmAlunoInt = null;
	/**
	 * Filled only when a query selects it under the alias DsCurso; setting cdCurso does not fill
	 * it.
	 */
	private String dsCurso = null;
	private String cdPlano = null;
	private String cdRamo = null;
	private String cdConta = null;
	private String cdSituacao = null;
	/**
	 * The dt-prefixed fields, like the rest, keep whatever text the query produced; nothing here
	 * parses them, so their format depends on how the filling query selects them.
	 */
	private String dtNascimento = null;
	private String cdSexo = null;
	private String cdCivil = null;
	private String cdNaciona = null;
	private String cdNatural = null;
	private String nrBi = null;
	private String dtEmissaoBi = null;
	private String dtValidadeBi = null;
	private String cdArqBi = null;
	/**
	 * Identifier fields such as this one are Strings, so any leading zeros or letters in the
	 * stored value are kept as read.
	 */
	private String nrContrib = null;
	private String cdBfiscal = null;
	private String cdPaisFiscal = null;
	private String nrSegurancaSocial = null;
	private String dtValVacinas = null;
	private String dsMorada = null;
	private String cdPostal = null;
	private String cdSubPos = null;
	private String freguesia1 = null;
	private String cdPaisMorada = null;
	private String nrTelefone = null;
	private String nrTelemovel = null;
	private String dsEmail = null;
	private String dsMoradaFr = null;
	private String cdPostFr = null;
	private String cdSubPosFr = null;
	private String freguesia2 = null;
	private String cdPaisMorFer = null;
	private String nrTelFer = null;
	/**
	 * dsDistrito, dsConcelho and dsFreguesia are separate from freguesia1 and freguesia2; each is
	 * filled only from its own alias, and setting one never changes another.
	 */
	private String dsDistrito = null;
	private String dsConcelho = null;
	private String dsFreguesia = null;
	private String nmPai = null;
	private String nmMae = null;
	/**
	 * The three cdHabilit fields, and the cdProfis, cdSitProf and cdGrupoProf triples after them,
	 * are separate properties with their own aliases; a query must alias each column to the exact
	 * property name for that property to be filled.
	 */
	private String cdHabilitAlu = null;
	private String cdHabilitPai = null;
	private String cdHabilitMae = null;
	private String cdProfissao = null;
	private String cdProfisPai = null;
	private String cdProfisMae = null;
	private String cdSitProfAlun = null;
	private String cdSitProfPai = null;
	private String cdSitProfMae = null;
	private String cdGrupoProfAlu = null;
	private String cdGrupoProfPai = null;
	private String cdGrupoProfMae = null;
	private String cdTipoDef = null;
	private String cdApoioDef = null;
	private String cdDeslocado = null;
	private String cdProveni = null;
	private String cdAutoriz = null;
	/**
	 * The name is spelled estatoDados, so the matching alias is EstatoDados.
	 */
	private String estatoDados = null;
	private String cdEnsinoSec = null;
	private String nrRetSecundario = null;
	private String cdPaisProveni = null;
	private String cdInstHabilAnt = null;
	private String cdCurHabilAnt = null;
	private String cdCursoProv = null;
	private String cdDurCurso = null;
	private String cdInstTrans = null;
	private String nrCadEnsSup = null;
	private String usernameNetPa = null;
	/**
	 * Kept exactly as set and returned unchanged by getDsPassword; as a field of the object, it
	 * goes wherever the object is serialized or copied.
	 */
	private String dsPassword = null;

	/**
	 * Getters return the stored reference, and since Strings are immutable a caller cannot change
	 * this object through it.
	 */
	public String getCdCurso() {
		return cdCurso;
	}

	/**
	 * Setters store the value as given, with no trimming or conversion, so an empty string and
	 * null stay distinct.
	 */
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getIdIndividuo() {
		return idIndividuo;
	}

	public void setIdIndividuo(String idIndividuo) {
		this.idIndividuo = idIndividuo;
	}

	public String getNmAlunoInt() {
		return nmAlunoInt;
	}

	public void setNmAlunoInt(String nmAlunoInt) {
		this.nmAlunoInt = nmAlunoInt;
	}

	public String getDsCurso() {
		return dsCurso;
	}

	public void setDsCurso(String dsCurso) {
		this.dsCurso = dsCurso;
	}

	public String getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getCdConta() {
		return cdConta;
	}

	public void setCdConta(String cdConta) {
		this.cdConta = cdConta;
	}

	public String getCdSituacao() {
		return cdSituacao;
	}

	public void setCdSituacao(String cdSituacao) {
		this.cdSituacao = cdSituacao;
	}

	public String getDtNascimento() {
		return dtNascimento;
	}

	public void setDtNascimento(String dtNascimento) {
		this.dtNascimento = dtNascimento;
	}

	public String getCdSexo() {
		return cdSexo;
	}

	public void setCdSexo(String cdSexo) {
		this.cdSexo = cdSexo;
	}

	public String getCdCivil() {
		return cdCivil;
	}

	public void setCdCivil(String cdCivil) {
		this.cdCivil = cdCivil;
	}

	public String getCdNaciona() {
		return cdNaciona;
	}

	public void setCdNaciona(String cdNaciona) {
		this.cdNaciona = cdNaciona;
	}

	public String getCdNatural() {
		return cdNatural;
	}

	public void setCdNatural(String cdNatural) {
		this.cdNatural = cdNatural;
	}

	public String getNrBi() {
		return nrBi;
	}

	public void setNrBi(String nrBi) {
		this.nrBi = nrBi;
	}

	public String getDtEmissaoBi() {
		return dtEmissaoBi;
	}

	public void setDtEmissaoBi(String dtEmissaoBi) {
		this.dtEmissaoBi = dtEmissaoBi;
	}

	public String getDtValidadeBi() {
		return dtValidadeBi;
	}

	public void setDtValidadeBi(String dtValidadeBi) {
		this.dtValidadeBi = dtValidadeBi;
	}

	public String getCdArqBi() {
		return cdArqBi;
	}

	public void setCdArqBi(String cdArqBi) {
		this.cdArqBi = cdArqBi;
	}

	public String getNrContrib() {
		return nrContrib;
	}

	public void setNrContrib(String nrContrib) {
		this.nrContrib = nrContrib;
	}

	public String getCdBfiscal() {
		return cdBfiscal;
	}

	public void setCdBfiscal(String cdBfiscal) {
		this.cdBfiscal = cdBfiscal;
	}

	public String getCdPaisFiscal() {
		return cdPaisFiscal;
	}

	public void setCdPaisFiscal(String cdPaisFiscal) {
		this.cdPaisFiscal = cdPaisFiscal;
	}

	public String getNrSegurancaSocial() {
		return nrSegurancaSocial;
	}

	public void setNrSegurancaSocial(String nrSegurancaSocial) {
		this.nrSegurancaSocial = nrSegurancaSocial;
	}

	public String getDtValVacinas() {
		return dtValVacinas;
	}

	public void setDtValVacinas(String dtValVacinas) {
		this.dtValVacinas = dtValVacinas;
	}

	public String getDsMorada() {
		return dsMorada;
	}

	public void setDsMorada(String dsMorada) {
		this.dsMorada = dsMorada;
	}

	public String getCdPostal() {
		return cdPostal;
	}

	public void setCdPostal(String cdPostal) {
		this.cdPostal = cdPostal;
	}

	public String getCdSubPos() {
		return cdSubPos;
	}

	public void setCdSubPos(String cdSubPos) {
		this.cdSubPos = cdSubPos;
	}

	public String getFreguesia1() {
		return freguesia1;
	}

	public void setFreguesia1(String freguesia1) {
		this.freguesia1 = freguesia1;
	}

	public String getCdPaisMorada() {
		return cdPaisMorada;
	}

	public void setCdPaisMorada(String cdPaisMorada) {
		this.cdPaisMorada = cdPaisMorada;
	}

	public String getNrTelefone() {
		return nrTelefone;
	}

	public void setNrTelefone(String nrTelefone) {
		this.nrTelefone = nrTelefone;
	}

	public String getNrTelemovel() {
		return nrTelemovel;
	}

	public void setNrTelemovel(String nrTelemovel) {
		this.nrTelemovel = nrTelemovel;
	}

	public String getDsEmail() {
		return dsEmail;
	}

	public void setDsEmail(String dsEmail) {
		this.dsEmail = dsEmail;
	}

	public String getDsMoradaFr() {
		return dsMoradaFr;
	}

	public void setDsMoradaFr(String dsMoradaFr) {
		this.dsMoradaFr = dsMoradaFr;
	}

	public String getCdPostFr() {
		return cdPostFr;
	}

	public void setCdPostFr(String cdPostFr) {
		this.cdPostFr = cdPostFr;
	}

	public String getCdSubPosFr() {
		return cdSubPosFr;
	}

	public void setCdSubPosFr(String cdSubPosFr) {
		this.cdSubPosFr = cdSubPosFr;
	}

	public String getFreguesia2() {
		return freguesia2;
	}

	public void setFreguesia2(String freguesia2) {
		this.freguesia2 = freguesia2;
	}

	public String getCdPaisMorFer() {
		return cdPaisMorFer;
	}

	public void setCdPaisMorFer(String cdPaisMorFer) {
		this.cdPaisMorFer = cdPaisMorFer;
	}

	public String getNrTelFer() {
		return nrTelFer;
	}

	public void setNrTelFer(String nrTelFer) {
		this.nrTelFer = nrTelFer;
	}

	public String getDsDistrito() {
		return dsDistrito;
	}

	public void setDsDistrito(String dsDistrito) {
		this.dsDistrito = dsDistrito;
	}

	public String getDsConcelho() {
		return dsConcelho;
	}

	public void setDsConcelho(String dsConcelho) {
		this.dsConcelho = dsConcelho;
	}

	public String getDsFreguesia() {
		return dsFreguesia;
	}

	public void setDsFreguesia(String dsFreguesia) {
		this.dsFreguesia = dsFreguesia;
	}

	public String getNmPai() {
		return nmPai;
	}

	public void setNmPai(String nmPai) {
		this.nmPai = nmPai;
	}

	public String getNmMae() {
		return nmMae;
	}

	public void setNmMae(String nmMae) {
		this.nmMae = nmMae;
	}

	public String getCdHabilitAlu() {
		return cdHabilitAlu;
	}

	public void setCdHabilitAlu(String cdHabilitAlu) {
		this.cdHabilitAlu = cdHabilitAlu;
	}

	public String getCdHabilitPai() {
		return cdHabilitPai;
	}

	public void setCdHabilitPai(String cdHabilitPai) {
		this.cdHabilitPai = cdHabilitPai;
	}

	public String getCdHabilitMae() {
		return cdHabilitMae;
	}

	public void setCdHabilitMae(String cdHabilitMae) {
		this.cdHabilitMae = cdHabilitMae;
	}

	public String getCdProfissao() {
		return cdProfissao;
	}

	public void setCdProfissao(String cdProfissao) {
		this.cdProfissao = cdProfissao;
	}

	public String getCdProfisPai() {
		return cdProfisPai;
	}

	public void setCdProfisPai(String cdProfisPai) {
		this.cdProfisPai = cdProfisPai;
	}

	public String getCdProfisMae() {
		return cdProfisMae;
	}

	public void setCdProfisMae(String cdProfisMae) {
		this.cdProfisMae = cdProfisMae;
	}

	public String getCdSitProfAlun() {
		return cdSitProfAlun;
	}

	public void setCdSitProfAlun(String cdSitProfAlun) {
		this.cdSitProfAlun = cdSitProfAlun;
	}

	public String getCdSitProfPai() {
		return cdSitProfPai;
	}

	public void setCdSitProfPai(String cdSitProfPai) {
		this.cdSitProfPai = cdSitProfPai;
	}

	public String getCdSitProfMae() {
		return cdSitProfMae;
	}

	public void setCdSitProfMae(String cdSitProfMae) {
		this.cdSitProfMae = cdSitProfMae;
	}

	public String getCdGrupoProfAlu() {
		return cdGrupoProfAlu;
	}

	public void setCdGrupoProfAlu(String cdGrupoProfAlu) {
		this.cdGrupoProfAlu = cdGrupoProfAlu;
	}

	public String getCdGrupoProfPai() {
		return cdGrupoProfPai;
	}

	public void setCdGrupoProfPai(String cdGrupoProfPai) {
		this.cdGrupoProfPai = cdGrupoProfPai;
	}

	public String getCdGrupoProfMae() {
		return cdGrupoProfMae;
	}

	public void setCdGrupoProfMae(String cdGrupoProfMae) {
		this.cdGrupoProfMae = cdGrupoProfMae;
	}

	public String getCdTipoDef() {
		return cdTipoDef;
	}

	public void setCdTipoDef(String cdTipoDef) {
		this.cdTipoDef = cdTipoDef;
	}

	public String getCdApoioDef() {
		return cdApoioDef;
	}

	public void setCdApoioDef(String cdApoioDef) {
		this.cdApoioDef = cdApoioDef;
	}

	public String getCdDeslocado() {
		return cdDeslocado;
	}

	public void setCdDeslocado(String cdDeslocado) {
		this.cdDeslocado = cdDeslocado;
	}

	public String getCdProveni() {
		return cdProveni;
	}

	public void setCdProveni(String cdProveni) {
		this.cdProveni = cdProveni;
	}

	public String getCdAutoriz() {
		return cdAutoriz;
	}

	public void setCdAutoriz(String cdAutoriz) {
		this.cdAutoriz = cdAutoriz;
	}

	public String getEstatoDados() {
		return estatoDados;
	}

	public void setEstatoDados(String estatoDados) {
		this.estatoDados = estatoDados;
	}

	public String getCdEnsinoSec() {
		return cdEnsinoSec;
	}

	public void setCdEnsinoSec(String cdEnsinoSec) {
		this.cdEnsinoSec = cdEnsinoSec;
	}

	public String getNrRetSecundario() {
		return nrRetSecundario;
	}

	public void setNrRetSecundario(String nrRetSecundario) {
		this.nrRetSecundario = nrRetSecundario;
	}

	public String getCdPaisProveni() {
		return cdPaisProveni;
	}

	public void setCdPaisProveni(String cdPaisProveni) {
		this.cdPaisProveni = cdPaisProveni;
	}

	public String getCdInstHabilAnt() {
		return cdInstHabilAnt;
	}

	public void setCdInstHabilAnt(String cdInstHabilAnt) {
		this.cdInstHabilAnt = cdInstHabilAnt;
	}

	public String getCdCurHabilAnt() {
		return cdCurHabilAnt;
	}

	public void setCdCurHabilAnt(String cdCurHabilAnt) {
		this.cdCurHabilAnt = cdCurHabilAnt;
	}

	public String getCdCursoProv() {
		return cdCursoProv;
	}

	public void setCdCursoProv(String cdCursoProv) {
		this.cdCursoProv = cdCursoProv;
	}

	public String getCdDurCurso() {
		return cdDurCurso;
	}

	public void setCdDurCurso(String cdDurCurso) {
		this.cdDurCurso = cdDurCurso;
	}

	public String getCdInstTrans() {
		return cdInstTrans;
	}

	public void setCdInstTrans(String cdInstTrans) {
		this.cdInstTrans = cdInstTrans;
	}

	public String getNrCadEnsSup() {
		return nrCadEnsSup;
	}

	public void setNrCadEnsSup(String nrCadEnsSup) {
		this.nrCadEnsSup = nrCadEnsSup;
	}

	public String getUsernameNetPa() {
		return usernameNetPa;
	}

	/**
	 * Comparisons with this value are by exact text, since nothing here normalizes case or spaces.
	 */
	public void setUsernameNetPa(String usernameNetPa) {
		this.usernameNetPa = usernameNetPa;
	}

	public String getDsPassword() {
		return dsPassword;
	}

	/**
	 * Overwrites the previous value without keeping a history; passing null clears it.
	 */
	public void setDsPassword(String dsPassword) {
		this.dsPassword = dsPassword;
	}
}
