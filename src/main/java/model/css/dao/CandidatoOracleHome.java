package model.css.dao;

import java.sql.SQLException;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import tasks.SigesNetGroupConstants;
import model.sigesadmin.dao.DynamicGroupFilter;
import java.util.Map;
import java.util.List;
import java.util.HashSet;
import java.util.HashMap;
import java.util.ArrayList;

import model.cse.dao.SigesOracleHome;

/**
 * Oracle home of the applicants (css.t_candidatos with the person in siges.t_individuo).
 */
public class CandidatoOracleHome extends SigesOracleHome<CandidatoData> {

	private static CandidatoOracleHome instance = null;

	public static synchronized CandidatoOracleHome getHome() {
		if (instance == null) {
			instance = new CandidatoOracleHome();
		}
		return instance;
	}

	/** The applicant, with the address cut short (MORADA_TRUNCADA) as the address question shows it. */
	private static final String SELECT = " select c.cd_lectivo as CdLectivo, c.cd_candidato as CdCandidato,"
			+ " i.nm_completo as Nome, i.dt_nascimento as DtNasc, i.nr_bi as Bi, i.dt_emissao_bi as DtEmissaoBI,"
			+ " i.cd_arq_bi as ArquivoBI, i.nr_contrib as NumContribuinte, i.ds_email as Email,"
			+ " i.nr_telefone as Telefone, i.nr_telemovel as Telemovel, i.cd_postal as CodPostal, "
			+ MORADA_TRUNCADA + " as Morada"
			+ " from css.t_candidatos c join siges.t_individuo i on i.id_individuo = c.id_individuo ";

	/**
	 * Varargs: each argument binds one placeholder. Passing a List itself would bind the whole
	 * list as one value.
	 */
	private ArrayList<CandidatoData> list(String sql, Object... args) throws SQLException {
		return list(CandidatoData.class, sql, args);
	}

	public CandidatoData findCandidato(String cdLectivo, long cdCandidato) throws SQLException {
		// Year and code select one applicant, read with first.
		return first(CandidatoData.class, SELECT + " where c.cd_lectivo = ? and c.cd_candidato = ?", cdLectivo, cdCandidato);
	}

	/** The applicants' addresses cut short (MORADA_TRUNCADA), each once. */
	public ArrayList<CandidatoData> findAllTruncatedMoradas() throws SQLException {
		// Applicants with no person row or no address are left out. distinct gives each cut-short
		// address once.
		return list("select distinct " + MORADA_TRUNCADA + " as Morada from css.t_candidatos c"
				+ " join siges.t_individuo i on i.id_individuo = c.id_individuo where i.ds_morada is not null order by 1");
	}

	/** The dynamic groups' items of the candidates. */
	private static final Map<String, String> GROUP_ITEMS = Map.of("CD_LECTIVO", "c.cd_lectivo", "CD_CANDIDATO",
			"c.cd_candidato");

	/** The candidates who meet one of the dynamic group's sets; only the given one when cdLectivo is given. */
	public ArrayList<CandidatoData> findCandidatosDynamicGroup(String cdLectivo, Long cdCandidato,
			HashMap<String, HashSet<DynamicItemInfo>> sets) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// The dynamic condition adds its values to args first. The year and code placeholders come
		// after it, so their values follow.
		String sql = "select c.cd_lectivo as CdLectivo, c.cd_candidato as CdCandidato from css.t_candidatos c where "
				+ DynamicGroupFilter.condition(sets, GROUP_ITEMS, args,
						SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID);
		if (cdLectivo != null) {
			// Only cdLectivo is checked. With a null cdCandidato the equality matches no row.
			sql += " and c.cd_lectivo = ? and c.cd_candidato = ?";
			args.add(cdLectivo);
			args.add(cdCandidato);
		}
		// toArray spreads the values into the varargs wrapper instead of binding the list as one
		// value.
		return list(sql + " order by 1, 2", args.toArray());
	}
}
