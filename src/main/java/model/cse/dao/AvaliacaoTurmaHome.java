package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;


/**
 * The evaluations of the classes of the subjects (cse.t_avaturma) in the seasons (cse.t_epoava).
 */
public abstract class AvaliacaoTurmaHome extends SigesOracleHome<AvaliacaoTurmaData> {

	/**
	 * Both finders share the Oracle home's FROM clause and argument builder, so they filter the
	 * same subjects and seasons.
	 */
	protected final static Class<AvaliacaoTurmaData> DATA_OBJECT_CLASS = AvaliacaoTurmaData.class;

	/**
	 * The season's evaluations of the classes of the subjects of a plan and branch (common trunk
	 * included), for a school year and a class when given, by year, subject and class.
	 */
	public abstract ArrayList<AvaliacaoTurmaData> findAvaliacoesByCursoTurma(String codCurso, String codPlano,
			String codRamo, String cdLectivo, String cdAvalia, String cdGruAva, String cdTurma) throws SQLException;

	/** The classes that have an evaluation of the season in the plan's subjects. */
	public abstract ArrayList<String> findTurmasByCurso(String codCurso, String codPlano, String codRamo,
			String cdLectivo, String cdAvalia, String cdGruAva) throws SQLException;
}
