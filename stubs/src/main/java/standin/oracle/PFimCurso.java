package standin.oracle;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import model.cse.dao.SigesStatements;

/**
 * Stand-in for the SIGES stored package CSE.P_FIM_CURSO (end-of-course figures per scientific
 * area), as H2 aliases in schema P_FIM_CURSO. A plan's subjects and their area and ECTS are in
 * cse.t_plandis; a subject counts as approved when the student's final grade (cse.t_inscri) is 10
 * or more.
 * <p>
 * End-of-course control items (cse.t_controlo_fcur, item types in cse.t_tbitens_fcur): an item's
 * limit is the sum of its values (vl_valor) over its indexes for the course, plan, branch and cycle;
 * the student's value is the ECTS of the student's approved subjects of the plan (branch or common
 * trunk) enrolled up to the given school year, only the item's subject (cd_dis_act) when it has one;
 * the item is met when the value reaches the limit, or for an item of type MAX stays within it. The
 * last function, VALIDAR_ITENS_CONT_FCUR, is CSE.P_VALIDACAO_REGRAS's.
 */
public final class PFimCurso {

	private static final String Q_PLAN_SUBJECTS = "select cd_discip, max(nr_cre_eur) from cse.t_plandis "
			+ "where cd_curso = ? and cd_plano = ? and cd_area = ? and (cd_ramo = ? or (cd_ramo = 0 and ? = 'S')) "
			+ "group by cd_discip";
	private static final String Q_STUDENT_SUBJECTS = "select i.cd_discip, max(p.nr_cre_eur) from cse.t_inscri i, "
			+ "cse.t_plandis p where p.cd_curso = i.cd_curso and p.cd_discip = i.cd_discip and i.cd_curso = ? "
			+ "and i.cd_aluno = ? and p.cd_area = ? group by i.cd_discip";
	private static final String Q_APPROVED = "select count(*), nvl(sum(cre), 0), "
			+ "nvl(sum(case when tip = 'O' then cre end), 0), nvl(sum(case when tip = 'O' then null else cre end), 0) "
			+ "from (select i.cd_discip, max(p.nr_cre_eur) cre, max(p.cd_tip_dis) tip from cse.t_inscri i, cse.t_plandis p "
			+ "where p.cd_curso = i.cd_curso and p.cd_discip = i.cd_discip and i.cd_curso = ? and i.cd_aluno = ? "
			+ "and p.cd_area = ? and i.nr_nota_fim >= 10 group by i.cd_discip)";

	private PFimCurso() {
	}

	private static PreparedStatement statement(Connection conn, String sql, Object... args) throws SQLException {
		return SigesStatements.bind(conn.prepareStatement(sql), args);
	}

