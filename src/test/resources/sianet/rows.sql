-- Enrolment wizard rows: course 9701, student 9700001 (login alunosia), year 202425
DELETE FROM sia_optico.t_configuracoes;
INSERT INTO sia_optico.t_configuracoes (anoLectivo, periodo, periodosDisponiveis, ambitoASCur, ambitoAltPlano,
  ambitoAltRamo, ambitoAltRegEstudos, ambitoAltTegimeFrequencia, ambitoAltTipoAluno, ambitoAltTurmaAcesso,
  ambitoAltTurmaUnica, alteracaoPlano, alteracaoRamo, alteracaoRegime, alteracaoASCur, mostraHistorico,
  mostraHistReinsc, atribPrimeiraDisp, baseAtribTurmas, escolherTurmaAcesso, modoEscolhaTurmas, ectsModular, tornarDefenitivas)
  VALUES ('202425', '', '1S,2S', 'T', 'A', 'A', 'A', 'A', 'A', 'A', 'A', 'S', 'S', 'N', 'S', 'S', 'S', 'N', 'A', 'N', 'N', 'N', 'S');
MERGE INTO siges.t_lectivo KEY (cd_lectivo) VALUES ('202324', DATE '2023-09-01', DATE '2024-08-31');
MERGE INTO siges.t_lectivo KEY (cd_lectivo) VALUES ('202425', DATE '2024-09-01', DATE '2025-08-31');
MERGE INTO cse.t_periodos KEY (cd_lectivo, cd_duracao) VALUES ('202425', '1S', DATE '2024-09-01', DATE '2025-01-31');
MERGE INTO cse.t_periodos KEY (cd_lectivo, cd_duracao) VALUES ('202425', '2S', DATE '2025-02-01', DATE '2025-07-31');
MERGE INTO cse.t_tbduracao KEY (cd_duracao) VALUES ('1S', '1.o Semestre', '1S');
MERGE INTO cse.t_tbduracao KEY (cd_duracao) VALUES ('2S', '2.o Semestre', '2S');
MERGE INTO cse.t_tbduracao KEY (cd_duracao) VALUES ('P', 'Anual', 'A');
MERGE INTO cse.t_tbregimes KEY (cd_regime) VALUES ('1', 'Diurno');
MERGE INTO cse.t_tbregimes KEY (cd_regime) VALUES ('2', 'Pos-laboral');
MERGE INTO cse.t_tbregime_estudo KEY (cd_regime) VALUES ('TI', 'Tempo integral', 1, 'S');
MERGE INTO cse.t_tbregime_estudo KEY (cd_regime) VALUES ('TP', 'Tempo parcial', 2, 'S');
MERGE INTO cse.t_tbtipalu KEY (cd_tip_alu) VALUES (1, 'Normal');
MERGE INTO cse.t_tbtipalu KEY (cd_tip_alu) VALUES (2, 'Trabalhador-estudante');
MERGE INTO siges.t_tbciclos KEY (cd_ciclo) VALUES ('1', '1.o Ciclo', NULL);
MERGE INTO sia_optico.t_tbestados KEY (cd_estado) VALUES ('E', 'Em preenchimento');
MERGE INTO sia_optico.t_tbestados KEY (cd_estado) VALUES ('P', 'Pre-inscrita');
MERGE INTO siges.t_individuo (id_individuo, nm_completo, nr_bi) KEY (id_individuo) VALUES (97001, 'Ana Inscrita', '11223344');
MERGE INTO cse.t_cursos (cd_curso, nm_curso, cd_periocidade) KEY (cd_curso) VALUES (9701, 'Engenharia Informatica', 'S');
MERGE INTO cse.t_planos (cd_curso, cd_plano, nm_plano, cd_activo, cd_publico, ciclo_est, cd_exec_regras) KEY (cd_curso, cd_plano)
  VALUES (9701, 1, 'Plano 2020', 'S', 'S', '1', 'S');
