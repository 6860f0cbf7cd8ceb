/*
 * Holds a flat set of configuration values, each kept as a String behind a plain get and set pair.
 * Nothing is computed, parsed or validated. A setter stores the reference it receives, and the
 * matching getter returns that same reference, so a value comes out exactly as it went in, null
 * included. The class has only the implicit no-argument constructor, so callers fill an instance
 * through the setters before reading it. The accessors follow a roughly case-sensitive
 * alphabetical order, which differs from the order the fields are declared in.
 */
package model.sia.dao;

/**
 * No equals, hashCode or toString is declared. Two instances holding identical values are
 * therefore unequal under equals, work as map keys by identity only, and print in the default
 * type-and-hash form, so code comparing two configurations must compare the getters itself. No
 * field is volatile or final and no method is synchronized, so an instance filled on one thread
 * and read on another needs outside coordination to be sure of seeing the values set.
 */
public class SIAConfigurationData {

	/**
	 * No field has an initializer, so a getter returns null until its setter has run. When testing
	 * a value against a constant, call equals on the constant (constant.equals(getX())) so that an
	 * unset field gives false instead of a NullPointerException.
	 */
	private String filtrarCiclo;
	private String descricaoPeriodo;
	/**
	 * Kept as text even though a caller may read it as a count, so any conversion happens in the
	 * reader. For example, Integer.parseInt turns "10" into 10 but throws NumberFormatException
	 * for null or for text containing non-digit characters.
	 */
	private String diasUteisAposInscricao;
	private String actListaTurAutoriz;
	private String alteracaoASCur;
	/**
	 * The alteracao fields here and the ambitoAlt fields below share name stems, but nothing in
	 * this class links them. Setting one leaves its namesake untouched, so callers that need both
	 * must set both.
	 */
	private String alteracaoPlano;
	private String alteracaoRamo;
	private String alteracaoRegime;
	private String alteracaoRegimeEstudo;
	private String alteracaoTipoAluno;
	private String alteracaoTurmaUnica;
	private String alterarTodasTurmasReinscricao;
	private String alteracaoAcesso;
	private String ambitoASCur;
	private String ambitoAltPlano;
	private String ambitoAltRamo;
	private String ambitoAltRegEstudos;
	private String ambitoAltTegimeFrequencia;
	private String ambitoAltTipoAluno;
	private String ambitoAltTurmaAcesso;
	private String ambitoAltTurmaUnica;
	private String ambitoEscolhaTurmas;
	private String ambitoEscolhaTurmasDefinitivas;
	private String anoLectivo;
	private String atribPrimeiraDisp;
	private String atribTurmaDisAdiantadas;
	private String atribTurmaDisAnoAluno;
	private String atribuirRefMB;
	private String autoASCur;
	private String autoAtribTurmas;
	private String autoCaixa;
	private String baseAtribTurmas;
	private String calculaPropinasSemValidacao;
	private String calcularPropinasPrep;
	private String copiarHistorico;
	/**
	 * The fields named as dates in this group are plain strings. This class neither parses them
	 * nor checks that a start comes before an end, so any format or ordering rule has to be
	 * enforced where they are set or read. Comparing two of them with String.compareTo gives
	 * chronological order only when both use the same fixed-width, zero-padded, year-first layout.
	 */
	private String dataFimTurmas;
	private String dataFinal;
	private String dataInicial;
	private String dataInicioTurmas;
	private String diasAvisoFimInsc;
	private String diasAvisoIniInsc;
	private String dtPreparacaoFinal;
	private String dtPreparacaoInicial;
	private String dtReinscFinal;
	private String dtReinscInicial;
	private String ectsModular;
	private String escTurmasImpComprovativo;
	private String escTurmasImpComprovativoDup;
	private String escTurmasImpHorario;
	private String escTurmasImpPlanoPag;
	private String escolhaTurmasIncrDef;
	private String escolherModalidadePrep;
	private String escolherTurmaAcesso;
	private String exclASHistAntUltPlanEst;
	private String exePrepMat;
	private String gerarCC;
	private String gerarFactura;
	private String gerarFacturaPrest;
	private String gerarPropinas;
	private String graus;
	private String grausPreparacao;
	private String ignorarPrenchBoletimMatr;
	private String impressaoAuto;
	private String impressaoDuplicado;
	private String impressaoHorario;
	private String imprimirDocInsc;
	private String imprimirDuplicadoRefMB;
	private String imprimirRefMB;
	private String inscComInterrupcao;
	private String inscricaoAdiantadas;
	private String inscricaoAtrasada;
	private String inscricaoExtraCur;
	private String inscricaoMelhorias;
	private String inscricaoTopologias;
	/**
	 * As with its neighbours, no range applies here. A negative or non-numeric value is stored
	 * without complaint and can only fail later, where some caller parses it.
	 */
	private String maxAltPermitidas;
	private String modoEscolhaTurmas;
	private String mostraHistorico;
	private String multInstExtraCurriculares;
	private String periodo;
	private String periodoAntesReinscricao;
	private String periodoEntreIscrEscTurmas;
	private String periodoIncricaoTurmas;
	private String periodoPreparacao;
	private String periodoReinscricao;
	private String periodosDisponiveis;
	private String permFinSemDisciplinas;
	private String prepMatAlteracaoregEstudo;
	private String prepMatAmbitoAltRegEstd;
	private String rejeitarInscricao;
	private String sitAlunoExclHistAnt;
	private String sitAlunoExclPrep;
	/**
	 * This is the one field whose name starts with a capital letter. Its accessors are
	 * getSituacoesAlunoExclusao and setSituacoesAlunoExclusao, so JavaBeans introspection reports
	 * the property as situacoesAlunoExclusao, while anything that maps by field name sees
	 * SituacoesAlunoExclusao. A rename has to keep both spellings in step.
	 */
	private String SituacoesAlunoExclusao;
	private String tipoAlunoInscricao;
	private String tipoValidacaoDivida;
	private String tiposAlunoExclHistAnt;
	private String tornarDefenitivas;
	private String trancarTurmasAtrib;
	private String turmaAcessoExclusiva;
	private String turmasAcesso;
	private String utilizarCursoTurmas;
	private String utilizarRegimeTurmas;
	/**
	 * Declared last, but its accessors sit between getModoEscolhaTurmas and getMostraHistorico.
	 * That is where a case-sensitive alphabetical order puts them, because the capital R sorts
	 * before the lowercase o.
	 */
	private String mostraHistReinsc;

