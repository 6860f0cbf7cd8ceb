-- The SIGES (Oracle) tables that the homes' SQL names, with the columns it uses. Runs on the
-- Oracle stand-in (H2 in Oracle mode); every statement can run again.

-- Students: the person, the student of a course, and the form's lookup tables.
CREATE SCHEMA IF NOT EXISTS siges;
CREATE SCHEMA IF NOT EXISTS cse;
CREATE SCHEMA IF NOT EXISTS web_cse;
CREATE SCHEMA IF NOT EXISTS web_sie;
CREATE SCHEMA IF NOT EXISTS cxa;
CREATE TABLE IF NOT EXISTS siges.t_individuo (id_individuo NUMBER(10) PRIMARY KEY, nm_completo VARCHAR2(200),
  dt_nascimento DATE, cd_sexo VARCHAR2(1), cd_civil NUMBER(2), cd_naciona NUMBER(4), cd_natural VARCHAR2(6),
  nr_bi VARCHAR2(20), dt_emissao_bi DATE, dt_validade_bi DATE, cd_arq_bi NUMBER(4), nr_contrib VARCHAR2(20),
  cd_bfiscal VARCHAR2(10), cd_pais_fiscal NUMBER(4), nr_seg_social VARCHAR2(20), dt_val_vacinas DATE,
  ds_morada VARCHAR2(200), cd_postal VARCHAR2(4), cd_sub_pos VARCHAR2(3), cd_freguesia VARCHAR2(6),
  cd_pais_morada NUMBER(4), nr_telefone VARCHAR2(20), nr_telemovel VARCHAR2(20), ds_email VARCHAR2(100),
  ds_morada_fr VARCHAR2(200), cd_post_fr VARCHAR2(4), cd_sub_pos_fr VARCHAR2(3), cd_freguesia_fr VARCHAR2(6),
  cd_pais_mor_fer NUMBER(4), nr_tel_fer VARCHAR2(20), fotografia BLOB,
  fotografia_pend BLOB, estado_fotografia VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_alunos (cd_curso NUMBER(6), cd_aluno NUMBER(10), id_individuo NUMBER(10),
  cd_plano NUMBER(4), cd_ramo NUMBER(4), cd_conta NUMBER(10), cd_situacao NUMBER(2), nr_media_final NUMBER(5,2),
  username_netpa VARCHAR2(50), ds_password VARCHAR2(100), nm_pai VARCHAR2(200), nm_mae VARCHAR2(200),
  cd_habilit_alu NUMBER(3), cd_habilit_pai NUMBER(3), cd_habilit_mae NUMBER(3), cd_profissao NUMBER(6),
  cd_profis_pai NUMBER(6), cd_profis_mae NUMBER(6), cd_sit_prof_alun NUMBER(2), cd_sit_prof_pai NUMBER(2),
  cd_sit_prof_mae NUMBER(2), cd_grupo_prof_alu NUMBER(2), cd_grupo_prof_pai NUMBER(2), cd_grupo_prof_mae NUMBER(2),
  cd_tipo_def NUMBER(2), cd_apoio_def NUMBER(2), cd_deslocado VARCHAR2(1), cd_proveni NUMBER(2), cd_autoriz NUMBER(2),
  estado_dados NUMBER(2), cd_ensino_sec NUMBER(2), nr_ret_secundario NUMBER(2), cd_pais_proveni NUMBER(4),
  cd_inst_habil_ant NUMBER(6), cd_cur_habil_ant NUMBER(6), cd_curso_prov NUMBER(6), cd_dur_curso VARCHAR2(1),
  cd_inst_trans NUMBER(6), nr_cad_ens_sup NUMBER(3), PRIMARY KEY (cd_curso, cd_aluno));
CREATE TABLE IF NOT EXISTS cse.t_cursos (cd_curso NUMBER(6) PRIMARY KEY, nm_curso VARCHAR2(200),
  cd_instituic NUMBER(6), nm_cur_abr VARCHAR2(60), cd_grau NUMBER(3), cd_grau_oficial NUMBER(3),
  codigo_oficial VARCHAR2(20), cd_activo VARCHAR2(1), cd_est_ens VARCHAR2(10), cd_per_ins NUMBER(3),
  cd_tab_pre NUMBER(6), curso_valido NUMBER(1), home_page VARCHAR2(200), cd_periocidade VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_histalun (cd_lectivo VARCHAR2(6), cd_curso NUMBER(6), cd_aluno NUMBER(10),
  cd_a_s_cur NUMBER(2), cd_plano NUMBER(4), cd_ramo NUMBER(4), cd_regime VARCHAR2(2), cd_acesso VARCHAR2(10),
  cd_local NUMBER(6));
CREATE TABLE IF NOT EXISTS cse.t_inscri (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_curso NUMBER(6),
  cd_aluno NUMBER(10), cd_discip NUMBER(10), cd_turma_t VARCHAR2(10), cd_turma_tp VARCHAR2(10),
  cd_turma_p VARCHAR2(10), cd_turma_l VARCHAR2(10), nr_nota_fim NUMBER(5,2), cd_turma_e VARCHAR2(10),
  cd_turma_o VARCHAR2(10), cd_turma_c VARCHAR2(10), cd_turma_s VARCHAR2(10));
CREATE TABLE IF NOT EXISTS cse.t_turmas_unicas (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3),
  cd_tip_regime VARCHAR2(2), cd_turma_unica VARCHAR2(10), cd_regime VARCHAR2(2), cd_discip NUMBER(10),
  cd_tip_aula VARCHAR2(2), cd_turma VARCHAR2(10), cd_curso NUMBER(6), cd_a_s_cur NUMBER(2), cd_ramo NUMBER(4),
  ds_turma_unica VARCHAR2(100));
CREATE TABLE IF NOT EXISTS cse.t_avalunos (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_curso NUMBER(6),
  cd_aluno NUMBER(10), cd_discip NUMBER(10), cd_gru_ava NUMBER(3), cd_avalia NUMBER(3), cd_sta_epo NUMBER(3),
  dt_avalia DATE, nr_avalia NUMBER(5,2), sq_avalia NUMBER(10));
CREATE TABLE IF NOT EXISTS web_cse.t_pedidos_revisao (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3),
  cd_curso NUMBER(6), cd_aluno NUMBER(10), cd_discip NUMBER(10), cd_estado NUMBER(2), dt_pedido DATE,
  nt_alterada VARCHAR2(1));
