/*
 * Reads employees from csp.t_funcionarios joined to the person table, for the staff factory.
 * Callers share one instance from getHome. Most finders join the fixed fragments SELECT, PESSOAIS
 * and FROM and pass their values, in placeholder order, to the inherited first or list through the
 * private list and one helpers. The dynamic-group finder builds its where clause through
 * DynamicGroupFilter, and the class count runs through SigesStatements.
 */
package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.cse.dao.SigesStatements;
import model.cse.dao.SigesOracleHome;
import model.sigesadmin.dao.DynamicGroupFilter;
import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/** The employees of csp.t_funcionarios, with the person (siges.t_individuo). */
public class FuncionarioOracleHome extends SigesOracleHome<FuncionarioData> {

	/**
	 * A left join, so an employee with no person row still comes back, with a null name; FROM uses
	 * an inner join and leaves such employees out.
	 */
	private static final String Q_DADOS_PESSOAIS = "select f.cd_funcionario CodFunc, i.nm_completo Nome, "
			+ "f.nm_abreviado AbreviaturaNome from csp.t_funcionarios f "
			+ "left join siges.t_individuo i on i.id_individuo = f.id_individuo where f.cd_funcionario = ?";

	private static FuncionarioOracleHome instance = null;

	public static synchronized FuncionarioOracleHome getHome() {
		if (instance == null) {
			instance = new FuncionarioOracleHome();
		}
		return instance;
	}

	public FuncionarioData findDadosPessoais(Integer cdFuncionario) throws SQLException {
		return first(FuncionarioData.class, Q_DADOS_PESSOAIS, cdFuncionario);
	}

	/** The dynamic groups' items of the employees. */
	private static final Map<String, String> GROUP_ITEMS = Map.of("CD_FUNCIONARIO", "f.cd_funcionario");

	/** The employees who meet one of the dynamic group's sets; only the given one when cdFuncionario is given. */
	public ArrayList<FuncionarioData> findFuncionariosDynamicGroup(Integer cdFuncionario,
			HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// The where clause starts with the group condition, which adds its own values to args
		// first. The employee condition is appended after it, so its value lands after those
		// values.
		String sql = "select f.cd_funcionario as CodFunc, i.nm_completo as Nome from csp.t_funcionarios f"
				+ " left join siges.t_individuo i on i.id_individuo = f.id_individuo where "
				+ DynamicGroupFilter.condition(sets, GROUP_ITEMS, args,
						SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID);
		if (cdFuncionario != null) {
			sql += " and f.cd_funcionario = ?";
			args.add(cdFuncionario);
		}
		// Ordered by the first column, the employee code.
		return list(FuncionarioData.class, sql + " order by 1", args);
	}

	private static final String SELECT = " select f.cd_funcionario as CodFunc, i.nm_completo as Nome,"
			+ " f.activo as Activo, f.cd_docente as CdDocente ";

	private static final String PESSOAIS = ", i.dt_nascimento as DtNasc, i.nr_bi as Bi, i.dt_emissao_bi as DtEmissaoBI,"
			+ " i.cd_arq_bi as ArquivoBI, i.nr_contrib as NumContribuinte, f.nm_conjuge as NomeConjuge,"
			+ " i.ds_email as Email, i.nr_telefone as Telefone1, i.nr_telemovel as Telemovel, i.cd_postal as CodPostal1,"
			+ " i.ds_morada as Morada ";

	/**
	 * Inner join: employees without a person row are left out of every query built on FROM.
	 */
	private static final String FROM = " from csp.t_funcionarios f join siges.t_individuo i on i.id_individuo = f.id_individuo ";

	/**
	 * Chosen over the inherited list because its first parameter is a String; the values arrive as
	 * an array, in placeholder order.
	 */
	private ArrayList<FuncionarioData> list(String sql, Object... args) throws SQLException {
		return list(FuncionarioData.class, sql, args);
	}

	private FuncionarioData one(String sql, Object... args) throws SQLException {
		return first(FuncionarioData.class, sql, args);
	}

	public ArrayList<FuncionarioData> findByUsername(String username, String password) throws SQLException {
		// Both values must match the columns exactly. More than one staff row can match, so a list
		// ordered by code is returned.
		return list(SELECT + FROM + " where f.username_netpa = ? and f.ds_password = ? order by f.cd_funcionario",
				username, password);
	}

	public FuncionarioData findContactosAndDadosPessoais(int cdFuncionario) throws SQLException {
		// The only finder that adds PESSOAIS. PESSOAIS must come between SELECT and FROM, because
		// it starts with a comma that continues the column list.
		return one(SELECT + PESSOAIS + FROM + " where f.cd_funcionario = ?", cdFuncionario);
	}

	/** The employees' addresses cut short (MORADA_TRUNCADA), each once. */
	public ArrayList<FuncionarioData> findAllTruncatedMoradas() throws SQLException {
		// Rows with no address are excluded, and distinct collapses employees with the same
		// shortened address into one entry.
		return list("select distinct " + MORADA_TRUNCADA + " as Morada" + FROM + " where i.ds_morada is not null order by 1");
	}

	/** The employee's address cut short. */
	public FuncionarioData findTruncatedMorada(long cdFuncionario) throws SQLException {
		return one("select " + MORADA_TRUNCADA + " as Morada" + FROM + " where f.cd_funcionario = ?", cdFuncionario);
	}

	/** The teacher's classes in the periods that run today. */
	public long countTurmasPeriodoCorrente(int cdDocente) throws SQLException {
		// count(*) comes back as some Number subtype, so it is cast to Number and read with
		// longValue. The today test includes both ends of the period.
		return ((Number) SigesStatements.value("select count(*) from csd.t_doc_turma d join cse.t_periodos p"
				+ " on p.cd_lectivo = d.cd_lectivo and p.cd_duracao = d.cd_duracao"
				+ " where d.cd_docente = ? and trunc(sysdate) between p.dt_inicio and p.dt_fim", cdDocente)).longValue();
	}
}
