-- Stand-in for the SIGES stored packages: each function the SQL calls is an H2 alias to a Java
-- method in stubs/src/main/java/standin/oracle. Loaded once per database by OracleStandInDriver.
CREATE SCHEMA IF NOT EXISTS p_calc;
CREATE ALIAS IF NOT EXISTS p_calc.calcanolectivo FOR "standin.oracle.SigesCalc.calcanolectivo";
CREATE ALIAS IF NOT EXISTS p_calc.calcduracao FOR "standin.oracle.SigesCalc.calcduracao";
CREATE ALIAS IF NOT EXISTS p_calc.ciclo FOR "standin.oracle.SigesCalc.ciclo";
-- CSE.P_FIM_CURSO (course pages): areas' subject and credit totals, the student's ECTS per area.
CREATE SCHEMA IF NOT EXISTS p_fim_curso;
CREATE ALIAS IF NOT EXISTS p_fim_curso.total_discip_area FOR "standin.oracle.PFimCurso.totalDiscipArea";
CREATE ALIAS IF NOT EXISTS p_fim_curso.total_creditos_area FOR "standin.oracle.PFimCurso.totalCreditosArea";
CREATE ALIAS IF NOT EXISTS p_fim_curso.total_discip_area_aprovadas FOR "standin.oracle.PFimCurso.totalDiscipAreaAprovadas";
CREATE ALIAS IF NOT EXISTS p_fim_curso.total_creditos_area_aprovados FOR "standin.oracle.PFimCurso.totalCreditosAreaAprovados";
CREATE ALIAS IF NOT EXISTS p_fim_curso.actualizar_info_area FOR "standin.oracle.PFimCurso.actualizarInfoArea";
-- CSE.P_FIM_CURSO end-of-course control items, and CSE.P_VALIDACAO_REGRAS.
CREATE ALIAS IF NOT EXISTS p_fim_curso.devolve_ds_tbitens_fcur FOR "standin.oracle.PFimCurso.devolveDsTbitensFcur";
CREATE ALIAS IF NOT EXISTS p_fim_curso.valor_limite_item_fim_curso FOR "standin.oracle.PFimCurso.valorLimiteItemFimCurso";
CREATE ALIAS IF NOT EXISTS p_fim_curso.valor_item_cont_fcur FOR "standin.oracle.PFimCurso.valorItemContFcur";
CREATE ALIAS IF NOT EXISTS p_fim_curso.item_cont_fcur_valido FOR "standin.oracle.PFimCurso.itemContFcurValido";
CREATE SCHEMA IF NOT EXISTS p_validacao_regras;
CREATE ALIAS IF NOT EXISTS p_validacao_regras.validar_itens_cont_fcur FOR "standin.oracle.PFimCurso.validarItensContFcur";
-- CXA.P_MANU_CXA (current account): amounts in the reference currency.
CREATE SCHEMA IF NOT EXISTS p_manu_cxa;
CREATE ALIAS IF NOT EXISTS p_manu_cxa.desc_moeda_ref FOR "standin.oracle.PManuCxa.descMoedaRef";
CREATE ALIAS IF NOT EXISTS p_manu_cxa.converte_moeda_ref FOR "standin.oracle.PManuCxa.converteMoedaRef";
-- SIGES.P_ALERTS (alerts): the alert triggers (each one's alert and validation kept in
-- p_alerts.t_alert_triggers, as Oracle keeps them in the trigger's source) and the alert functions.
CREATE SCHEMA IF NOT EXISTS p_alerts;
CREATE TABLE IF NOT EXISTS p_alerts.t_alert_triggers (trigger_name VARCHAR2(200) PRIMARY KEY, alertid NUMBER(10),
  tablename VARCHAR2(100), validation VARCHAR2(4000));
CREATE ALIAS IF NOT EXISTS p_alerts.create_alert_trigger FOR "standin.oracle.SigesAlerts.createAlertTrigger";
CREATE ALIAS IF NOT EXISTS p_alerts.delete_alert_trigger FOR "standin.oracle.SigesAlerts.deleteAlertTrigger";
CREATE ALIAS IF NOT EXISTS p_alerts.is_trigger_created FOR "standin.oracle.SigesAlerts.isTriggerCreated";
CREATE ALIAS IF NOT EXISTS p_alerts.exec_aprox_dt_expiracao_pauta FOR "standin.oracle.SigesAlerts.execAproxDtExpiracaoPauta";
CREATE TABLE IF NOT EXISTS p_alerts.t_sumarios_expirados (alertid NUMBER(10), cd_discip NUMBER(10),
  cd_turma VARCHAR2(10), cd_docente NUMBER(10), dt_ocupacao DATE, nr_ocupacao NUMBER(10), campo_referencia NUMBER(6));
CREATE ALIAS IF NOT EXISTS p_alerts.exec_sumario_expirou FOR "standin.oracle.SigesAlerts.execSumarioExpirou";
CREATE ALIAS IF NOT EXISTS valida_expirou_lancamento FOR "standin.oracle.SigesAlerts.validaExpirouLancamento";
-- MANU_CSE.DEVOLVE_DS_STA_EPO (grade-sheet configuration): the name of an evaluation-season status.
CREATE SCHEMA IF NOT EXISTS manu_cse;
CREATE ALIAS IF NOT EXISTS manu_cse.devolve_ds_sta_epo FOR "standin.oracle.SigesAlerts.devolveDsStaEpo";
