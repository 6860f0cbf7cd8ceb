/*
 * Queries and charges the items of a current account in cxa.t_itens_conta. Most methods build
 * their SQL by appending fixed filter fragments to one shared item select, then pass it with its
 * arguments to the inherited count, list, one, value and update helpers. The fragments cover
 * tuition only, still owed, due within a number of days, reference and receipt. The bind arguments
 * must follow the order in which the fragments place their placeholders. Debt totals come back as
 * a BigDecimal with the DESC-wrapped text beside it, and inserts number items per account from the
 * next id_item.
 */
package model.cxa.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.cxa.ItemContaCorrenteData;

import util.sql.OrderByClause;

/**
 * The items of the current accounts (cxa.t_itens_conta): id_item within the account cd_conta,
 * vl_total charged and vl_divida still owed (paid = total - debt). Types: P tuition, E fee,
 * D document, C other charge, M penalty.
 */
public class ItemContaCorrenteOracleHome extends CxaOracleHome<ItemContaCorrenteData> {

	/**
	 * The account's item select, always with cd_conta as its first placeholder. Null amounts are
	 * read as 0: an item with vl_total 100 and vl_divida 40 gives Total 100, TotalPago 60 and
	 * TotalDivida 40, each with a DESC-wrapped companion column. cd_produto is split by type, so
	 * CodPropina is set only for type P and CodEmolumento only for type E; other types leave both
	 * null.
	 */
	private static final String Q_ITEM = "select i.cd_conta CodConta, i.id_item ItemConta, i.ds_item Descricao, "
			+ "i.cd_tipo_item Tipo, i.dt_item DataItem, i.dt_vencimento DataVencimento, "
			+ "to_char(i.dt_vencimento, 'DD-MM-YYYY') DataVencimentoFormato3, nvl(i.vl_total, 0) Total, "
			+ DESC + "(nvl(i.vl_total, 0)) DescTotal, nvl(i.vl_total, 0) - nvl(i.vl_divida, 0) TotalPago, "
			+ DESC + "(nvl(i.vl_total, 0) - nvl(i.vl_divida, 0)) DescTotalPago, nvl(i.vl_divida, 0) TotalDivida, "
			+ DESC + "(nvl(i.vl_divida, 0)) DescTotalDivida, nvl(i.vl_total, 0) ValorMontante, "
			+ DESC + "(nvl(i.vl_total, 0)) DescValorMontante, i.cd_lect_alu AnoLectivo, i.cd_preco CodPreco, "
			+ "case when i.cd_tipo_item = 'P' then i.cd_produto end CodPropina, "
			+ "case when i.cd_tipo_item = 'E' then i.cd_produto end CodEmolumento, i.cd_modalidade CodModalidade, "
			+ "i.nr_item NumItem, i.nr_prestacao NumPrestacao, i.id_origem IdOrigem, i.cd_documento CodDocumento, "
			+ "i.nr_ref_mb RefMB, i.dt_limite_mb DataLimiteRefMB, i.cd_moeda CodMoeda from cxa.t_itens_conta i "
			+ "where i.cd_conta = ?";
	/**
	 * Still owed: a null debt counts as 0 and so drops out.
	 */
	private static final String IN_DEBT = " and nvl(i.vl_divida, 0) > 0";
	private static final String PROPINAS = " and i.cd_tipo_item = 'P'";
	/**
	 * Takes dias as its one placeholder. With dias 30 it keeps items due from today at midnight up
	 * to 30 days later, both ends included. A null dias makes the upper bound null, so no item
	 * passes.
	 */
	private static final String DUE_WITHIN = " and i.dt_vencimento >= trunc(sysdate) and i.dt_vencimento <= trunc(sysdate) + cast(? as number)";
	/**
	 * Keeps the items listed in receipt nr_receb of the same account.
	 */
	private static final String BY_RECEB = " and exists (select 1 from cxa.t_itens_receb r where r.cd_conta = i.cd_conta "
			+ "and r.id_item = i.id_item and r.nr_receb = ?)";
	private static final String BY_REF_MB = " and i.nr_ref_mb = ?";
	/**
	 * An unexpired reference, with its limit today or later, on an item still owed; it adds no
	 * placeholder.
	 */
	private static final String VALID_REF_MB = " and i.dt_limite_mb >= trunc(sysdate)" + IN_DEBT;
	/**
	 * Total debt of one account's items, with cd_conta as its only placeholder; callers append a
	 * type filter. When no row matches, the raw sum is null, while the second column goes through
	 * nvl before DESC.
	 */
	private static final String Q_SUM = "select sum(i.vl_divida), " + DESC + "(nvl(sum(i.vl_divida), 0)) "
			+ "from cxa.t_itens_conta i where i.cd_conta = ?" + IN_DEBT;
	/**
	 * Penalties that already apply to the tuition items still owed. Each t_multas row that matches
	 * an item's school year, price table, tuition, modality, item and instalment, and whose
	 * dt_data is not later than now, adds its vl_multa. An item with two such rows therefore
	 * counts twice.
	 */
	private static final String Q_PREVISAO_MULTAS = "select " + DESC + "(nvl(sum(m.vl_multa), 0)) from cxa.t_itens_conta i, "
			+ "cxa.t_multas m where i.cd_conta = ?" + IN_DEBT + PROPINAS + " and m.cd_lectivo = i.cd_lect_alu "
			+ "and m.cd_preco = i.cd_preco and m.cd_propina = i.cd_produto and m.cd_modalidade = i.cd_modalidade "
			+ "and m.nr_item = i.nr_item and m.nr_prestacao = i.nr_prestacao and m.dt_data <= sysdate";
	/**
	 * One row per school year with the total and the debt of its tuition items still owed, in year
	 * order.
	 */
	private static final String Q_GROUP_BY_ANO = "select i.cd_lect_alu AnoLectivo, sum(nvl(i.vl_total, 0)) Total, "
			+ DESC + "(sum(nvl(i.vl_total, 0))) DescTotal, sum(nvl(i.vl_divida, 0)) TotalDivida, "
			+ DESC + "(sum(nvl(i.vl_divida, 0))) DescTotalDivida from cxa.t_itens_conta i where i.cd_conta = ?"
			+ PROPINAS + IN_DEBT + " group by i.cd_lect_alu order by i.cd_lect_alu";
	/**
	 * Each distinct reference of the account with its limit date, ordered by the reference (column
	 * 1).
	 */
	private static final String Q_REF_MB_LIMITS = "select distinct i.nr_ref_mb RefMB, i.dt_limite_mb DataLimiteRefMB "
			+ "from cxa.t_itens_conta i where i.cd_conta = ? and i.nr_ref_mb is not null order by 1";
	/**
	 * Eleven placeholders. dt_item is set to the database's current date, and the due date is read
	 * as DD-MM-YYYY text.
	 */
	private static final String Q_INSERT = "insert into cxa.t_itens_conta (cd_conta, id_item, ds_item, cd_tipo_item, "
			+ "dt_item, dt_vencimento, vl_total, vl_divida, cd_lect_alu, cd_produto, id_origem, cd_documento) values "
			+ "(?, ?, ?, ?, sysdate, to_date(?, 'DD-MM-YYYY'), ?, ?, ?, ?, ?, ?)";