	/**
	 * @return the actListaTurAutoriz
	 */
	public String getActListaTurAutoriz() {
		// Returns the stored reference itself. String is immutable, so handing it out cannot let a
		// caller change this object's state.
		return actListaTurAutoriz;
	}

	/**
	 * @param actListaTurAutoriz the actListaTurAutoriz to set
	 */
	public void setActListaTurAutoriz(String actListaTurAutoriz) {
		// Replaces the value without any check. Passing null returns the field to its unset state,
		// and the getter then yields null.
		this.actListaTurAutoriz = actListaTurAutoriz;
	}

	/**
	 * @return the alteracaoASCur
	 */
	public String getAlteracaoASCur() {
		return alteracaoASCur;
	}

	/**
	 * @param alteracaoASCur the alteracaoASCur to set
	 */
	public void setAlteracaoASCur(String alteracaoASCur) {
		this.alteracaoASCur = alteracaoASCur;
	}

	/**
	 * @return the alteracaoAcesso
	 */
	public String getAlteracaoAcesso() {
		return alteracaoAcesso;
	}

	/**
	 * @param alteracaoAcesso the alteracaoAcesso to set
	 */
	public void setAlteracaoAcesso(String alteracaoAcesso) {
		this.alteracaoAcesso = alteracaoAcesso;
	}

	/**
	 * @return the alteracaoPlano
	 */
	public String getAlteracaoPlano() {
		return alteracaoPlano;
	}

	/**
	 * @param alteracaoPlano the alteracaoPlano to set
	 */
	public void setAlteracaoPlano(String alteracaoPlano) {
		// Changes only this field. The ambitoAltPlano value keeps whatever it held before, since
		// the two are stored and set separately.
		this.alteracaoPlano = alteracaoPlano;
	}

	/**
	 * @return the alteracaoRamo
	 */
	public String getAlteracaoRamo() {
		return alteracaoRamo;
	}

	public void setAlteracaoRamo(String alteracaoRamo) {
		this.alteracaoRamo = alteracaoRamo;
	}

