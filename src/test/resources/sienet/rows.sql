-- Exam enrolment rows: student 950001 of course 9501 (login alunosie) in year 999901.
-- Season 95-1 (web validation, fee 9501): Analise, Algebra (which breaks rule 9501) and Fisica (exam
-- tomorrow, past the enrolment deadline), class T1 each. Season 95-2 (no web validation, the student
-- picks the class): Analise in classes T1 and T2.
-- Staff: employee 96001 (login funcsie) of the course's institution 9501.
DELETE FROM cse.t_periodos WHERE cd_lectivo = '999901';
DELETE FROM siges.t_lectivo WHERE cd_lectivo = '999901';
DELETE FROM cse.t_tbdiscip WHERE cd_discip BETWEEN 95011 AND 95013;
DELETE FROM cse.t_epoava WHERE cd_gru_ava = 95;
DELETE FROM cse.t_avaturma WHERE cd_gru_ava = 95;
DELETE FROM cxa.t_emolumentos WHERE cd_emolumento = 9501;
DELETE FROM siges.t_individuo WHERE id_individuo IN (950001, 950002);
DELETE FROM siges.t_tbinstituic WHERE cd_instituic = 9501;
DELETE FROM csp.t_funcionarios WHERE cd_funcionario = 96001;
DELETE FROM web_sie.t_regras_exame WHERE cd_regra = 9501;
DELETE FROM cse.t_cursos WHERE cd_curso = 9501;
DELETE FROM cse.t_alunos WHERE cd_curso = 9501;
DELETE FROM cse.t_inscri WHERE cd_curso = 9501;
DELETE FROM web_sie.t_inscri_exames WHERE cd_curso = 9501;
DELETE FROM cse.t_avalunos WHERE cd_curso = 9501;
MERGE INTO web_sie.t_tbstatus_exame KEY (cd_sta_insc_exam) VALUES (1, 'Pendente', 'P');
MERGE INTO web_sie.t_tbstatus_exame KEY (cd_sta_insc_exam) VALUES (5, 'Validada', 'V');
MERGE INTO cse.t_tbsta_epo KEY (cd_sta_epo) VALUES (6, 'Inscrito', 'N');
INSERT INTO siges.t_lectivo VALUES ('999901', sysdate - 100, sysdate + 100);
INSERT INTO cse.t_periodos VALUES ('999901', 'S1', sysdate - 60, sysdate + 60);
INSERT INTO siges.t_individuo (id_individuo, nm_completo) VALUES (950001, 'Aluna dos Exames'), (950002, 'Funcionario dos Exames');
INSERT INTO siges.t_tbinstituic (cd_instituic, ds_instituic) VALUES (9501, 'Escola dos Exames');
INSERT INTO csp.t_funcionarios (cd_funcionario, id_individuo, cd_instituic) VALUES (96001, 950002, 9501);
INSERT INTO cse.t_cursos (cd_curso, nm_curso, cd_instituic) VALUES (9501, 'Curso dos Exames', 9501);
INSERT INTO cse.t_alunos (cd_curso, cd_aluno, id_individuo) VALUES (9501, 950001, 950001);
INSERT INTO cse.t_tbdiscip (cd_discip, ds_discip) VALUES (95011, 'Analise'), (95012, 'Algebra'), (95013, 'Fisica');
INSERT INTO cse.t_epoava (cd_gru_ava, cd_avalia, ds_avalia, cd_validacao_web, cd_emolumento, pode_escolher_turmas)
  VALUES (95, 1, 'Epoca de recurso', 'S', 9501, 'N'), (95, 2, 'Epoca especial', 'N', NULL, 'S');
INSERT INTO cxa.t_emolumentos (cd_emolumento, ds_emolumento, vl_emolumento) VALUES (9501, 'Exame de recurso', 12.5);
INSERT INTO web_sie.t_regras_exame VALUES (9501, 'Algebra sem exame de recurso', 'D', 95, 1, 95012, 0);
INSERT INTO cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip)
  VALUES ('999901', 'S1', 9501, 950001, 95011), ('999901', 'S1', 9501, 950001, 95012), ('999901', 'S1', 9501, 950001, 95013);
INSERT INTO cse.t_avaturma VALUES ('999901', 'S1', 95011, 'T1', 95, 1, trunc(sysdate) + 30, 100, trunc(sysdate) - 5, trunc(sysdate) + 5),
  ('999901', 'S1', 95012, 'T1', 95, 1, trunc(sysdate) + 30, 100, trunc(sysdate) - 5, trunc(sysdate) + 5),
  ('999901', 'S1', 95013, 'T1', 95, 1, trunc(sysdate) + 1, 100, trunc(sysdate) - 5, trunc(sysdate) + 5),
  ('999901', 'S1', 95011, 'T1', 95, 2, trunc(sysdate) + 30, 100, trunc(sysdate) - 5, trunc(sysdate) + 5),
  ('999901', 'S1', 95011, 'T2', 95, 2, trunc(sysdate) + 31, 100, trunc(sysdate) - 5, trunc(sysdate) + 5);
