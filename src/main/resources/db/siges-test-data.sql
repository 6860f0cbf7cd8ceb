-- Rows that model.test.cse.AlunoOracleTest expects (course 45 / student 9600366, course 1 /
-- student 1) and the code tables of the student record form (CSE-BOLETIM). model.test.AbstractTest
-- loads this file into the SIGES database of the settings before each test; it can run again.
DELETE FROM cse.t_alunos WHERE cd_curso = 45 AND cd_aluno = 9600366;
DELETE FROM cse.t_alunos WHERE cd_curso = 1 AND cd_aluno = 1;
DELETE FROM siges.t_individuo WHERE id_individuo IN (9600366, 1);
INSERT INTO cse.t_cursos (cd_curso, nm_curso, cd_instituic) SELECT 45, 'Engenharia Informática', 1 FROM dual
  WHERE NOT EXISTS (SELECT 1 FROM cse.t_cursos WHERE cd_curso = 45);
INSERT INTO cse.t_cursos (cd_curso, nm_curso, cd_instituic) SELECT 1, 'Matemática', 1 FROM dual
  WHERE NOT EXISTS (SELECT 1 FROM cse.t_cursos WHERE cd_curso = 1);
INSERT INTO siges.t_individuo (id_individuo, nm_completo, dt_nascimento, cd_sexo, cd_civil, cd_naciona, cd_natural,
  nr_bi, dt_emissao_bi, dt_validade_bi, cd_arq_bi, nr_contrib, cd_bfiscal, cd_pais_fiscal, nr_seg_social,
  dt_val_vacinas, ds_morada, cd_postal, cd_sub_pos, cd_freguesia, cd_pais_morada, nr_telefone, nr_telemovel,
  ds_email, ds_morada_fr, cd_post_fr, cd_sub_pos_fr, cd_freguesia_fr, cd_pais_mor_fer, nr_tel_fer)
  VALUES (9600366, 'Ana Maria Sousa', DATE '1978-05-12', 'F', 1, 1, '110603', '10203040', DATE '2005-03-01',
  DATE '2015-03-01', 1, '123456789', '3085', 1, '11223344556', DATE '2010-01-01', 'Rua das Flores, 10', '1000',
  '001', '110603', 1, '213000000', '910000000', 'ana.sousa@example.pt', 'Rua do Mar, 5', '4000', '322', '131201',
  1, '220000000');
INSERT INTO siges.t_individuo (id_individuo, nm_completo, dt_nascimento, cd_sexo, cd_civil, cd_naciona, nr_bi,
  nr_contrib, cd_pais_fiscal, ds_morada, cd_postal, cd_sub_pos, cd_freguesia, cd_pais_morada, ds_email)
  VALUES (1, 'Aluno Um', DATE '1980-01-02', 'M', 1, 1, '11111111', '111111110', 1, 'Avenida da Liberdade, 1 - 3',
  '1000', '001', '110610', 1, 'aluno.um@example.pt');
INSERT INTO cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_plano, cd_ramo, cd_conta, cd_situacao,
  nr_media_final, username_netpa, ds_password, nm_pai, nm_mae, cd_habilit_alu, cd_habilit_pai, cd_habilit_mae,
  cd_profissao, cd_profis_pai, cd_profis_mae, cd_sit_prof_alun, cd_deslocado, cd_proveni, cd_autoriz,
  estado_dados, cd_ensino_sec, cd_pais_proveni, cd_inst_habil_ant, cd_cur_habil_ant, cd_dur_curso)
  VALUES (45, 9600366, 9600366, 1, 0, 9600366, 1, 14.5, 'ana.sousa', 'ana', 'José Sousa', 'Maria Sousa', 1, 2, 3,
  112025, 112010, 112030, 1, 'N', 1, 1, 1, 1, 1, 8, 1, 'A');
INSERT INTO cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_plano, cd_ramo, cd_conta, cd_situacao,
  username_netpa, ds_password)
  VALUES (1, 1, 1, 1, 0, 1, 1, 'aluno.um', 'pass');