CREATE TABLE IF NOT EXISTS web_sie.t_inscri_exames (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3),
  cd_curso NUMBER(6), cd_aluno NUMBER(10), cd_discip NUMBER(10), cd_gru_ava NUMBER(3), cd_avalia NUMBER(3),
  cd_sta_insc_exame NUMBER(3), dt_inscricao DATE, turma_inscricao_exame VARCHAR2(10), justificacao VARCHAR2(400),
  func_recusou VARCHAR2(50), config_id VARCHAR2(50), cd_lect_insc VARCHAR2(6), cd_dur_insc VARCHAR2(3));
CREATE TABLE IF NOT EXISTS cxa.t_itens_conta (id_item NUMBER(10), cd_conta NUMBER(10), vl_divida NUMBER(10,2),
  ds_item VARCHAR2(200), cd_tipo_item VARCHAR2(1), dt_vencimento DATE, dt_item DATE, vl_total NUMBER(10,2),
  cd_moeda NUMBER(3), cd_lect_alu VARCHAR2(6), cd_preco NUMBER(6), cd_produto NUMBER(6), cd_modalidade NUMBER(6),
  nr_item NUMBER(6), nr_prestacao NUMBER(6), id_origem NUMBER(12), cd_documento NUMBER(6), nr_ref_mb NUMBER(15),
  dt_limite_mb DATE);
CREATE TABLE IF NOT EXISTS siges.t_tbpaises (cd_pais NUMBER(4) PRIMARY KEY, ds_pais VARCHAR2(100),
  ds_nacionalidade VARCHAR2(100), cd_iso VARCHAR2(2));
CREATE TABLE IF NOT EXISTS siges.t_tbdistritos (cd_distrito VARCHAR2(2) PRIMARY KEY, ds_distrito VARCHAR2(100));
CREATE TABLE IF NOT EXISTS siges.t_tbconcelhos (cd_distrito VARCHAR2(2), cd_concelho VARCHAR2(2),
  ds_concelho VARCHAR2(100), PRIMARY KEY (cd_distrito, cd_concelho));
CREATE TABLE IF NOT EXISTS siges.t_tbfreguesias (cd_distrito VARCHAR2(2), cd_concelho VARCHAR2(2),
  cd_freguesia VARCHAR2(2), ds_freguesia VARCHAR2(100), PRIMARY KEY (cd_distrito, cd_concelho, cd_freguesia));
CREATE TABLE IF NOT EXISTS siges.t_tbcodpostal (cd_postal VARCHAR2(4), cd_sub_pos VARCHAR2(3), ds_local VARCHAR2(100),
  PRIMARY KEY (cd_postal, cd_sub_pos));
CREATE TABLE IF NOT EXISTS siges.t_tbprofissoes (cd_profissao NUMBER(6) PRIMARY KEY, ds_profissao VARCHAR2(200),
  cd_grupo_prof NUMBER(2));