-- another course, whose discipline the student may take as extracurricular
MERGE INTO cse.t_cursos (cd_curso, nm_curso) KEY (cd_curso) VALUES (9702, 'Matematica');
MERGE INTO cse.t_planos (cd_curso, cd_plano, nm_plano, cd_activo, cd_publico, ciclo_est) KEY (cd_curso, cd_plano)
  VALUES (9702, 1, 'Plano M', 'S', 'S', '1');
MERGE INTO cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_activo, cd_publico) KEY (cd_curso, cd_plano, cd_ramo)
  VALUES (9701, 1, 0, 'Tronco comum', 'S', 'S');
MERGE INTO cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_activo, cd_publico) KEY (cd_curso, cd_plano, cd_ramo)
  VALUES (9701, 1, 1, 'Redes', 'S', 'S');
MERGE INTO cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_plano, cd_ramo) KEY (cd_curso, cd_aluno)
  VALUES (9701, 9700001, 97001, 1, 0);
DELETE FROM cse.t_histalun WHERE cd_curso = 9701;
INSERT INTO cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano, cd_ramo, cd_regime)
  VALUES ('202324', 9701, 9700001, 1, 1, 0, '1');
-- three normal disciplines of the first semester (Fisica requires Algebra), one of the second, one of branch 1,
-- and one of course 9702
DELETE FROM cse.t_plandis WHERE cd_curso IN (9701, 9702);
INSERT INTO cse.t_plandis (cd_curso, cd_plano, cd_ramo, cd_discip, cd_a_s_cur, cd_duracao, nr_cre_eur)
  VALUES (9701, 1, 0, 970101, 1, '1S', 6), (9701, 1, 0, 970104, 1, '1S', 6), (9701, 1, 0, 970105, 1, '1S', 7.5),
  (9701, 1, 0, 970102, 2, '2S', 6), (9701, 1, 1, 970103, 2, '1S', 6), (9702, 1, 0, 970201, 1, '1S', 5);
DELETE FROM cse.t_precedencias WHERE cd_curso = 9701;
INSERT INTO cse.t_precedencias VALUES (9701, 1, 0, 970105, 970104);
MERGE INTO cse.t_tbdiscip (cd_discip, ds_discip) KEY (cd_discip) VALUES (970101, 'Programacao');
MERGE INTO cse.t_tbdiscip (cd_discip, ds_discip) KEY (cd_discip) VALUES (970102, 'Bases de Dados');
MERGE INTO cse.t_tbdiscip (cd_discip, ds_discip) KEY (cd_discip) VALUES (970103, 'Redes');
MERGE INTO cse.t_tbdiscip (cd_discip, ds_discip) KEY (cd_discip) VALUES (970104, 'Algebra');
MERGE INTO cse.t_tbdiscip (cd_discip, ds_discip) KEY (cd_discip) VALUES (970105, 'Fisica');
MERGE INTO cse.t_tbdiscip (cd_discip, ds_discip) KEY (cd_discip) VALUES (970201, 'Analise');
DELETE FROM sia_optico.t_pre_requisitos_mat WHERE nr_matricula IN (SELECT nr_matricula FROM sia_optico.t_matriculas WHERE cd_aluno = 9700001);
DELETE FROM sia_optico.t_pre_historico WHERE cd_aluno = 9700001;
DELETE FROM sia_optico.t_inscri WHERE nr_matricula IN (SELECT nr_matricula FROM sia_optico.t_matriculas WHERE cd_aluno = 9700001);
DELETE FROM sia_optico.t_matriculas WHERE cd_aluno = 9700001;
-- one pending ComQuest survey, not mandatory; the UL survey filled in
DELETE FROM comquest.t_inqueritos_aluno WHERE cd_aluno = 9700001;
INSERT INTO comquest.t_inqueritos_aluno VALUES (1, 9701, 9700001, 'N', 'N');
DELETE FROM inqueritos_ul.t_estado_inquerito WHERE cd_aluno = 9700001;
INSERT INTO inqueritos_ul.t_estado_inquerito VALUES (9701, 9700001, 'S');