	public String getAlteracaoRegime() {
		return alteracaoRegime;
	}

	public void setAlteracaoRegime(String alteracaoRegime) {
		this.alteracaoRegime = alteracaoRegime;
	}

	public String getAlteracaoRegimeEstudo() {
		return alteracaoRegimeEstudo;
	}

	public void setAlteracaoRegimeEstudo(String alteracaoRegimeEstudo) {
		this.alteracaoRegimeEstudo = alteracaoRegimeEstudo;
	}

	public String getAlteracaoTipoAluno() {
		return alteracaoTipoAluno;
	}

	public void setAlteracaoTipoAluno(String alteracaoTipoAluno) {
		this.alteracaoTipoAluno = alteracaoTipoAluno;
	}

	public String getAlteracaoTurmaUnica() {
		return alteracaoTurmaUnica;
	}

	public void setAlteracaoTurmaUnica(String alteracaoTurmaUnica) {
		this.alteracaoTurmaUnica = alteracaoTurmaUnica;
	}

	public String getAlterarTodasTurmasReinscricao() {
		return alterarTodasTurmasReinscricao;
	}

	public void setAlterarTodasTurmasReinscricao(String alterarTodasTurmasReinscricao) {
		this.alterarTodasTurmasReinscricao = alterarTodasTurmasReinscricao;
	}

	public String getAmbitoASCur() {
		return ambitoASCur;
	}

	public void setAmbitoASCur(String ambitoASCur) {
		this.ambitoASCur = ambitoASCur;
	}

	public String getAmbitoAltPlano() {
		return ambitoAltPlano;
	}

	public void setAmbitoAltPlano(String ambitoAltPlano) {
		// Setting this does not touch alteracaoPlano. A caller that changes one of the pair and
		// expects the other to follow must update it explicitly.
		this.ambitoAltPlano = ambitoAltPlano;
	}

	public String getAmbitoAltRamo() {
		return ambitoAltRamo;
	}

	public void setAmbitoAltRamo(String ambitoAltRamo) {
		this.ambitoAltRamo = ambitoAltRamo;
	}

	public String getAmbitoAltRegEstudos() {
		return ambitoAltRegEstudos;
	}

	public void setAmbitoAltRegEstudos(String ambitoAltRegEstudos) {
		this.ambitoAltRegEstudos = ambitoAltRegEstudos;
	}

	public String getAmbitoAltTegimeFrequencia() {
		return ambitoAltTegimeFrequencia;
	}

	public void setAmbitoAltTegimeFrequencia(String ambitoAltTegimeFrequencia) {
		// The accessor names repeat the field name ambitoAltTegimeFrequencia letter for letter.
		// Bean-based mapping therefore uses that exact spelling, and renaming the field or the
		// accessors on their own would split the property in two.
		this.ambitoAltTegimeFrequencia = ambitoAltTegimeFrequencia;
	}

	public String getAmbitoAltTipoAluno() {
		return ambitoAltTipoAluno;
	}

	public void setAmbitoAltTipoAluno(String ambitoAltTipoAluno) {
		this.ambitoAltTipoAluno = ambitoAltTipoAluno;
	}

	public String getAmbitoAltTurmaAcesso() {
		return ambitoAltTurmaAcesso;
	}

	public void setAmbitoAltTurmaAcesso(String ambitoAltTurmaAcesso) {
		this.ambitoAltTurmaAcesso = ambitoAltTurmaAcesso;
	}

	public String getAmbitoAltTurmaUnica() {
		return ambitoAltTurmaUnica;
	}

	public void setAmbitoAltTurmaUnica(String ambitoAltTurmaUnica) {
		this.ambitoAltTurmaUnica = ambitoAltTurmaUnica;
	}

	public String getAmbitoEscolhaTurmas() {
		return ambitoEscolhaTurmas;
	}

	public void setAmbitoEscolhaTurmas(String ambitoEscolhaTurmas) {
		this.ambitoEscolhaTurmas = ambitoEscolhaTurmas;
	}

	public String getAmbitoEscolhaTurmasDefinitivas() {
		return ambitoEscolhaTurmasDefinitivas;
	}

