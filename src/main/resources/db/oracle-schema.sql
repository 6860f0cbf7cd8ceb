-- The SIGES (Oracle) tables that the homes' SQL names, with the columns it uses. Runs on the
-- Oracle stand-in (H2 in Oracle mode); every statement can run again.

-- Directory pages and the grade-review list (issue 3): school years and periods, institutions,
-- departments, subjects with their classes and teachers, published FUCs, review states.
CREATE SCHEMA IF NOT EXISTS siges;
CREATE SCHEMA IF NOT EXISTS cse;
CREATE SCHEMA IF NOT EXISTS csd;
CREATE SCHEMA IF NOT EXISTS fuc;
CREATE SCHEMA IF NOT EXISTS web_cse;
CREATE TABLE IF NOT EXISTS siges.t_lectivo (cd_lectivo VARCHAR2(6) PRIMARY KEY, dt_inicio DATE, dt_fim DATE);
CREATE TABLE IF NOT EXISTS cse.t_periodos (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), dt_inicio DATE,
  dt_fim DATE, PRIMARY KEY (cd_lectivo, cd_duracao));
CREATE TABLE IF NOT EXISTS siges.t_tbinstituic (cd_instituic NUMBER(6) PRIMARY KEY, ds_instituic VARCHAR2(200));
CREATE TABLE IF NOT EXISTS siges.t_tbdepart (cd_depart NUMBER(6) PRIMARY KEY, ds_depart VARCHAR2(200),
  cd_instituic NUMBER(6));
CREATE TABLE IF NOT EXISTS cse.t_tbdiscip (cd_discip NUMBER(10) PRIMARY KEY, ds_discip VARCHAR2(200),
  cd_instituic NUMBER(6), cd_depart NUMBER(6), cd_activa VARCHAR2(1));
CREATE TABLE IF NOT EXISTS cse.t_turma (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_discip NUMBER(10),
  cd_turma VARCHAR2(10), cd_curso NUMBER(6));
CREATE TABLE IF NOT EXISTS csd.t_doc_turma (cd_lectivo VARCHAR2(6), cd_duracao VARCHAR2(3), cd_discip NUMBER(10),
  cd_turma VARCHAR2(10), cd_docente NUMBER(10));
CREATE TABLE IF NOT EXISTS fuc.t_fuc (cd_lectivo VARCHAR2(6), cd_discip NUMBER(10), cd_publicada VARCHAR2(1));
CREATE TABLE IF NOT EXISTS web_cse.t_tbestados_revisao (cd_estado NUMBER(2) PRIMARY KEY, ds_estado VARCHAR2(100));
