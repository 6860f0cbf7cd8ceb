-- Timetable rows (HorariosTest): institution 8101's year 201920 (weekdays, 08:00-12:00 in 1-hour cells),
-- teacher 8170's Algebra T1 on Mondays 08:00 (2 cells) and Physics P2 on Wednesdays 10:00 in period P1,
-- Algebra T1 on Fridays in P2; student 81019001 of course 8145 enrolled in both (S1), single class TU1
-- made of them; dated lessons in the weeks of 7 and 14 October 2019, the Monday of the first with a summary.
DELETE FROM csh.t_config_inst WHERE cd_instituic = 8101;
DELETE FROM csh.t_dias_semana WHERE cd_instituic = 8101;
DELETE FROM csh.t_periodos WHERE cd_instituic = 8101;
DELETE FROM csh.t_aulas WHERE cd_instituic = 8101;
DELETE FROM csh.t_ocupacoes WHERE campo_referencia = 8101;
DELETE FROM csh.t_config_csh;
INSERT INTO csh.t_config_csh VALUES ('N');
MERGE INTO siges.t_lectivo KEY (cd_lectivo) VALUES ('201920', DATE '2019-09-01', DATE '2020-08-31');
MERGE INTO siges.t_tbinstituic (cd_instituic, ds_instituic) KEY (cd_instituic) VALUES (8101, 'Escola CSH');
INSERT INTO csh.t_config_inst VALUES (8101, '201920', 60, 480, 720, 8101);
INSERT INTO csh.t_dias_semana VALUES (8101, '201920', 2, 'Segunda'), (8101, '201920', 3, 'Terca'),
  (8101, '201920', 4, 'Quarta'), (8101, '201920', 5, 'Quinta'), (8101, '201920', 6, 'Sexta');
INSERT INTO csh.t_periodos VALUES (8101, '201920', 'P1', '1 Semestre', DATE '2019-09-01', DATE '2020-01-31'),
  (8101, '201920', 'P2', '2 Semestre', DATE '2020-02-01', DATE '2020-07-31');
MERGE INTO csh.t_tbtipo_aula KEY (cd_tipo_aula) VALUES ('T', 'Teorica', 'S'), ('P', 'Pratica', 'S');
MERGE INTO cse.t_tbdiscip (cd_discip, ds_discip, cd_instituic, cd_depart) KEY (cd_discip) VALUES
  (81011, 'Algebra CSH', 8101, 81), (81012, 'Fisica CSH', 8101, 81);
MERGE INTO siges.t_individuo (id_individuo, nm_completo) KEY (id_individuo) VALUES
  (81017001, 'Ana Docente'), (81019001, 'Rui Aluno');
MERGE INTO csp.t_funcionarios (cd_funcionario, id_individuo, nm_abreviado, cd_depart) KEY (cd_funcionario)
  VALUES (8170, 81017001, 'A. Docente', 81);
INSERT INTO csh.t_aulas VALUES (810101, 8101, '201920', 'P1', 'S1', 81011, 'T1', 8170, 'Sala 1', 'T', 2, 480, 2),
  (810102, 8101, '201920', 'P1', 'S1', 81012, 'P2', 8170, null, 'P', 4, 600, 1),
  (810103, 8101, '201920', 'P2', 'S2', 81011, 'T1', 8170, null, 'T', 6, 480, 1);
INSERT INTO csh.t_ocupacoes (nr_ocupacao, nr_detalhe, campo_referencia, dt_ocupacao, cd_sumario) VALUES
  (1, 810101, 8101, DATE '2019-10-07', 5001), (2, 810102, 8101, DATE '2019-10-09', null),
  (3, 810101, 8101, DATE '2019-10-14', null), (4, 810102, 8101, DATE '2019-10-16', null);
DELETE FROM cse.t_inscri WHERE cd_curso = 8145;
INSERT INTO cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_turma_t, cd_turma_p)
  VALUES ('201920', 'S1', 8145, 81019001, 81011, 'T1', null), ('201920', 'S1', 8145, 81019001, 81012, null, 'P2');
MERGE INTO cse.t_cursos (cd_curso, nm_curso, cd_instituic) KEY (cd_curso) VALUES (8145, 'Curso CSH', 8101);
MERGE INTO cse.t_alunos (cd_curso, cd_aluno, id_individuo) KEY (cd_curso, cd_aluno) VALUES (8145, 81019001, 81019001);
DELETE FROM cse.t_histalun WHERE cd_curso = 8145;
INSERT INTO cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_plano, cd_ramo) VALUES ('201920', 8145, 81019001, 1, 0);
DELETE FROM cse.t_turmas_unicas WHERE cd_curso = 8145;
INSERT INTO cse.t_turmas_unicas (cd_lectivo, cd_turma_unica, cd_curso, cd_discip, cd_turma) VALUES
  ('201920', 'TU1', 8145, 81011, 'T1'), ('201920', 'TU1', 8145, 81012, 'P2');
MERGE INTO cse.t_planos (cd_curso, cd_plano, nm_plano, cd_activo, cd_publico) KEY (cd_curso, cd_plano)
  VALUES (8145, 1, 'Plano CSH', 'S', 'S');
MERGE INTO cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_activo, cd_publico) KEY (cd_curso, cd_plano, cd_ramo)
  VALUES (8145, 1, 0, 'Tronco comum', 'S', 'S');
DELETE FROM cse.t_turma WHERE cd_curso = 8145;
INSERT INTO cse.t_turma (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso) VALUES ('201920', 'S1', 81011, 'T1', 8145);