	public void setAmbitoEscolhaTurmasDefinitivas(String ambitoEscolhaTurmasDefinitivas) {
		this.ambitoEscolhaTurmasDefinitivas = ambitoEscolhaTurmasDefinitivas;
	}

	public String getAnoLectivo() {
		return anoLectivo;
	}

	public void setAnoLectivo(String anoLectivo) {
		this.anoLectivo = anoLectivo;
	}

	public String getAtribPrimeiraDisp() {
		return atribPrimeiraDisp;
	}

	public void setAtribPrimeiraDisp(String atribPrimeiraDisp) {
		this.atribPrimeiraDisp = atribPrimeiraDisp;
	}

	public String getAtribTurmaDisAdiantadas() {
		return atribTurmaDisAdiantadas;
	}

	public void setAtribTurmaDisAdiantadas(String atribTurmaDisAdiantadas) {
		this.atribTurmaDisAdiantadas = atribTurmaDisAdiantadas;
	}

	public String getAtribTurmaDisAnoAluno() {
		return atribTurmaDisAnoAluno;
	}

	public void setAtribTurmaDisAnoAluno(String atribTurmaDisAnoAluno) {
		this.atribTurmaDisAnoAluno = atribTurmaDisAnoAluno;
	}

	public String getAtribuirRefMB() {
		return atribuirRefMB;
	}

	public void setAtribuirRefMB(String atribuirRefMB) {
		this.atribuirRefMB = atribuirRefMB;
	}

	public String getAutoASCur() {
		return autoASCur;
	}

	public void setAutoASCur(String autoASCur) {
		this.autoASCur = autoASCur;
	}

	public String getAutoAtribTurmas() {
		return autoAtribTurmas;
	}

	public void setAutoAtribTurmas(String autoAtribTurmas) {
		this.autoAtribTurmas = autoAtribTurmas;
	}

	public String getAutoCaixa() {
		return autoCaixa;
	}

	public void setAutoCaixa(String autoCaixa) {
		this.autoCaixa = autoCaixa;
	}

	public String getBaseAtribTurmas() {
		return baseAtribTurmas;
	}

	public void setBaseAtribTurmas(String baseAtribTurmas) {
		this.baseAtribTurmas = baseAtribTurmas;
	}

	public String getCalculaPropinasSemValidacao() {
		return calculaPropinasSemValidacao;
	}

	public void setCalculaPropinasSemValidacao(String calculaPropinasSemValidacao) {
		this.calculaPropinasSemValidacao = calculaPropinasSemValidacao;
	}

	public String getCalcularPropinasPrep() {
		return calcularPropinasPrep;
	}

	public void setCalcularPropinasPrep(String calcularPropinasPrep) {
		this.calcularPropinasPrep = calcularPropinasPrep;
	}

	public String getCopiarHistorico() {
		return copiarHistorico;
	}

	public void setCopiarHistorico(String copiarHistorico) {
		this.copiarHistorico = copiarHistorico;
	}

	public String getDataFimTurmas() {
		return dataFimTurmas;
	}