CREATE TABLE IF NOT EXISTS cse.t_tbhabilitacoes (cd_habilitacao NUMBER(3) PRIMARY KEY, ds_habilitacao VARCHAR2(200),
  ensino_superior VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_tbinst_proveni (cd_instituic NUMBER(6) PRIMARY KEY, ds_instituic VARCHAR2(200),
  ensino_superior VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_tbcur_proveni (cd_instituic NUMBER(6), cd_curso NUMBER(6), ds_curso VARCHAR2(200),
  PRIMARY KEY (cd_instituic, cd_curso));

-- Directory pages and the grade-review list: school years and periods, institutions,
-- departments, subjects with their classes and teachers, published FUCs, review states.
CREATE SCHEMA IF NOT EXISTS csd;
CREATE SCHEMA IF NOT EXISTS fuc;
CREATE TABLE IF NOT EXISTS siges.t_lectivo (cd_lectivo VARCHAR2(6) PRIMARY KEY, dt_inicio DATE, dt_fim DATE);
CREATE TABLE IF NOT EXISTS cse.t_periodos (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), dt_inicio DATE,
  dt_fim DATE, PRIMARY KEY (cd_lectivo, cd_duracao));
CREATE TABLE IF NOT EXISTS siges.t_tbinstituic (cd_instituic NUMBER(6) PRIMARY KEY, ds_instituic VARCHAR2(200),
  ds_inst_abr VARCHAR2(50));
CREATE TABLE IF NOT EXISTS siges.t_tbdepart (cd_depart NUMBER(6) PRIMARY KEY, ds_depart VARCHAR2(200),
  cd_instituic NUMBER(6));
CREATE TABLE IF NOT EXISTS cse.t_tbdiscip (cd_discip NUMBER(10) PRIMARY KEY, ds_discip VARCHAR2(200),
  cd_instituic NUMBER(6), cd_depart NUMBER(6), cd_activa VARCHAR2(1), ds_abrev VARCHAR2(20));
CREATE TABLE IF NOT EXISTS cse.t_turma (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_discip NUMBER(10),
  cd_turma VARCHAR2(10), cd_curso NUMBER(6), cd_tipologia VARCHAR2(2), nr_max_alu NUMBER(4), nr_min_alu NUMBER(4),
  nr_alu_ins NUMBER(4), cd_a_s_cur NUMBER(2), cd_regime VARCHAR2(2));
CREATE TABLE IF NOT EXISTS csd.t_doc_turma (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_discip NUMBER(10),
  cd_turma VARCHAR2(10), cd_docente NUMBER(10));
CREATE TABLE IF NOT EXISTS fuc.t_fuc (cd_lectivo VARCHAR2(6), cd_discip NUMBER(10), cd_publicada VARCHAR2(1));
CREATE TABLE IF NOT EXISTS web_cse.t_tbestados_revisao (cd_estado NUMBER(2) PRIMARY KEY, ds_estado VARCHAR2(100));

-- Course pages: courses, degrees, plans and branches, scientific areas and the plans'
-- subjects, the students' ECTS per area, class evaluations and grade sheets, transition rules.
CREATE TABLE IF NOT EXISTS cse.t_tbgraus (cd_grau NUMBER(3) PRIMARY KEY, ds_grau VARCHAR2(100));
CREATE TABLE IF NOT EXISTS cse.t_conf_grau (cd_grau NUMBER(3) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS cse.t_planos (cd_curso NUMBER(6), cd_plano NUMBER(4), nm_plano VARCHAR2(200),
  cd_activo VARCHAR2(1), cd_publico VARCHAR2(1), cd_defeito VARCHAR2(1), cd_exec_regras VARCHAR2(1),
  cd_val_ins VARCHAR2(1), ciclo_est VARCHAR2(2), cd_cal_sub_ciclo VARCHAR2(10), cd_lectivo_fim VARCHAR2(6),
  ds_formula VARCHAR2(400), homepage VARCHAR2(200), cd_org_curso VARCHAR2(1), PRIMARY KEY (cd_curso, cd_plano));
CREATE TABLE IF NOT EXISTS cse.t_ramos (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  nm_ramo VARCHAR2(200), cd_activo VARCHAR2(1), cd_publico VARCHAR2(1), cd_defeito VARCHAR2(1),
  cd_ccusto VARCHAR2(10), homepage VARCHAR2(200), PRIMARY KEY (cd_curso, cd_plano, cd_ramo));
CREATE TABLE IF NOT EXISTS cse.t_ramos_restricao (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  cd_epoca VARCHAR2(10), cd_status VARCHAR2(10), cd_tip_ins VARCHAR2(10));
CREATE TABLE IF NOT EXISTS cse.t_tbareas (cd_area NUMBER(6) PRIMARY KEY, ds_area VARCHAR2(200));
CREATE TABLE IF NOT EXISTS cse.t_planarea (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  cd_area NUMBER(6), cd_ciclo VARCHAR2(2), nr_min_cre NUMBER(6,2), nr_max_cre NUMBER(6,2), cd_nuclear VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_plandis (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  cd_discip NUMBER(10), cd_area NUMBER(6), cd_a_s_cur NUMBER(2), cd_duracao VARCHAR2(3), nr_cre_eur NUMBER(5,2),
  cd_tip_dis VARCHAR2(1), nr_creditos NUMBER(5,2), estrutura VARCHAR2(1), cd_discip_mae NUMBER(10),
  cd_grupo NUMBER(4));
CREATE TABLE IF NOT EXISTS cse.t_tot_ects_areas (cd_curso NUMBER(6), cd_aluno NUMBER(10), cd_area NUMBER(6),
  ciclo VARCHAR2(2), total NUMBER(6,2), automatico VARCHAR2(1), dt_actualizacao DATE, username VARCHAR2(30),
  perc_completo VARCHAR2(5), ects_obrig NUMBER(6,2), ects_opcao NUMBER(6,2), num_uc NUMBER(4), ects_min NUMBER(6,2),
  ects_max NUMBER(6,2));
CREATE TABLE IF NOT EXISTS cse.t_epoava (cd_gru_ava NUMBER(3), cd_avalia NUMBER(3), ds_avalia VARCHAR2(100),
  dias_antes_exame_inicio NUMBER(3), dias_antes_exame_fim NUMBER(3), cd_validacao_web VARCHAR2(1),
  emolumento_unico VARCHAR2(1), cd_emolumento NUMBER(6), cd_emol_est NUMBER(6), cd_melhoria VARCHAR2(1),
  pode_anular VARCHAR2(1), PRIMARY KEY (cd_gru_ava, cd_avalia));
-- Exam enrolment: whether the student picks the exam's class in the season.
ALTER TABLE cse.t_epoava ADD COLUMN IF NOT EXISTS pode_escolher_turmas VARCHAR2(1);
CREATE TABLE IF NOT EXISTS cse.t_avaturma (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_discip NUMBER(10),
  cd_turma VARCHAR2(10), cd_gru_ava NUMBER(3), cd_avalia NUMBER(3), dt_exame DATE, nr_pondera NUMBER(5,2),
  dt_inicio_inscri DATE, dt_fim_inscri DATE);
CREATE TABLE IF NOT EXISTS cse.t_tbsta_epo (cd_sta_epo NUMBER(3) PRIMARY KEY, ds_sta_epo VARCHAR2(100),
  cd_publico VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_pautas (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_gru_ava NUMBER(3),
  cd_avalia NUMBER(3), cd_discip NUMBER(10), cd_turma VARCHAR2(10), cd_docente NUMBER(10), cd_status VARCHAR2(2));
CREATE TABLE IF NOT EXISTS cse.t_controlo_items (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  cd_tipo_servico VARCHAR2(10), cd_a_s_cur NUMBER(2), cd_duracao VARCHAR2(3));
-- Enrolment wizard (tasks.sianet): SIA matriculas, pre-history, pre-enrolments, configuration
CREATE SCHEMA IF NOT EXISTS sia_optico;
CREATE SCHEMA IF NOT EXISTS cse_mestrados;
CREATE SCHEMA IF NOT EXISTS comquest;
CREATE SCHEMA IF NOT EXISTS inqueritos_ul;
CREATE SCHEMA IF NOT EXISTS cgd;
CREATE TABLE IF NOT EXISTS sia_optico.t_configuracoes (filtrarCiclo VARCHAR2(400), descricaoPeriodo VARCHAR2(400),
  diasUteisAposInscricao VARCHAR2(400), actListaTurAutoriz VARCHAR2(400), alteracaoASCur VARCHAR2(400),
  alteracaoPlano VARCHAR2(400), alteracaoRamo VARCHAR2(400), alteracaoRegime VARCHAR2(400),
  alteracaoRegimeEstudo VARCHAR2(400), alteracaoTipoAluno VARCHAR2(400), alteracaoTurmaUnica VARCHAR2(400),
  alterarTodasTurmasReinscricao VARCHAR2(400), alteracaoAcesso VARCHAR2(400), ambitoASCur VARCHAR2(400),
  ambitoAltPlano VARCHAR2(400), ambitoAltRamo VARCHAR2(400), ambitoAltRegEstudos VARCHAR2(400),
  ambitoAltTegimeFrequencia VARCHAR2(400), ambitoAltTipoAluno VARCHAR2(400), ambitoAltTurmaAcesso VARCHAR2(400),
  ambitoAltTurmaUnica VARCHAR2(400), ambitoEscolhaTurmas VARCHAR2(400), ambitoEscolhaTurmasDefinitivas VARCHAR2(400),
  anoLectivo VARCHAR2(400), atribPrimeiraDisp VARCHAR2(400), atribTurmaDisAdiantadas VARCHAR2(400),
  atribTurmaDisAnoAluno VARCHAR2(400), atribuirRefMB VARCHAR2(400), autoASCur VARCHAR2(400),
  autoAtribTurmas VARCHAR2(400), autoCaixa VARCHAR2(400), baseAtribTurmas VARCHAR2(400),
  calculaPropinasSemValidacao VARCHAR2(400), calcularPropinasPrep VARCHAR2(400), copiarHistorico VARCHAR2(400),
  dataFimTurmas VARCHAR2(400), dataFinal VARCHAR2(400), dataInicial VARCHAR2(400), dataInicioTurmas VARCHAR2(400),
  diasAvisoFimInsc VARCHAR2(400), diasAvisoIniInsc VARCHAR2(400), dtPreparacaoFinal VARCHAR2(400),
  dtPreparacaoInicial VARCHAR2(400), dtReinscFinal VARCHAR2(400), dtReinscInicial VARCHAR2(400),
  ectsModular VARCHAR2(400), escTurmasImpComprovativo VARCHAR2(400), escTurmasImpComprovativoDup VARCHAR2(400),
  escTurmasImpHorario VARCHAR2(400), escTurmasImpPlanoPag VARCHAR2(400), escolhaTurmasIncrDef VARCHAR2(400),
  escolherModalidadePrep VARCHAR2(400), escolherTurmaAcesso VARCHAR2(400), exclASHistAntUltPlanEst VARCHAR2(400),
  exePrepMat VARCHAR2(400), gerarCC VARCHAR2(400), gerarFactura VARCHAR2(400), gerarFacturaPrest VARCHAR2(400),
  gerarPropinas VARCHAR2(400), graus VARCHAR2(400), grausPreparacao VARCHAR2(400),
  ignorarPrenchBoletimMatr VARCHAR2(400), impressaoAuto VARCHAR2(400), impressaoDuplicado VARCHAR2(400),
  impressaoHorario VARCHAR2(400), imprimirDocInsc VARCHAR2(400), imprimirDuplicadoRefMB VARCHAR2(400),
  imprimirRefMB VARCHAR2(400), inscComInterrupcao VARCHAR2(400), inscricaoAdiantadas VARCHAR2(400),
  inscricaoAtrasada VARCHAR2(400), inscricaoExtraCur VARCHAR2(400), inscricaoMelhorias VARCHAR2(400),
  inscricaoTopologias VARCHAR2(400), maxAltPermitidas VARCHAR2(400), modoEscolhaTurmas VARCHAR2(400),
  mostraHistorico VARCHAR2(400), multInstExtraCurriculares VARCHAR2(400), periodo VARCHAR2(400),
  periodoAntesReinscricao VARCHAR2(400), periodoEntreIscrEscTurmas VARCHAR2(400), periodoIncricaoTurmas VARCHAR2(400),
  periodoPreparacao VARCHAR2(400), periodoReinscricao VARCHAR2(400), periodosDisponiveis VARCHAR2(400),
  permFinSemDisciplinas VARCHAR2(400), prepMatAlteracaoregEstudo VARCHAR2(400), prepMatAmbitoAltRegEstd VARCHAR2(400),
  rejeitarInscricao VARCHAR2(400), sitAlunoExclHistAnt VARCHAR2(400), sitAlunoExclPrep VARCHAR2(400),
  SituacoesAlunoExclusao VARCHAR2(400), tipoAlunoInscricao VARCHAR2(400), tipoValidacaoDivida VARCHAR2(400),
  tiposAlunoExclHistAnt VARCHAR2(400), tornarDefenitivas VARCHAR2(400), trancarTurmasAtrib VARCHAR2(400),
  turmaAcessoExclusiva VARCHAR2(400), turmasAcesso VARCHAR2(400), utilizarCursoTurmas VARCHAR2(400),
  utilizarRegimeTurmas VARCHAR2(400), mostraHistReinsc VARCHAR2(400));
CREATE TABLE IF NOT EXISTS sia_optico.t_matriculas (cd_lectivo VARCHAR2(6), nr_matricula NUMBER(10),
  cd_curso NUMBER(6), cd_aluno NUMBER(10), periodo VARCHAR2(3), cd_estado VARCHAR2(1), dt_estado DATE,
  reinscricao VARCHAR2(1), nr_tentativa NUMBER(3), validou_termos VARCHAR2(1), validou_pre_req VARCHAR2(1),
  PRIMARY KEY (cd_lectivo, nr_matricula));
CREATE TABLE IF NOT EXISTS sia_optico.t_tbestados (cd_estado VARCHAR2(1) PRIMARY KEY, ds_estado VARCHAR2(100));
CREATE TABLE IF NOT EXISTS sia_optico.t_pre_historico (id_pre_historico NUMBER(10), cd_lectivo VARCHAR2(6),
  cd_curso NUMBER(6), cd_aluno NUMBER(10), nr_matricula NUMBER(10), ciclo VARCHAR2(2), cd_a_s_cur NUMBER(2),
  cd_acesso VARCHAR2(10), cd_local NUMBER(6), cd_plano NUMBER(4), cd_plano_esp NUMBER(4), cd_ramo NUMBER(4),
  cd_regime VARCHAR2(2), cd_periocidade VARCHAR2(1), cd_regime_estudo VARCHAR2(10), recolha_bolsa VARCHAR2(1));
CREATE TABLE IF NOT EXISTS sia_optico.t_tipos_aluno (cd_lectivo VARCHAR2(6), cd_curso NUMBER(6), cd_aluno NUMBER(10),
  cd_duracao VARCHAR2(3), cd_tip_alu NUMBER(3));
CREATE TABLE IF NOT EXISTS sia_optico.t_turmas_unicas (cd_lectivo VARCHAR2(6), cd_curso NUMBER(6),
  cd_aluno NUMBER(10), cd_duracao VARCHAR2(3), cd_turma_unica VARCHAR2(10), prioridade NUMBER(3));
CREATE TABLE IF NOT EXISTS sia_optico.t_inscri (cd_lectivo VARCHAR2(6), nr_matricula NUMBER(10),
  cd_duracao VARCHAR2(3), cd_discip NUMBER(10), cd_discip_mae NUMBER(10), cd_curso NUMBER(6), cd_plano NUMBER(4),
  cd_ramo NUMBER(4), cd_grupo NUMBER(4), cd_a_s_cur NUMBER(2), cd_tip_ins VARCHAR2(1), cd_pendente VARCHAR2(1),
  cd_estado VARCHAR2(1), nr_tentativa NUMBER(3), cd_turma_t VARCHAR2(10), cd_turma_tp VARCHAR2(10),
  cd_turma_p VARCHAR2(10), cd_turma_l VARCHAR2(10), cd_turma_e VARCHAR2(10), cd_turma_o VARCHAR2(10),
  cd_turma_c VARCHAR2(10), cd_turma_s VARCHAR2(10));
CREATE TABLE IF NOT EXISTS sia_optico.t_pre_requisitos_mat (cd_lectivo VARCHAR2(6), nr_matricula NUMBER(10),
  id_pre_requisito VARCHAR2(60), dt_validacao DATE);
CREATE TABLE IF NOT EXISTS sia_optico.t_documentos_imprimir (cd_lectivo VARCHAR2(6), nr_matricula NUMBER(10),
  id VARCHAR2(60), cd_documento VARCHAR2(60), documento BLOB, final VARCHAR2(1));
CREATE TABLE IF NOT EXISTS sia_optico.t_tentativas (cd_lectivo VARCHAR2(6), nr_matricula NUMBER(10),
  nr_tentativa NUMBER(3), dt_tentativa DATE, cd_programa VARCHAR2(10), ip VARCHAR2(60));
CREATE TABLE IF NOT EXISTS sia_optico.t_calendario_inscricao (cd_curso NUMBER(6), cd_lectivo VARCHAR2(6),
  cd_duracao VARCHAR2(3), tipo VARCHAR2(1), dt_inicio DATE, dt_fim DATE);
CREATE TABLE IF NOT EXISTS sia_optico.t_calendario_aluno (cd_aluno NUMBER(10), dt_inicio DATE, dt_fim DATE);
CREATE TABLE IF NOT EXISTS sia_optico.t_cfg_par_ciclo (ciclo VARCHAR2(2) PRIMARY KEY, recolha_bolsa VARCHAR2(1));
CREATE TABLE IF NOT EXISTS sia_optico.t_doc_inscricao (cd_lectivo VARCHAR2(6), cd_documento VARCHAR2(60),
  cursos VARCHAR2(400), obriga_matric VARCHAR2(1), obriga_reinsc VARCHAR2(1), obriga_inscri VARCHAR2(1));
CREATE TABLE IF NOT EXISTS sia_optico.t_documentos_mat (cd_lectivo VARCHAR2(6), nr_matricula NUMBER(10),
  id_documento VARCHAR2(60), cd_documento VARCHAR2(60), id_doc NUMBER(10));
CREATE TABLE IF NOT EXISTS cse_mestrados.t_mestrados (id NUMBER(10) PRIMARY KEY, cd_curso NUMBER(6),
  cd_aluno NUMBER(10));
CREATE TABLE IF NOT EXISTS cse_mestrados.t_orientadores (id_mestrado NUMBER(10), cd_docente NUMBER(10));
CREATE TABLE IF NOT EXISTS cse.t_tbduracao (cd_duracao VARCHAR2(3) PRIMARY KEY, ds_duracao VARCHAR2(100),
  cd_duracao_calc VARCHAR2(3));
CREATE TABLE IF NOT EXISTS cse.t_tbtipalu (cd_tip_alu NUMBER(3) PRIMARY KEY, ds_tip_alu VARCHAR2(100));
CREATE TABLE IF NOT EXISTS cse.t_tbregimes (cd_regime VARCHAR2(2) PRIMARY KEY, ds_regime VARCHAR2(100));
CREATE TABLE IF NOT EXISTS cse.t_tbregime_estudo (cd_regime VARCHAR2(10) PRIMARY KEY, ds_regime VARCHAR2(100),
  cd_tip_alu NUMBER(3), cd_activo VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_cse_configuracoes (vagas_exclusivas VARCHAR2(1), valida_correspondencias VARCHAR2(1),
  turma_unica_por_periodo VARCHAR2(1), esc_ord_tunicas VARCHAR2(1), esc_ord_tunicas_per VARCHAR2(100));
CREATE TABLE IF NOT EXISTS cse.t_tblocalexame (cd_local NUMBER(6) PRIMARY KEY, ds_local VARCHAR2(100),
  cd_pais NUMBER(4));
CREATE TABLE IF NOT EXISTS cse.t_precedencias (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  cd_discip NUMBER(10), cd_discip_prec NUMBER(10));
CREATE TABLE IF NOT EXISTS siges.t_tbciclos (cd_ciclo VARCHAR2(2) PRIMARY KEY, ds_ciclo VARCHAR2(100),
  cd_grau NUMBER(3));
-- Outside services' stand-ins: ComQuest surveys, the UL survey service, the bank's consents
CREATE TABLE IF NOT EXISTS comquest.t_inqueritos_aluno (cd_conta NUMBER(10), cd_curso NUMBER(6), cd_aluno NUMBER(10),
  obrigatorio VARCHAR2(1), respondido VARCHAR2(1));
CREATE TABLE IF NOT EXISTS inqueritos_ul.t_estado_inquerito (cd_curso NUMBER(6), cd_aluno NUMBER(10),
  preenchido VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cgd.t_consentimentos (id_individuo VARCHAR2(20), activo VARCHAR2(1));
-- Enrolment wizard's proofs: the documents kept for a student's year (the class-enrolment
-- proof), and the bank's (CGD) web-service stand-in's answer for a student's enrolment (resultado OK,
-- or the error it gives)
CREATE TABLE IF NOT EXISTS cse.t_documentos_aluno (cd_lectivo VARCHAR2(6), cd_curso NUMBER(6), cd_aluno NUMBER(10),
  id_documento VARCHAR2(60), documento BLOB, dt_documento DATE);
CREATE TABLE IF NOT EXISTS cgd.t_ies_alunos (cd_lectivo VARCHAR2(6), cd_curso NUMBER(6), cd_aluno NUMBER(10),
  resultado VARCHAR2(60));

-- Exam enrolment: the exam enrolments' statuses, the enrolment rules.
CREATE TABLE IF NOT EXISTS web_sie.t_tbstatus_exame (cd_sta_insc_exam NUMBER(3) PRIMARY KEY,
  ds_sta_insc_exam VARCHAR2(100), cd_tipo VARCHAR2(1));
CREATE TABLE IF NOT EXISTS web_sie.t_regras_exame (cd_regra NUMBER(6) PRIMARY KEY, ds_regra VARCHAR2(200),
  tipo_regra VARCHAR2(10), cd_gru_ava NUMBER(3), cd_avalia NUMBER(3), cd_discip NUMBER(10), nr_maximo NUMBER(3));
-- Timetables: the CSH configuration, an institution's timetable structure per year
-- (cell length and day span in minutes, the base institution whose configuration it shares, the
-- week days), timetable periods, reference lessons (day, start minute, number of cells) and their
-- dated occurrences with the summary, the absence and the summary deadline; lesson types; staff.
CREATE SCHEMA IF NOT EXISTS csh;
CREATE SCHEMA IF NOT EXISTS csp;
CREATE TABLE IF NOT EXISTS csh.t_config_csh (vld_sob_hor_inst VARCHAR2(1));
CREATE TABLE IF NOT EXISTS csh.t_config_inst (cd_instituic NUMBER(6), cd_lectivo VARCHAR2(6),
  duracao_minima NUMBER(4), hora_inicio NUMBER(4), hora_fim NUMBER(4), cd_inst_base NUMBER(6));
CREATE TABLE IF NOT EXISTS csh.t_dias_semana (cd_instituic NUMBER(6), cd_lectivo VARCHAR2(6), dia_semana NUMBER(1),
  ds_dia_semana VARCHAR2(30));
CREATE TABLE IF NOT EXISTS csh.t_periodos (cd_instituic NUMBER(6), cd_lectivo VARCHAR2(6), id_periodo VARCHAR2(10),
  descricao VARCHAR2(100), dt_inicio DATE, dt_fim DATE);
CREATE TABLE IF NOT EXISTS csh.t_tbtipo_aula (cd_tipo_aula VARCHAR2(2) PRIMARY KEY, ds_tipo_aula VARCHAR2(60),
  sumarios VARCHAR2(1));
CREATE TABLE IF NOT EXISTS csh.t_aulas (nr_detalhe NUMBER(10) PRIMARY KEY, cd_instituic NUMBER(6),
  cd_lectivo VARCHAR2(6), id_periodo VARCHAR2(10), cd_duracao VARCHAR2(3), cd_discip NUMBER(10),
  cd_turma VARCHAR2(10), cd_docente NUMBER(10), ds_sala VARCHAR2(60), cd_tipo_aula VARCHAR2(2), dia_semana NUMBER(1),
  hora_inicio NUMBER(4), total_celulas NUMBER(2));
CREATE TABLE IF NOT EXISTS csh.t_ocupacoes (nr_ocupacao NUMBER(10), nr_detalhe NUMBER(10), campo_referencia NUMBER(6),
  dt_ocupacao DATE, ds_tipo_ocupacao VARCHAR2(60), cd_sumario NUMBER(10), dt_expiracao DATE, cd_sta_falta NUMBER(3),
  ds_falta VARCHAR2(400), cd_func_falta NUMBER(10));
CREATE TABLE IF NOT EXISTS csp.t_funcionarios (cd_funcionario NUMBER(10) PRIMARY KEY, id_individuo NUMBER(10),
  nm_abreviado VARCHAR2(100), cd_depart NUMBER(6), activo VARCHAR2(1), cd_docente VARCHAR2(1),
  nm_conjuge VARCHAR2(200), username_netpa VARCHAR2(50), ds_password VARCHAR2(100), cd_instituic NUMBER(6));
-- Files reached by no job: end-of-course control items, qualitative grades, review types.
CREATE TABLE IF NOT EXISTS cse.t_tbitens_fcur (cd_item NUMBER(6) PRIMARY KEY, ds_item VARCHAR2(200),
  cd_tipo VARCHAR2(3));
CREATE TABLE IF NOT EXISTS cse.t_controlo_fcur (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  cd_ciclo VARCHAR2(2), cd_item NUMBER(6), cd_index NUMBER(3), vl_valor NUMBER(8,2), cd_dis_act NUMBER(10));
CREATE TABLE IF NOT EXISTS cse.t_tbqualita (cd_qualita NUMBER(3) PRIMARY KEY, ds_qualita VARCHAR2(100));
CREATE TABLE IF NOT EXISTS web_cse.t_tbtipos_revisao (cd_tipo NUMBER(3) PRIMARY KEY, ds_tipo VARCHAR2(100),
  cd_emolume NUMBER(6));
-- Applicants (CSS), whom self-registration looks up
CREATE SCHEMA IF NOT EXISTS css;
CREATE TABLE IF NOT EXISTS css.t_candidatos (cd_lectivo VARCHAR2(6), cd_candidato NUMBER(10), id_individuo NUMBER(10),
  PRIMARY KEY (cd_lectivo, cd_candidato));
-- Current account: accounts (a student's is cse.t_alunos.cd_conta), their items (cxa.t_itens_conta: id_item within cd_conta, vl_divida is
-- what is still owed), receipts, invoices, price tables, documents and document requests.
CREATE TABLE IF NOT EXISTS cxa.t_moedas (cd_moeda NUMBER(3) PRIMARY KEY, ds_moeda VARCHAR2(50), sigla VARCHAR2(10),
  cd_moeda_ref VARCHAR2(1), vl_cambio NUMBER(12,6));
CREATE TABLE IF NOT EXISTS cxa.t_contas (cd_conta NUMBER(10) PRIMARY KEY, dt_abertura DATE);
CREATE OR REPLACE VIEW cxa.v_vwitems_divida AS SELECT cd_conta nr_conta, id_item item_conta, ds_item, cd_tipo_item,
  cd_lect_alu, cd_preco, cd_produto, cd_modalidade, nr_item, nr_prestacao, dt_vencimento, vl_total, vl_divida, cd_moeda
  FROM cxa.t_itens_conta WHERE vl_divida > 0;
CREATE TABLE IF NOT EXISTS cxa.t_recebimentos (cd_conta NUMBER(10), nr_receb NUMBER(10), dt_receb DATE,
  vl_receb NUMBER(10,2), cd_moeda NUMBER(3), ds_receb VARCHAR2(200), nr_cheque VARCHAR2(30));
CREATE TABLE IF NOT EXISTS cxa.t_itens_receb (cd_conta NUMBER(10), nr_receb NUMBER(10), id_item NUMBER(10),
  vl_pago NUMBER(10,2));
CREATE TABLE IF NOT EXISTS cxa.t_facturas (nr_factura NUMBER(10), id_ifinanceira NUMBER(6), id_serie NUMBER(6),
  cd_conta NUMBER(10), dt_factura DATE, vl_factura NUMBER(10,2));
CREATE TABLE IF NOT EXISTS cxa.t_itens_factura (nr_factura NUMBER(10), id_ifinanceira NUMBER(6), id_serie NUMBER(6),
  cd_conta NUMBER(10), id_item NUMBER(10));
CREATE TABLE IF NOT EXISTS cxa.t_recibos (nr_recibo NUMBER(10), id_ifinanceira NUMBER(6), id_serie NUMBER(6),
  nr_factura NUMBER(10), dt_recibo DATE, vl_recibo NUMBER(10,2));
CREATE TABLE IF NOT EXISTS cxa.t_propinas (cd_propina NUMBER(6) PRIMARY KEY, ds_propina VARCHAR2(200));
CREATE TABLE IF NOT EXISTS cxa.t_modalidades (cd_modalidade NUMBER(6) PRIMARY KEY, ds_modalidade VARCHAR2(200));
CREATE TABLE IF NOT EXISTS cxa.t_modlects (cd_lectivo VARCHAR2(6), cd_preco NUMBER(6), cd_propina NUMBER(6),
  cd_modalidade NUMBER(6), nr_item NUMBER(6), cd_multa_prc VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cxa.t_items (cd_lectivo VARCHAR2(6), cd_preco NUMBER(6), cd_propina NUMBER(6),
  cd_modalidade NUMBER(6), nr_item NUMBER(6), ds_item VARCHAR2(200), vl_item NUMBER(10,2), cd_moeda NUMBER(3));
CREATE TABLE IF NOT EXISTS cxa.t_prestacoes (cd_lectivo VARCHAR2(6), cd_preco NUMBER(6), cd_propina NUMBER(6),
  cd_modalidade NUMBER(6), nr_item NUMBER(6), nr_prestacao NUMBER(6), dt_vencimento DATE, vl_prestacao NUMBER(10,2));
CREATE TABLE IF NOT EXISTS cxa.t_multas (cd_lectivo VARCHAR2(6), cd_preco NUMBER(6), cd_propina NUMBER(6),
  cd_modalidade NUMBER(6), nr_item NUMBER(6), nr_prestacao NUMBER(6), dt_data DATE, vl_multa NUMBER(10,2),
  cd_unidade VARCHAR2(1), nr_quantidade NUMBER(6), vl_multip NUMBER(10,2), cd_moeda NUMBER(3));
CREATE TABLE IF NOT EXISTS cxa.t_multas_item (nr_conta NUMBER(10), item_conta NUMBER(10),
  ds_valor_multa VARCHAR2(100), vl_multa NUMBER(10,2), dt_multa DATE);
CREATE TABLE IF NOT EXISTS cxa.t_emolumentos (cd_emolumento NUMBER(6) PRIMARY KEY, ds_emolumento VARCHAR2(200),
  vl_emolumento NUMBER(10,2), cd_moeda NUMBER(3));
CREATE TABLE IF NOT EXISTS cxa.t_emol_precos (cd_emolumento NUMBER(6), cd_preco NUMBER(6), cd_lectivo VARCHAR2(6),
  vl_emolumento NUMBER(10,2));
CREATE TABLE IF NOT EXISTS cxa.t_grupos_doc (cd_grupo NUMBER(6) PRIMARY KEY, ds_grupo VARCHAR2(200),
  nr_ordem NUMBER(4));
CREATE TABLE IF NOT EXISTS cxa.t_documentos (cd_documento NUMBER(6) PRIMARY KEY, ds_documento VARCHAR2(200),
  cd_grupo NUMBER(6), cd_tipo_documento VARCHAR2(1), vl_documento NUMBER(10,2), cd_moeda NUMBER(3),
  cd_funcionario NUMBER(10), cd_activo VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cxa.t_doc_cursos (cd_documento NUMBER(6), cd_curso NUMBER(6), cd_funcionario NUMBER(10));
CREATE TABLE IF NOT EXISTS cxa.t_sebentas (cd_documento NUMBER(6) PRIMARY KEY, cd_discip NUMBER(10),
  ds_autor VARCHAR2(200), nr_paginas NUMBER(6));
CREATE TABLE IF NOT EXISTS cxa.t_modos_entrega (cd_modo_entrega NUMBER(6) PRIMARY KEY, ds_modo_entrega VARCHAR2(200));
CREATE TABLE IF NOT EXISTS cxa.t_doc_modos_entrega (cd_documento NUMBER(6), cd_modo_entrega NUMBER(6));
CREATE TABLE IF NOT EXISTS cxa.t_modos_pagamento (cd_modo_pagamento NUMBER(6) PRIMARY KEY,
  ds_modo_pagamento VARCHAR2(200));
CREATE TABLE IF NOT EXISTS cxa.t_doc_modos_pagamento (cd_documento NUMBER(6), cd_modo_pagamento NUMBER(6));
CREATE TABLE IF NOT EXISTS cxa.t_situacoes_req (cd_situacao NUMBER(6) PRIMARY KEY, ds_situacao VARCHAR2(200),
  sigla VARCHAR2(30), cd_cancelavel VARCHAR2(1), cd_concluida VARCHAR2(1), cd_cancelada VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cxa.t_requisicoes (nr_requisicao NUMBER(10) PRIMARY KEY, cd_conta NUMBER(10),
  cd_documento NUMBER(6), cd_situacao NUMBER(6), cd_modo_entrega NUMBER(6), cd_modo_pagamento NUMBER(6),
  dt_requisicao DATE, dt_actualizacao DATE, dt_conclusao DATE, vl_requisicao NUMBER(10,2), cd_moeda NUMBER(3),
  cd_funcionario NUMBER(10), cd_pago VARCHAR2(1), cd_pre_pag VARCHAR2(1), nr_ref_mb NUMBER(15),
  nr_quantidade NUMBER(4), ds_observacoes VARCHAR2(500), id_item NUMBER(10));
CREATE TABLE IF NOT EXISTS cxa.t_ref_mb (cd_curso NUMBER(6), cd_aluno NUMBER(10), nr_ref_mb NUMBER(15),
  vl_ref NUMBER(10,2), dt_limite DATE);

-- Alerts: the alert events, the grade sheets (LND) and their configuration.
CREATE SCHEMA IF NOT EXISTS lnd;
CREATE SEQUENCE IF NOT EXISTS siges.seq_sigesalerts;
CREATE TABLE IF NOT EXISTS siges.t_sigesalerts (sigesalertid NUMBER(10) PRIMARY KEY, processed VARCHAR2(1),
  alertdate DATE, tablename VARCHAR2(100), tablerowid VARCHAR2(50), alertid NUMBER(10), typeid NUMBER(2),
  error_msg VARCHAR2(4000));
CREATE TABLE IF NOT EXISTS lnd.t_pautas (cd_pauta NUMBER(10) PRIMARY KEY, cd_lectivo VARCHAR2(6),
  cd_duracao VARCHAR2(3), cd_discip NUMBER(10), cd_turma VARCHAR2(10), cd_gru_ava NUMBER(3), cd_avalia NUMBER(3),
  cd_docente NUMBER(10), cd_situacao NUMBER(2), dt_lanc_notas DATE, dt_expiracao DATE);
CREATE TABLE IF NOT EXISTS lnd.t_config_lnd (mostrar_tipo_aluno VARCHAR2(1), imp_pauta_se_lancada VARCHAR2(1),
  alterar_datas VARCHAR2(1), nota_minima_impressao NUMBER(5,2), doc_escolhe_nota_min_imp VARCHAR2(1),
  existe_nota_minima_impressao VARCHAR2(1), activar_seguranca_pautas VARCHAR2(1), sta_epo_aviso NUMBER(3));
-- Exam enrolment, staff pages: the students' types by period.
CREATE TABLE IF NOT EXISTS cse.t_tipos_aluno (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_curso NUMBER(6),
  cd_aluno NUMBER(10), cd_tip_alu NUMBER(3));

-- Lesson summaries: summaries, their statuses and configuration.
CREATE TABLE IF NOT EXISTS csd.t_tbstasumarios (cd_sta_sum NUMBER(3) PRIMARY KEY, ds_sta_sum VARCHAR2(100),
  cd_publica VARCHAR2(1), protegido VARCHAR2(1));
CREATE TABLE IF NOT EXISTS csd.t_sumarios (cd_sumario NUMBER(10) PRIMARY KEY, cd_lectivo VARCHAR2(6),
  cd_duracao VARCHAR2(3), cd_instituic NUMBER(6), cd_discip NUMBER(10), cd_turma VARCHAR2(10), cd_docente NUMBER(10),
  dt_aula DATE, hr_inicio VARCHAR2(5), nr_aula NUMBER(4), ds_sumario VARCHAR2(4000), nr_presencas NUMBER(5),
  total_alunos NUMBER(5), cd_sta_sum NUMBER(3), dt_limite DATE, cd_funcionario NUMBER(10),
  ds_observacoes VARCHAR2(4000));
CREATE TABLE IF NOT EXISTS csd.t_config_csd (nr_dias_lancamento NUMBER(3));
-- Enrolment rules: the control items of a plan's year and period
CREATE TABLE IF NOT EXISTS cse.t_regras_controlo (cd_curso NUMBER(6), cd_plano NUMBER(4), cd_ramo NUMBER(4),
  cd_a_s_cur NUMBER(2), cd_duracao VARCHAR2(3), cd_item NUMBER(4), nr_index NUMBER(4), ds_item VARCHAR2(200),
  cd_tipo_item VARCHAR2(10), vl_valor VARCHAR2(20), cd_tipo VARCHAR2(1));
-- Enrolment wizard, class choice: the classes the students may keep choosing (sia_optico).
CREATE TABLE IF NOT EXISTS sia_optico.t_cfg_tur_autoriz (cd_turma VARCHAR2(10));
