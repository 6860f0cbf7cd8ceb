/*
 * Lists a student's Multibanco payment references that are still valid, through one shared
 * instance whose getReferenciasValidasByAluno runs a single fixed query with the ordering the
 * caller gives.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import model.cxa.REFMBAlunoData;

import util.sql.OrderByClause;

/**
 * The Multibanco payment references of the students (cxa.t_ref_mb); one is valid until its limit date.
 */
public class REFMBAlunoOracleHome extends CxaOracleHome<REFMBAlunoData> {

	/**
	 * trunc(sysdate) drops the time of day, so a reference whose limit date is today still counts
	 * as valid.
	 */
	private static final String Q_VALIDAS = "select cd_curso CodCurso, cd_aluno CodAluno, nr_ref_mb RefMB, vl_ref Valor, "
			+ DESC + "(vl_ref) DescValor, dt_limite DataLimite from cxa.t_ref_mb where cd_aluno = ? and cd_curso = ? "
			+ "and dt_limite >= trunc(sysdate)";

	private static final REFMBAlunoOracleHome instance = new REFMBAlunoOracleHome();

	private REFMBAlunoOracleHome() {
		super(REFMBAlunoData.class);
	}

	public static REFMBAlunoOracleHome getHome() {
		return instance;
	}

	public ArrayList<REFMBAlunoData> getReferenciasValidasByAluno(String cdAluno, String cdCurso, OrderByClause orderBy)
			throws SQLException {
		// Arguments follow the placeholders: student code, then course code.
		return list(Q_VALIDAS, orderBy, new ArrayList<Object>(Arrays.asList(number(cdAluno), number(cdCurso))));
	}
}
