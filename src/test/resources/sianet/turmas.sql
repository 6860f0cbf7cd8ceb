-- Class choice, on the rows of rows.sql: period 1S of 202425; Programacao (970101) with theory class T1
-- and the full practical class P1; Redes (970103) with T1, P1 of course 9701 and P2 of course 9702 (places exclusive
-- to their course); student 9700001's matricula (made by the hub) with both pre-enrolled.
DELETE FROM cse.t_turma WHERE cd_discip IN (970101, 970103);
INSERT INTO cse.t_turma (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso, cd_tipologia, nr_max_alu, nr_alu_ins)
  VALUES ('202425', '1S', 970101, 'T1', NULL, 'T', 30, 10), ('202425', '1S', 970101, 'P1', NULL, 'P', 20, 20),
  ('202425', '1S', 970103, 'T1', NULL, 'T', NULL, 0), ('202425', '1S', 970103, 'P1', 9701, 'P', 20, 5),
  ('202425', '1S', 970103, 'P2', 9702, 'P', 20, 0);
DELETE FROM cse.t_cse_configuracoes;
INSERT INTO cse.t_cse_configuracoes (vagas_exclusivas) VALUES ('S');
UPDATE sia_optico.t_configuracoes SET trancarTurmasAtrib = 'N';
DELETE FROM sia_optico.t_inscri WHERE nr_matricula IN (SELECT nr_matricula FROM sia_optico.t_matriculas WHERE cd_aluno = 9700001);
INSERT INTO sia_optico.t_inscri (cd_lectivo, nr_matricula, cd_duracao, cd_discip, cd_curso, cd_plano, cd_ramo, cd_a_s_cur,
  cd_tip_ins, cd_pendente, cd_estado) SELECT cd_lectivo, nr_matricula, '1S', d.cd, 9701, 1, d.ramo, 1, '1', 'P', 'I'
  FROM sia_optico.t_matriculas, (SELECT 970101 cd, 0 ramo FROM dual UNION ALL SELECT 970103, 1 FROM dual) d
  WHERE cd_aluno = 9700001;