DELETE FROM siges.t_tbpaises WHERE cd_pais IN (1, 2, 3, 4);
INSERT INTO siges.t_tbpaises (cd_pais, ds_pais, ds_nacionalidade, cd_iso) VALUES (1, 'Portugal', 'Portuguesa', 'PT');
INSERT INTO siges.t_tbpaises (cd_pais, ds_pais, ds_nacionalidade, cd_iso) VALUES (2, 'Espanha', 'Espanhola', 'ES');
INSERT INTO siges.t_tbpaises (cd_pais, ds_pais, ds_nacionalidade, cd_iso) VALUES (3, 'França', 'Francesa', 'FR');
INSERT INTO siges.t_tbpaises (cd_pais, ds_pais, ds_nacionalidade, cd_iso) VALUES (4, 'Brasil', 'Brasileira', 'BR');
DELETE FROM siges.t_tbfreguesias WHERE cd_distrito IN ('11', '13');
DELETE FROM siges.t_tbconcelhos WHERE cd_distrito IN ('11', '13');
DELETE FROM siges.t_tbdistritos WHERE cd_distrito IN ('11', '13');
INSERT INTO siges.t_tbdistritos (cd_distrito, ds_distrito) VALUES ('11', 'Lisboa');
INSERT INTO siges.t_tbdistritos (cd_distrito, ds_distrito) VALUES ('13', 'Porto');
INSERT INTO siges.t_tbconcelhos (cd_distrito, cd_concelho, ds_concelho) VALUES ('11', '06', 'Lisboa');
INSERT INTO siges.t_tbconcelhos (cd_distrito, cd_concelho, ds_concelho) VALUES ('13', '12', 'Porto');
INSERT INTO siges.t_tbfreguesias (cd_distrito, cd_concelho, cd_freguesia, ds_freguesia) VALUES ('11', '06', '03', 'Belém');
INSERT INTO siges.t_tbfreguesias (cd_distrito, cd_concelho, cd_freguesia, ds_freguesia) VALUES ('11', '06', '10', 'Alvalade');
INSERT INTO siges.t_tbfreguesias (cd_distrito, cd_concelho, cd_freguesia, ds_freguesia) VALUES ('13', '12', '01', 'Bonfim');
DELETE FROM siges.t_tbcodpostal WHERE cd_postal IN ('1000', '4000');
INSERT INTO siges.t_tbcodpostal (cd_postal, cd_sub_pos, ds_local) VALUES ('1000', '001', 'Lisboa');
INSERT INTO siges.t_tbcodpostal (cd_postal, cd_sub_pos, ds_local) VALUES ('4000', '322', 'Porto');
DELETE FROM siges.t_tbprofissoes WHERE cd_profissao IN (112010, 112025, 112030);
INSERT INTO siges.t_tbprofissoes (cd_profissao, ds_profissao, cd_grupo_prof) VALUES (112010, 'Professor', 1);
INSERT INTO siges.t_tbprofissoes (cd_profissao, ds_profissao, cd_grupo_prof) VALUES (112025, 'Engenheiro informático', 2);
INSERT INTO siges.t_tbprofissoes (cd_profissao, ds_profissao, cd_grupo_prof) VALUES (112030, 'Médico', 1);
DELETE FROM cse.t_tbhabilitacoes WHERE cd_habilitacao IN (1, 2, 3);
INSERT INTO cse.t_tbhabilitacoes (cd_habilitacao, ds_habilitacao, ensino_superior) VALUES (1, 'Ensino secundário', 'N');
INSERT INTO cse.t_tbhabilitacoes (cd_habilitacao, ds_habilitacao, ensino_superior) VALUES (2, 'Licenciatura', 'S');
INSERT INTO cse.t_tbhabilitacoes (cd_habilitacao, ds_habilitacao, ensino_superior) VALUES (3, 'Mestrado', 'S');
DELETE FROM cse.t_tbcur_proveni WHERE cd_instituic IN (8, 20);
DELETE FROM cse.t_tbinst_proveni WHERE cd_instituic IN (8, 20);
INSERT INTO cse.t_tbinst_proveni (cd_instituic, ds_instituic, ensino_superior) VALUES (8, 'Escola Secundária de Camões', 'N');
INSERT INTO cse.t_tbinst_proveni (cd_instituic, ds_instituic, ensino_superior) VALUES (20, 'Universidade de Lisboa', 'S');
INSERT INTO cse.t_tbcur_proveni (cd_instituic, cd_curso, ds_curso) VALUES (8, 1, 'Ciências e Tecnologias');
INSERT INTO cse.t_tbcur_proveni (cd_instituic, cd_curso, ds_curso) VALUES (20, 1, 'Matemática');