	public void setDataFimTurmas(String dataFimTurmas) {
		this.dataFimTurmas = dataFimTurmas;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(String dataFinal) {
		// Accepts any text. No comparison with dataInicial is made, so an end value earlier than
		// the start is stored as given.
		this.dataFinal = dataFinal;
	}

	public String getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDataInicioTurmas() {
		return dataInicioTurmas;
	}

	public void setDataInicioTurmas(String dataInicioTurmas) {
		this.dataInicioTurmas = dataInicioTurmas;
	}

	public String getDescricaoPeriodo() {
		return descricaoPeriodo;
	}

	public void setDescricaoPeriodo(String descricaoPeriodo) {
		this.descricaoPeriodo = descricaoPeriodo;
	}

	public String getDiasAvisoFimInsc() {
		return diasAvisoFimInsc;
	}

	public void setDiasAvisoFimInsc(String diasAvisoFimInsc) {
		// Like the other counts kept as text, this may hold digits, other characters or null. A
		// caller adding it to a day number must parse it first and handle the
		// NumberFormatException that non-digit text or null causes.
		this.diasAvisoFimInsc = diasAvisoFimInsc;
	}

	public String getDiasAvisoIniInsc() {
		return diasAvisoIniInsc;
	}

	public void setDiasAvisoIniInsc(String diasAvisoIniInsc) {
		this.diasAvisoIniInsc = diasAvisoIniInsc;
	}

	public String getDiasUteisAposInscricao() {
		return diasUteisAposInscricao;
	}

	public void setDiasUteisAposInscricao(String diasUteisAposInscricao) {
		this.diasUteisAposInscricao = diasUteisAposInscricao;
	}

	public String getDtPreparacaoFinal() {
		return dtPreparacaoFinal;
	}

	public void setDtPreparacaoFinal(String dtPreparacaoFinal) {
		this.dtPreparacaoFinal = dtPreparacaoFinal;
	}

	public String getDtPreparacaoInicial() {
		return dtPreparacaoInicial;
	}

	public void setDtPreparacaoInicial(String dtPreparacaoInicial) {
		this.dtPreparacaoInicial = dtPreparacaoInicial;
	}

	public String getDtReinscFinal() {
		return dtReinscFinal;
	}

	public void setDtReinscFinal(String dtReinscFinal) {
		this.dtReinscFinal = dtReinscFinal;
	}

	public String getDtReinscInicial() {
		return dtReinscInicial;
	}

	public void setDtReinscInicial(String dtReinscInicial) {
		this.dtReinscInicial = dtReinscInicial;
	}

	public String getEctsModular() {
		return ectsModular;
	}

	public void setEctsModular(String ectsModular) {
		this.ectsModular = ectsModular;
	}

	public String getEscTurmasImpComprovativo() {
		return escTurmasImpComprovativo;
	}

	public void setEscTurmasImpComprovativo(String escTurmasImpComprovativo) {
		this.escTurmasImpComprovativo = escTurmasImpComprovativo;
	}

	public String getEscTurmasImpComprovativoDup() {
		return escTurmasImpComprovativoDup;
	}

	public void setEscTurmasImpComprovativoDup(String escTurmasImpComprovativoDup) {
		// Stored apart from escTurmasImpComprovativo, and neither setter reads the other field.
		// Enabling the duplicate does not imply the single copy is enabled, so a reader that
		// depends on both must check both getters.
		this.escTurmasImpComprovativoDup = escTurmasImpComprovativoDup;
	}

	public String getEscTurmasImpHorario() {
		return escTurmasImpHorario;
	}

	public void setEscTurmasImpHorario(String escTurmasImpHorario) {
		this.escTurmasImpHorario = escTurmasImpHorario;
	}

	public String getEscTurmasImpPlanoPag() {
		return escTurmasImpPlanoPag;
	}

	public void setEscTurmasImpPlanoPag(String escTurmasImpPlanoPag) {
		this.escTurmasImpPlanoPag = escTurmasImpPlanoPag;
	}

	public String getEscolhaTurmasIncrDef() {
		return escolhaTurmasIncrDef;
	}

	public void setEscolhaTurmasIncrDef(String escolhaTurmasIncrDef) {
		this.escolhaTurmasIncrDef = escolhaTurmasIncrDef;
	}

	public String getEscolherModalidadePrep() {
		return escolherModalidadePrep;
	}

	public void setEscolherModalidadePrep(String escolherModalidadePrep) {
		this.escolherModalidadePrep = escolherModalidadePrep;
	}

	public String getEscolherTurmaAcesso() {
		return escolherTurmaAcesso;
	}

	public void setEscolherTurmaAcesso(String escolherTurmaAcesso) {
		this.escolherTurmaAcesso = escolherTurmaAcesso;
	}

	public String getExclASHistAntUltPlanEst() {
		return exclASHistAntUltPlanEst;
	}

	public void setExclASHistAntUltPlanEst(String exclASHistAntUltPlanEst) {
		this.exclASHistAntUltPlanEst = exclASHistAntUltPlanEst;
	}

	public String getExePrepMat() {
		return exePrepMat;
	}

	public void setExePrepMat(String exePrepMat) {
		this.exePrepMat = exePrepMat;
	}

	public String getFiltrarCiclo() {
		return filtrarCiclo;
	}

	public void setFiltrarCiclo(String filtrarCiclo) {
		// This field is declared first but its accessors sit among the F entries. Moving fields or
		// accessors changes only source order, because nothing here depends on declaration order.
		this.filtrarCiclo = filtrarCiclo;
	}

	public String getGerarCC() {
		return gerarCC;
	}

	public void setGerarCC(String gerarCC) {
		this.gerarCC = gerarCC;
	}

	public String getGerarFactura() {
		return gerarFactura;
	}

	public void setGerarFactura(String gerarFactura) {
		this.gerarFactura = gerarFactura;
	}

	public String getGerarFacturaPrest() {
		return gerarFacturaPrest;
	}

	public void setGerarFacturaPrest(String gerarFacturaPrest) {
		this.gerarFacturaPrest = gerarFacturaPrest;
	}

	public String getGerarPropinas() {
		return gerarPropinas;
	}

	public void setGerarPropinas(String gerarPropinas) {
		this.gerarPropinas = gerarPropinas;
	}

	public String getGraus() {
		return graus;
	}

	public void setGraus(String graus) {
		// A single String even where a caller might store several values in it. If several are
		// kept here, joining and splitting them is entirely up to the callers, so a separator
		// chosen by the writer must match the one the reader splits on.
		this.graus = graus;
	}

	public String getGrausPreparacao() {
		return grausPreparacao;
	}

	public void setGrausPreparacao(String grausPreparacao) {
		this.grausPreparacao = grausPreparacao;
	}

	public String getIgnorarPrenchBoletimMatr() {
		return ignorarPrenchBoletimMatr;
	}

	public void setIgnorarPrenchBoletimMatr(String ignorarPrenchBoletimMatr) {
		this.ignorarPrenchBoletimMatr = ignorarPrenchBoletimMatr;
	}

	public String getImpressaoAuto() {
		return impressaoAuto;
	}

	public void setImpressaoAuto(String impressaoAuto) {
		this.impressaoAuto = impressaoAuto;
	}

	public String getImpressaoDuplicado() {
		return impressaoDuplicado;
	}

	public void setImpressaoDuplicado(String impressaoDuplicado) {
		this.impressaoDuplicado = impressaoDuplicado;
	}

	public String getImpressaoHorario() {
		return impressaoHorario;
	}

	public void setImpressaoHorario(String impressaoHorario) {
		this.impressaoHorario = impressaoHorario;
	}

	public String getImprimirDocInsc() {
		return imprimirDocInsc;
	}

	public void setImprimirDocInsc(String imprimirDocInsc) {
		this.imprimirDocInsc = imprimirDocInsc;
	}

	public String getImprimirDuplicadoRefMB() {
		// Independent of imprimirRefMB. Each flag is read and written on its own, and the class
		// does not stop the duplicate being set while the single copy is not.
		return imprimirDuplicadoRefMB;
	}

	public void setImprimirDuplicadoRefMB(String imprimirDuplicadoRefMB) {
		this.imprimirDuplicadoRefMB = imprimirDuplicadoRefMB;
	}

	public String getImprimirRefMB() {
		return imprimirRefMB;
	}

	public void setImprimirRefMB(String imprimirRefMB) {
		this.imprimirRefMB = imprimirRefMB;
	}

	public String getInscComInterrupcao() {
		return inscComInterrupcao;
	}

	public void setInscComInterrupcao(String inscComInterrupcao) {
		this.inscComInterrupcao = inscComInterrupcao;
	}

	public String getInscricaoAdiantadas() {
		return inscricaoAdiantadas;
	}

	public void setInscricaoAdiantadas(String inscricaoAdiantadas) {
		this.inscricaoAdiantadas = inscricaoAdiantadas;
	}

	public String getInscricaoAtrasada() {
		return inscricaoAtrasada;
	}

	public void setInscricaoAtrasada(String inscricaoAtrasada) {
		this.inscricaoAtrasada = inscricaoAtrasada;
	}

	public String getInscricaoExtraCur() {
		return inscricaoExtraCur;
	}

	public void setInscricaoExtraCur(String inscricaoExtraCur) {
		this.inscricaoExtraCur = inscricaoExtraCur;
	}

	public String getInscricaoMelhorias() {
		return inscricaoMelhorias;
	}

	public void setInscricaoMelhorias(String inscricaoMelhorias) {
		this.inscricaoMelhorias = inscricaoMelhorias;
	}

	public String getInscricaoTopologias() {
		return inscricaoTopologias;
	}

	public void setInscricaoTopologias(String inscricaoTopologias) {
		this.inscricaoTopologias = inscricaoTopologias;
	}

	public String getMaxAltPermitidas() {
		return maxAltPermitidas;
	}

	public void setMaxAltPermitidas(String maxAltPermitidas) {
		// Whatever text arrives is kept. A caller that compares a running count against this value
		// must parse it to an int first. For example, "3" parses to 3, after which a count of 3
		// meets the limit.
		this.maxAltPermitidas = maxAltPermitidas;
	}

	public String getModoEscolhaTurmas() {
		return modoEscolhaTurmas;
	}

	public void setModoEscolhaTurmas(String modoEscolhaTurmas) {
		this.modoEscolhaTurmas = modoEscolhaTurmas;
	}

	public String getMostraHistReinsc () {
		// The space before the parenthesis is only formatting. The method name is still
		// getMostraHistReinsc, so together with the setter below it forms an ordinary bean
		// property named mostraHistReinsc.
		return mostraHistReinsc;
	}

	public void setMostraHistReinsc (String mostraHistReinsc ) {
		// The trailing space in the parameter list and the one before the semicolon change
		// nothing. This is a plain assignment like every other setter in the class.
		this.mostraHistReinsc = mostraHistReinsc ;
	}

	public String getMostraHistorico() {
		// Separate from mostraHistReinsc. Setting one of the two does not change what the other
		// getter returns.
		return mostraHistorico;
	}

	public void setMostraHistorico(String mostraHistorico) {
		this.mostraHistorico = mostraHistorico;
	}

	public String getMultInstExtraCurriculares() {
		return multInstExtraCurriculares;
	}

	public void setMultInstExtraCurriculares(String multInstExtraCurriculares) {
		this.multInstExtraCurriculares = multInstExtraCurriculares;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		// Not related in code to periodosDisponiveis or descricaoPeriodo. Each is set on its own,
		// so nothing stops periodo holding a value that the other fields do not mention.
		this.periodo = periodo;
	}

	public String getPeriodoAntesReinscricao() {
		return periodoAntesReinscricao;
	}

	public void setPeriodoAntesReinscricao(String periodoAntesReinscricao) {
		this.periodoAntesReinscricao = periodoAntesReinscricao;
	}

	public String getPeriodoEntreIscrEscTurmas() {
		return periodoEntreIscrEscTurmas;
	}

	public void setPeriodoEntreIscrEscTurmas(String periodoEntreIscrEscTurmas) {
		this.periodoEntreIscrEscTurmas = periodoEntreIscrEscTurmas;
	}

	public String getPeriodoIncricaoTurmas() {
		return periodoIncricaoTurmas;
	}

	public void setPeriodoIncricaoTurmas(String periodoIncricaoTurmas) {
		this.periodoIncricaoTurmas = periodoIncricaoTurmas;
	}

	public String getPeriodoPreparacao() {
		return periodoPreparacao;
	}

	public void setPeriodoPreparacao(String periodoPreparacao) {
		this.periodoPreparacao = periodoPreparacao;
	}

	public String getPeriodoReinscricao() {
		return periodoReinscricao;
	}

	public void setPeriodoReinscricao(String periodoReinscricao) {
		this.periodoReinscricao = periodoReinscricao;
	}

	public String getPeriodosDisponiveis() {
		return periodosDisponiveis;
	}

	public void setPeriodosDisponiveis(String periodosDisponiveis) {
		// Kept as one String. Any structure inside it, such as several entries run together, is up
		// to callers, and this class neither splits nor checks it.
		this.periodosDisponiveis = periodosDisponiveis;
	}

	public String getPermFinSemDisciplinas() {
		return permFinSemDisciplinas;
	}

	public void setPermFinSemDisciplinas(String permFinSemDisciplinas) {
		this.permFinSemDisciplinas = permFinSemDisciplinas;
	}

	public String getPrepMatAlteracaoregEstudo() {
		return prepMatAlteracaoregEstudo;
	}

	public void setPrepMatAlteracaoregEstudo(String prepMatAlteracaoregEstudo) {
		this.prepMatAlteracaoregEstudo = prepMatAlteracaoregEstudo;
	}

	public String getPrepMatAmbitoAltRegEstd() {
		return prepMatAmbitoAltRegEstd;
	}

	public void setPrepMatAmbitoAltRegEstd(String prepMatAmbitoAltRegEstd) {
		this.prepMatAmbitoAltRegEstd = prepMatAmbitoAltRegEstd;
	}

	public String getRejeitarInscricao() {
		return rejeitarInscricao;
	}

	public void setRejeitarInscricao(String rejeitarInscricao) {
		this.rejeitarInscricao = rejeitarInscricao;
	}

	public String getSitAlunoExclHistAnt() {
		return sitAlunoExclHistAnt;
	}

	public void setSitAlunoExclHistAnt(String sitAlunoExclHistAnt) {
		this.sitAlunoExclHistAnt = sitAlunoExclHistAnt;
	}

	public String getSitAlunoExclPrep() {
		return sitAlunoExclPrep;
	}

	public void setSitAlunoExclPrep(String sitAlunoExclPrep) {
		this.sitAlunoExclPrep = sitAlunoExclPrep;
	}

	public String getSituacoesAlunoExclusao() {
		return SituacoesAlunoExclusao;
	}

	public void setSituacoesAlunoExclusao(String situacoesAlunoExclusao) {
		// The parameter differs from the field only in its first letter, so the unqualified name
		// on the left resolves to the field and no this. prefix is needed. If the parameter were
		// renamed to match the field exactly, the assignment would write the parameter to itself
		// and leave the field unchanged.
		SituacoesAlunoExclusao = situacoesAlunoExclusao;
	}

	public String getTipoAlunoInscricao() {
		return tipoAlunoInscricao;
	}

	public void setTipoAlunoInscricao(String tipoAlunoInscricao) {
		// Stores the reference as given. An empty string and null remain distinct here, so a
		// reader that treats them alike must check for both.
		this.tipoAlunoInscricao = tipoAlunoInscricao;
	}

	public String getTipoValidacaoDivida() {
		return tipoValidacaoDivida;
	}

	public void setTipoValidacaoDivida(String tipoValidacaoDivida) {
		this.tipoValidacaoDivida = tipoValidacaoDivida;
	}

	public String getTiposAlunoExclHistAnt() {
		return tiposAlunoExclHistAnt;
	}

	public void setTiposAlunoExclHistAnt(String tiposAlunoExclHistAnt) {
		this.tiposAlunoExclHistAnt = tiposAlunoExclHistAnt;
	}

	public String getTornarDefenitivas() {
		return tornarDefenitivas;
	}

	public void setTornarDefenitivas(String tornarDefenitivas) {
		// The accessor names repeat the field name tornarDefenitivas exactly. Any external code or
		// mapping that refers to the property by name has to use that same spelling.
		this.tornarDefenitivas = tornarDefenitivas;
	}

	public String getTrancarTurmasAtrib() {
		return trancarTurmasAtrib;
	}

	public void setTrancarTurmasAtrib(String trancarTurmasAtrib) {
		// Changes only this field. The class keeps no history of earlier values and fires no
		// change event, so anything holding an older reading is not told of the update.
		this.trancarTurmasAtrib = trancarTurmasAtrib;
	}

	public String getTurmaAcessoExclusiva() {
		return turmaAcessoExclusiva;
	}

	public void setTurmaAcessoExclusiva(String turmaAcessoExclusiva) {
		this.turmaAcessoExclusiva = turmaAcessoExclusiva;
	}

	public String getTurmasAcesso() {
		return turmasAcesso;
	}

	public void setTurmasAcesso(String turmasAcesso) {
		this.turmasAcesso = turmasAcesso;
	}

	public String getUtilizarCursoTurmas() {
		return utilizarCursoTurmas;
	}

	public void setUtilizarCursoTurmas(String utilizarCursoTurmas) {
		this.utilizarCursoTurmas = utilizarCursoTurmas;
	}

	public String getUtilizarRegimeTurmas() {
		return utilizarRegimeTurmas;
	}

	public void setUtilizarRegimeTurmas(String utilizarRegimeTurmas) {
		// Like every setter in the class, this returns void, so calls cannot be chained. Filling
		// an instance takes one statement per value, and any field left out keeps its null
		// default.
		this.utilizarRegimeTurmas = utilizarRegimeTurmas;
	}

}