	/** The subjects of the area (and their ECTS) in the plan's branch, with the common trunk (branch 0) when trunk is 'S'. */
	private static Map<Object, BigDecimal> subjects(Connection conn, int curso, int plano, int ramo, int area,
			String trunk, int cursoAluno, long aluno) throws SQLException {
		Map<Object, BigDecimal> subjects = new LinkedHashMap<Object, BigDecimal>();
		try (PreparedStatement ps = statement(conn, Q_PLAN_SUBJECTS, curso, plano, area, ramo, trunk);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				subjects.put(rs.getObject(1), rs.getBigDecimal(2));
			}
		}
		// With a student, the subjects of the area the student enrolled in count too.
		if (aluno > 0) {
			try (PreparedStatement ps = statement(conn, Q_STUDENT_SUBJECTS, cursoAluno, aluno, area);
					ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					subjects.putIfAbsent(rs.getObject(1), rs.getBigDecimal(2));
				}
			}
		}
		return subjects;
	}

	private static BigDecimal sum(Map<Object, BigDecimal> subjects) {
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal ects : subjects.values()) {
			total = ects == null ? total : total.add(ects);
		}
		return total;
	}

	/** TOTAL_DISCIP_AREA(curso, plano, ramo, area, trunk): subjects of the area in the plan. */
	public static long totalDiscipArea(Connection conn, int curso, int plano, int ramo, int area, String trunk)
			throws SQLException {
		return subjects(conn, curso, plano, ramo, area, trunk, 0, 0).size();
	}

	/** TOTAL_DISCIP_AREA(curso, plano, ramo, area, trunk, cursoAluno, aluno): with the student's subjects. */
	public static long totalDiscipArea(Connection conn, int curso, int plano, int ramo, int area, String trunk,
			int cursoAluno, long aluno) throws SQLException {
		return subjects(conn, curso, plano, ramo, area, trunk, cursoAluno, aluno).size();
	}

	/** TOTAL_CREDITOS_AREA(curso, plano, ramo, area): ECTS of the area's subjects, common trunk included. */
	public static BigDecimal totalCreditosArea(Connection conn, int curso, int plano, int ramo, int area)
			throws SQLException {
		return sum(subjects(conn, curso, plano, ramo, area, "S", 0, 0));
	}

	/** TOTAL_CREDITOS_AREA(curso, plano, ramo, area, trunk, cursoAluno, aluno). */
	public static BigDecimal totalCreditosArea(Connection conn, int curso, int plano, int ramo, int area,
			String trunk, int cursoAluno, long aluno) throws SQLException {
		return sum(subjects(conn, curso, plano, ramo, area, trunk, cursoAluno, aluno));
	}

	/** Approved subjects of the student in the area: count, ECTS, mandatory ECTS, optional ECTS. */
	private static BigDecimal[] approved(Connection conn, int curso, long aluno, int area) throws SQLException {
		try (PreparedStatement ps = statement(conn, Q_APPROVED, curso, aluno, area); ResultSet rs = ps.executeQuery()) {
			rs.next();
			return new BigDecimal[] { rs.getBigDecimal(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4) };
		}
	}

	/** TOTAL_DISCIP_AREA_APROVADAS(curso, aluno, area). */
	public static long totalDiscipAreaAprovadas(Connection conn, int curso, long aluno, int area) throws SQLException {
		return approved(conn, curso, aluno, area)[0].longValue();
	}

	/** TOTAL_CREDITOS_AREA_APROVADOS(curso, aluno, area). */
	public static BigDecimal totalCreditosAreaAprovados(Connection conn, int curso, long aluno, int area)
			throws SQLException {
		return approved(conn, curso, aluno, area)[1];
	}

	/**
	 * ACTUALIZAR_INFO_AREA(curso, aluno): rewrites the student's computed rows of CSE.T_TOT_ECTS_AREAS,
	 * one per area of the student's plan and branch (common trunk included): approved ECTS (mandatory
	 * and optional), approved subjects, the area's ECTS limits and the completion against the minimum.
	 */
	public static void actualizarInfoArea(Connection conn, int curso, long aluno) throws SQLException {
		try (PreparedStatement del = statement(conn,
				"delete from cse.t_tot_ects_areas where cd_curso = ? and cd_aluno = ? and automatico = 'S'", curso, aluno)) {
			del.executeUpdate();
		}
		String areas = "select pa.cd_area, pa.cd_ciclo, pa.nr_min_cre, pa.nr_max_cre from cse.t_planarea pa, cse.t_alunos a "
				+ "where a.cd_curso = ? and a.cd_aluno = ? and pa.cd_curso = a.cd_curso and pa.cd_plano = a.cd_plano "
				+ "and pa.cd_ramo in (0, a.cd_ramo) order by pa.cd_ciclo, pa.cd_area";
		String insert = "insert into cse.t_tot_ects_areas (cd_curso, cd_aluno, cd_area, ciclo, total, automatico, "
				+ "dt_actualizacao, username, perc_completo, ects_obrig, ects_opcao, num_uc, ects_min, ects_max) "
				+ "values (?, ?, ?, ?, ?, 'S', sysdate, ?, ?, ?, ?, ?, ?, ?)";
		try (PreparedStatement ps = statement(conn, areas, curso, aluno); ResultSet rs = ps.executeQuery();
				PreparedStatement ins = conn.prepareStatement(insert)) {
			while (rs.next()) {
				int area = rs.getInt(1);
				String ciclo = rs.getString(2);
				BigDecimal min = rs.getBigDecimal(3);
				BigDecimal[] done = approved(conn, curso, aluno, area);
				int perc = min == null || min.signum() == 0 ? (done[1].signum() > 0 ? 100 : 0)
						: Math.min(100, done[1].multiply(BigDecimal.valueOf(100)).divide(min, 0, BigDecimal.ROUND_DOWN).intValue());
				Object[] values = { curso, aluno, area, "T".equals(ciclo) ? null : ciclo, done[1],
						conn.getMetaData().getUserName(), perc + "%", done[2], done[3], done[0], min, rs.getBigDecimal(4) };
				SigesStatements.bind(ins, values).executeUpdate();
			}
		}
	}

	/** DEVOLVE_DS_TBITENS_FCUR(item): the item's description. */
	public static String devolveDsTbitensFcur(Connection conn, int item) throws SQLException {
		try (PreparedStatement ps = statement(conn, "select ds_item from cse.t_tbitens_fcur where cd_item = ?", item);
				ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** VALOR_LIMITE_ITEM_FIM_CURSO(curso, plano, ramo, ciclo, item): the item's limit. */
	public static BigDecimal valorLimiteItemFimCurso(Connection conn, int curso, int plano, int ramo, String ciclo,
			int item) throws SQLException {
		try (PreparedStatement ps = statement(conn, "select sum(vl_valor) from cse.t_controlo_fcur where cd_curso = ? "
				+ "and cd_plano = ? and cd_ramo = ? and cd_ciclo = ? and cd_item = ?", curso, plano, ramo, ciclo, item);
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getBigDecimal(1);
		}
	}

	/**
	 * VALOR_ITEM_CONT_FCUR(aluno, curso, plano, ramo, ciclo, item, disAct, fonte, asCurricular, lectivo):
	 * the student's value for the item; fonte VWINSCRI names the enrolments (cse.t_inscri).
	 */
	public static BigDecimal valorItemContFcur(Connection conn, long aluno, int curso, int plano, int ramo,
			String ciclo, int item, Long disAct, String fonte, String asCurricular, String lectivo) throws SQLException {
		String sql = "select nvl(sum(cre), 0) from (select i.cd_discip, max(p.nr_cre_eur) cre from cse.t_inscri i, "
				+ "cse.t_plandis p where p.cd_curso = i.cd_curso and p.cd_discip = i.cd_discip and p.cd_plano = ? "
				+ "and p.cd_ramo in (0, ?) and i.cd_curso = ? and i.cd_aluno = ? and i.nr_nota_fim >= 10 "
				+ "and i.cd_lectivo <= nvl(?, i.cd_lectivo) and i.cd_discip = nvl(?, i.cd_discip) group by i.cd_discip)";
		try (PreparedStatement ps = statement(conn, sql, plano, ramo, curso, aluno, lectivo, disAct);
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getBigDecimal(1);
		}
	}

	/** ITEM_CONT_FCUR_VALIDO(curso, plano, ramo, ciclo, item, limite, valor): 'S' when the item is met, else 'N'. */
	public static String itemContFcurValido(Connection conn, int curso, int plano, int ramo, String ciclo, int item,
			BigDecimal limite, BigDecimal valor) throws SQLException {
		if (limite == null || valor == null) return "N";
		String tipo;
		try (PreparedStatement ps = statement(conn, "select cd_tipo from cse.t_tbitens_fcur where cd_item = ?", item);
				ResultSet rs = ps.executeQuery()) {
			tipo = rs.next() ? rs.getString(1) : null;
		}
		int cmp = valor.compareTo(limite);
		return ("MAX".equals(tipo) ? cmp <= 0 : cmp >= 0) ? "S" : "N";
	}

	/**
	 * CSE.P_VALIDACAO_REGRAS.VALIDAR_ITENS_CONT_FCUR(aluno, curso, plano, ramo, fonte, ciclo, lectivo):
	 * 'S' when the student meets every item of the cycle, else 'N'.
	 */
	public static String validarItensContFcur(Connection conn, long aluno, int curso, int plano, int ramo,
			String fonte, String ciclo, String lectivo) throws SQLException {
		try (PreparedStatement ps = statement(conn, "select cd_item, cd_dis_act from cse.t_controlo_fcur where cd_curso = ? "
				+ "and cd_plano = ? and cd_ramo = ? and cd_ciclo = ?", curso, plano, ramo, ciclo);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				int item = rs.getInt(1);
				Long disAct = rs.getObject(2) == null ? null : rs.getLong(2);
				BigDecimal valor = valorItemContFcur(conn, aluno, curso, plano, ramo, ciclo, item, disAct, fonte, null, lectivo);
				if ("N".equals(itemContFcurValido(conn, curso, plano, ramo, ciclo, item,
						valorLimiteItemFimCurso(conn, curso, plano, ramo, ciclo, item), valor))) return "N";
			}
		}
		return "S";
	}
}