	private static final ItemContaCorrenteOracleHome instance = new ItemContaCorrenteOracleHome();

	private ItemContaCorrenteOracleHome() {
		super(ItemContaCorrenteData.class);
	}

	public static ItemContaCorrenteOracleHome getHome() {
		return instance;
	}

	/**
	 * Returns a resizable copy, because the list goes to the and helper together with the SQL it
	 * extends; Arrays.asList by itself is fixed-size.
	 */
	private static List<Object> args(Object... values) {
		return new ArrayList<Object>(Arrays.asList(values));
	}

	/** The query of an account's items with the optional filters of a reference's item lists. */
	private static String refMBFilters(List<Object> args, String codeLectivo, String descricao, String tipoItem) {
		// args must already hold codConta and refMB, the two placeholders of this base. The
		// optional conditions below then add theirs in this same order.
		StringBuilder sql = new StringBuilder(Q_ITEM + BY_REF_MB);
		and(sql, args, "i.cd_lect_alu = ?", codeLectivo);
		and(sql, args, "upper(i.ds_item) like '%' || upper(?) || '%'", descricao);
		and(sql, args, "i.cd_tipo_item = ?", tipoItem);
		return sql.toString();
	}

	public long countItemsByRecebimento(Long codConta, Long numReceb) throws SQLException {
		// Uses the same SQL and arguments as findItemsByRecebimento, so the count matches the
		// listed rows.
		return count(Q_ITEM + BY_RECEB, codConta, numReceb);
	}

