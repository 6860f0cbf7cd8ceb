-- Enrolment wizard's end: student 9700001 (alunosia) of rows.sql pre-enrolled in 202425 in two
-- disciplines with their classes, validated; a Multibanco reference; the bank's consent and its answer
MERGE INTO sia_optico.t_tbestados KEY (cd_estado) VALUES ('F', 'Finalizada');
UPDATE sia_optico.t_configuracoes SET ignorarPrenchBoletimMatr = 'N', imprimirRefMB = 'S', escTurmasImpComprovativo = 'S', escTurmasImpComprovativoDup = 'S', escTurmasImpPlanoPag = 'S';
DELETE FROM sia_optico.t_inscri WHERE nr_matricula = 9700001;
DELETE FROM sia_optico.t_pre_historico WHERE cd_aluno = 9700001;
DELETE FROM sia_optico.t_matriculas WHERE cd_aluno = 9700001;
DELETE FROM sia_optico.t_documentos_imprimir WHERE nr_matricula = 9700001;
DELETE FROM cse.t_inscri WHERE cd_aluno = 9700001;
DELETE FROM cse.t_histalun WHERE cd_aluno = 9700001 AND cd_lectivo = '202425';
DELETE FROM cse.t_documentos_aluno WHERE cd_aluno = 9700001;
INSERT INTO sia_optico.t_matriculas (cd_lectivo, nr_matricula, cd_curso, cd_aluno, periodo, cd_estado, dt_estado, reinscricao, nr_tentativa, validou_termos, validou_pre_req) VALUES ('202425', 9700001, 9701, 9700001, '', 'P', sysdate, 'N', 1, 'S', 'S');
INSERT INTO sia_optico.t_pre_historico (id_pre_historico, cd_lectivo, cd_curso, cd_aluno, nr_matricula, ciclo, cd_a_s_cur, cd_plano, cd_ramo, cd_regime, cd_periocidade) VALUES (9700001, '202425', 9701, 9700001, 9700001, '1', 1, 1, 0, '1', 'S');
INSERT INTO sia_optico.t_inscri (cd_lectivo, nr_matricula, cd_duracao, cd_discip, cd_curso, cd_plano, cd_ramo, cd_a_s_cur, cd_pendente, cd_estado, nr_tentativa, cd_turma_t, cd_turma_p) VALUES ('202425', 9700001, '1S', 970101, 9701, 1, 0, 1, 'N', 'I', 1, 'T1', 'P2'), ('202425', 9700001, '2S', 970102, 9701, 1, 0, 1, 'N', 'I', 1, 'T3', NULL);
DELETE FROM cxa.t_ref_mb WHERE cd_aluno = 9700001;
INSERT INTO cxa.t_ref_mb VALUES (9701, 9700001, 123456789, 697, DATE '2099-12-31');
MERGE INTO cgd.t_consentimentos KEY (id_individuo) VALUES ('97001', 'S');
DELETE FROM cgd.t_ies_alunos WHERE cd_aluno = 9700001;
INSERT INTO cgd.t_ies_alunos VALUES ('202425', 9701, 9700001, 'ERRO_NIF');