	public ArrayList<ItemContaCorrenteData> findItemsByRecebimento(Long codConta, Long numReceb, OrderByClause orderBy)
			throws SQLException {
		return list(Q_ITEM + BY_RECEB, orderBy, args(codConta, numReceb));
	}

	public long countItemsByRefMB(Long codConta, Long refMB) throws SQLException {
		return count(Q_ITEM + BY_REF_MB, codConta, refMB);
	}

	public long countItemsByRefMB(Long codConta, Long refMB, String codeLectivo, String descricao, String tipoItem)
			throws SQLException {
		List<Object> args = args(codConta, refMB);
		// The same list object that refMBFilters extends is then passed to count, so it holds the
		// filter arguments added while the SQL was built.
		return count(refMBFilters(args, codeLectivo, descricao, tipoItem), args);
	}

	/** validOnly: only the items still owed whose reference has not expired. */
	public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long codConta, Long refMB, OrderByClause orderBy,
			boolean validOnly) throws SQLException {
		// With validOnly the items must also be owed and their reference unexpired. That fragment
		// has no placeholder, so the arguments stay the same.
		return list(Q_ITEM + BY_REF_MB + (validOnly ? VALID_REF_MB : ""), orderBy, args(codConta, refMB));
	}

	/** Dates dd-MM-yyyy, on the due date. */
	public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long codConta, Long refMB, String codeLectivo,
			String descricao, String tipoItem, String dataInicio, String dataFim, OrderByClause orderBy)
			throws SQLException {
		List<Object> args = args(codConta, refMB);
		StringBuilder sql = new StringBuilder(refMBFilters(args, codeLectivo, descricao, tipoItem));
		// The date bounds apply to the due date and come after the refMBFilters conditions, which
		// keeps the arguments in placeholder order.
		and(sql, args, "i.dt_vencimento >= to_date(?, 'DD-MM-YYYY')", dataInicio);
		and(sql, args, "i.dt_vencimento <= to_date(?, 'DD-MM-YYYY')", dataFim);
		return list(sql.toString(), orderBy, args);
	}

	public long countItemsDivida(Long codConta) throws SQLException {
		return count("select * from cxa.v_vwitems_divida where nr_conta = ?", codConta);
	}

	public ArrayList<ItemContaCorrenteData> findItemsDivida(Long codConta, OrderByClause orderBy) throws SQLException {
		return list(Q_ITEM + IN_DEBT, orderBy, args(codConta));
	}

	public long countPropinasByContaAnoLectivo(Long codConta, String anoLectivo) throws SQLException {
		return count(Q_ITEM + PROPINAS + " and i.cd_lect_alu = ?", codConta, anoLectivo);
	}

	public ArrayList<ItemContaCorrenteData> findPropinasByContaAnoLectivo(Long codConta, String anoLectivo,
			OrderByClause orderBy) throws SQLException {
		return list(Q_ITEM + PROPINAS + " and i.cd_lect_alu = ?", orderBy, args(codConta, anoLectivo));
	}

	public long countPropinasByPropina(Long codConta, Integer codPropina) throws SQLException {
		return count(Q_ITEM + PROPINAS + " and i.cd_produto = ?", codConta, codPropina);
	}

	public ArrayList<ItemContaCorrenteData> findPropinasByPropina(Long codConta, Integer codPropina,
			OrderByClause orderBy) throws SQLException {
		return list(Q_ITEM + PROPINAS + " and i.cd_produto = ?", orderBy, args(codConta, codPropina));
	}

	public long countPropinasDivida(Long codConta) throws SQLException {
		return count(Q_ITEM + PROPINAS + IN_DEBT, codConta);
	}

	/** anoLectivo null: every school year. */
	public ArrayList<ItemContaCorrenteData> findPropinasDivida(Long codConta, String anoLectivo, OrderByClause orderBy)
			throws SQLException {
		List<Object> args = args(codConta);
		StringBuilder sql = new StringBuilder(Q_ITEM + PROPINAS + IN_DEBT);
		// The year condition comes last, so its argument follows codConta.
		and(sql, args, "i.cd_lect_alu = ?", anoLectivo);
		return list(sql.toString(), orderBy, args);
	}

	public ArrayList<ItemContaCorrenteData> findPropinasDividaGroupByAno(Long codConta) throws SQLException {
		return list(Q_GROUP_BY_ANO, codConta);
	}

	/** Tuition still owed that falls due from today to today + dias. */
	public long countPropinasVencer(Long codConta, Integer dias) throws SQLException {
		// codConta binds cd_conta and dias binds DUE_WITHIN, the only two placeholders.
		return count(Q_ITEM + PROPINAS + IN_DEBT + DUE_WITHIN, codConta, dias);
	}

	public ArrayList<ItemContaCorrenteData> findPropinasVencer(Long codConta, Integer dias, OrderByClause orderBy)
			throws SQLException {
		return list(Q_ITEM + PROPINAS + IN_DEBT + DUE_WITHIN, orderBy, args(codConta, dias));
	}

	/** Days until the first of the tuition items that fall due within dias days, or -1 when there is none. */
	public int getDiasPropinasVencer(Long codConta, Integer dias) throws SQLException {
		// The earliest due date among the tuition items still owed within the window; min gives
		// null when no item qualifies.
		Object first = value("select min(i.dt_vencimento) from cxa.t_itens_conta i where i.cd_conta = ?" + PROPINAS
				+ IN_DEBT + DUE_WITHIN, codConta, dias);
		if (first == null) {
			return -1;
		}
		// Converts the database date to a calendar date in the JVM's default time zone, dropping
		// the time of day.
		java.time.LocalDate due = java.time.Instant.ofEpochMilli(((java.util.Date) first).getTime()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
		// Counts whole days from today: an item due in five days gives 5, and one due today gives
		// 0.
		return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), due);
	}

	public ArrayList<ItemContaCorrenteData> findDataLimiteOfRefMBByConta(Long codConta) throws SQLException {
		return list(Q_REF_MB_LIMITS, codConta);
	}

	public ItemContaCorrenteData findItem(Long codConta, Long itemConta) throws SQLException {
		return one(Q_ITEM + " and i.id_item = ?", codConta, itemConta);
	}

	/** The item that an operation (such as an exam enrolment, by its sequence) charged. */
	public ItemContaCorrenteData findItemByIdOrigem(Long idOrigem) throws SQLException {
		// Swaps the account condition for id_origem, so the item is found in any account. This
		// relies on Q_ITEM containing that exact text; otherwise the id would be bound to
		// cd_conta.
		return one(Q_ITEM.replace("where i.cd_conta = ?", "where i.id_origem = ?"), idOrigem);
	}

	public ArrayList<ItemContaCorrenteData> findItemsByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		// Reaches the account through the student's row. The text becomes "t_itens_conta i ,
		// cse.t_alunos a where a.cd_conta = i.cd_conta and a.cd_curso = ? and a.cd_aluno = ?",
		// binding cdCurso then cdAluno, ordered by item number.
		return list(Q_ITEM.replace("where i.cd_conta = ?", ", cse.t_alunos a where a.cd_conta = i.cd_conta "
				+ "and a.cd_curso = ? and a.cd_aluno = ?") + " order by i.id_item", cdCurso, cdAluno);
	}

	/** The penalties that the overdue tuition items still owed would bring, as text in the reference currency. */
	public String findValorPrevisaoMultas(Long codConta) throws SQLException {
		// One row and one column: the DESC-wrapped sum, read as a String.
		return (String) value(Q_PREVISAO_MULTAS, codConta);
	}

	/** The penalties (type M) still owed, as text in the reference currency. */
	public String getValorMultasDivida(Long codConta) throws SQLException {
		// Removes the raw sum column from Q_SUM, so the only column left is the DESC-wrapped debt.
		// IN_DEBT stays, and type M is appended.
		return (String) value(Q_SUM.replace("select sum(i.vl_divida), ", "select ") + " and i.cd_tipo_item = 'M'", codConta);
	}

	/** {total owed (BigDecimal, null when none), the same as text}. */
	private static Object[] sum(String sql, Object... args) throws SQLException {
		try (Connection conn = model.SigesNetDataUtil.getSigesConnection();
				java.sql.PreparedStatement ps = model.cse.dao.SigesStatements.bind(conn.prepareStatement(sql), args);
				java.sql.ResultSet rs = ps.executeQuery()) {
			// An aggregate without group by yields exactly one row, so next() is called once
			// without a check; the sum in it is null when no item matches.
			rs.next();
			// Column 1 is the raw sum, or null; column 2 is the DESC-wrapped text of the same sum
			// with null taken as 0.
			return new Object[] { rs.getBigDecimal(1), rs.getString(2) };
		}
	}

	/** Fees (type E) still owed: {BigDecimal total, text}. */
	public Object[] getValorEmolumentosDivida(Long codConta) throws SQLException {
		return sum(Q_SUM + " and i.cd_tipo_item = 'E'", codConta);
	}

	/** Tuition still owed: {BigDecimal total, text}. */
	public Object[] getValorPropinasDivida(Long codConta) throws SQLException {
		return sum(Q_SUM + PROPINAS, codConta);
	}

	/**
	 * Tuition still owed that falls due within dias days: {BigDecimal total, text}. With payment plans
	 * active the overdue instalments count too.
	 */
	public Object[] getValorPropinasVencer(Long codConta, Integer dias, Boolean planosPagamentosAtivos)
			throws SQLException {
		// Both variants have one placeholder, bound to dias after codConta. With plans active only
		// the upper bound remains, so an instalment that fell due last month still counts;
		// otherwise only those due from today count.
		return sum(Q_SUM + PROPINAS + (Boolean.TRUE.equals(planosPagamentosAtivos)
				? " and i.dt_vencimento <= trunc(sysdate) + cast(? as number)" : DUE_WITHIN), codConta, dias);
	}

	/**
	 * Charges the item to the account on the caller's connection: the next item number, owed in
	 * full; a document's item without a value takes the document's. Returns the item number.
	 */
	@Deprecated
	public Long insertItemContaCorrente(ItemContaCorrenteData item, Integer codDocumento, Integer codCurso,
			Connection conn) throws SQLException {
		Long conta = number(item.getCodConta());
		// Items are numbered per account: the next id_item for this cd_conta is read on the
		// caller's connection.
		long numItem = next(conn, "id_item", "cxa.t_itens_conta where cd_conta = ?", conta);
		// An empty total means no value was given. Non-numeric text makes BigDecimal throw
		// NumberFormatException.
		BigDecimal total = item.getTotal().length() > 0 ? new BigDecimal(item.getTotal()) : null;
		if (total == null && codDocumento != null) {
			// Falls back to the document's vl_documento. When that is null too, the item is
			// inserted with null amounts.
			Object valor = value("select vl_documento from cxa.t_documentos where cd_documento = ?", codDocumento);
			total = valor == null ? null : new BigDecimal(valor.toString());
		}
		// total fills both vl_total and vl_divida, so the new item is owed in full. An empty due
		// date binds null, and the product is the tuition code when present, else the fee code.
		update(conn, Q_INSERT, conta, numItem, item.getDescricao(), item.getTipo(),
				item.getDataVencimento().length() == 0 ? null : item.getDataVencimento(), total, total,
				item.getAnoLectivo(), number(item.getCodPropina().length() > 0 ? item.getCodPropina() : item.getCodEmolumento()),
				number(item.getIdOrigem()), codDocumento);
		return Long.valueOf(numItem);
	}
}
