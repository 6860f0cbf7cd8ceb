package model.cse.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.dao.DaoHome;

/**
 * Oracle home of the code tables that the student record form offers: countries and
 * nationalities, professions, qualifications, institutions and courses of origin, districts,
 * counties and parishes, postal codes. Rows come as TabelaData (code, description).
 */
public class FichaAlunoOracleHome extends DaoHome<TabelaData> {

	private static FichaAlunoOracleHome instance = null;

	public static synchronized FichaAlunoOracleHome getHome() {
		if (instance == null) {
			instance = new FichaAlunoOracleHome();
		}
		return instance;
	}

	/**
	 * Each call opens its own connection, and the try closes it on return. So the rows must be
	 * read into TabelaData inside the try.
	 */
	private ArrayList<TabelaData> list(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			ResultSet rs = SigesStatements.bind(conn.prepareStatement(sql), args).executeQuery();
			return curListRowsData(rs, TabelaData.class);
		}
	}

	/**
	 * Returns the first column of the first row only, and ignores further rows. The result is null
	 * both when no row matches and when the column is null.
	 */
	private String value(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			ResultSet rs = SigesStatements.bind(conn.prepareStatement(sql), args).executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * Only countries with a nationality are listed, so this list can be shorter than findPaises.
	 */
	public ArrayList<TabelaData> findNacionalidades() throws SQLException {
		return list("select cd_pais as Codigo, ds_nacionalidade as Descricao from siges.t_tbpaises"
				+ " where ds_nacionalidade is not null order by ds_nacionalidade");
	}

	public ArrayList<TabelaData> findPaises() throws SQLException {
		return list("select cd_pais as Codigo, ds_pais as Descricao from siges.t_tbpaises order by ds_pais");
	}

	/** The ISO code of a country (PT for Portugal), or null for an unknown country. */
	public String findCodigoIsoPais(Long cdPais) throws SQLException {
		return value("select cd_iso from siges.t_tbpaises where cd_pais = ?", cdPais);
	}

	/** The professions, or those of one professional group when cdGrupoProf is given. */
	public ArrayList<TabelaData> findProfissoes(Integer cdGrupoProf) throws SQLException {
		String sql = "select cd_profissao as Codigo, ds_profissao as Descricao from siges.t_tbprofissoes";
		// A null group lists every profession. The group placeholder is added only when a group is
		// given, so the SQL and the arguments always agree.
		return cdGrupoProf == null ? list(sql + " order by ds_profissao")
				: list(sql + " where cd_grupo_prof = ? order by ds_profissao", cdGrupoProf);
	}

	/** The institutions of origin, or only the higher-education ones. */
	public ArrayList<TabelaData> findInstituicoesProveniencia(boolean soEnsinoSuperior) throws SQLException {
		// The filter is a fixed literal, not a bound value, so the query takes no arguments.
		return list("select cd_instituic as Codigo, ds_instituic as Descricao from cse.t_tbinst_proveni"
				+ (soEnsinoSuperior ? " where ensino_superior = 'S'" : "") + " order by ds_instituic");
	}

	public ArrayList<TabelaData> findCursosProveniencia(Integer cdInstituic) throws SQLException {
		return list("select cd_curso as Codigo, ds_curso as Descricao from cse.t_tbcur_proveni where cd_instituic = ?"
				+ " order by ds_curso", cdInstituic);
	}

	/** True when the qualification is a higher-education one. */
	public boolean isHabilitacaoSuperior(Integer cdHabilitacao) throws SQLException {
		// This is false for an unknown qualification, for a null flag and for any value other than
		// "S".
		return "S".equals(value("select ensino_superior from cse.t_tbhabilitacoes where cd_habilitacao = ?",
				cdHabilitacao));
	}

	public ArrayList<TabelaData> findDistritos() throws SQLException {
		return list("select cd_distrito as Codigo, ds_distrito as Descricao from siges.t_tbdistritos order by ds_distrito");
	}

	public ArrayList<TabelaData> findConcelhos(String cdDistrito) throws SQLException {
		return list("select cd_concelho as Codigo, ds_concelho as Descricao from siges.t_tbconcelhos"
				+ " where cd_distrito = ? order by ds_concelho", cdDistrito);
	}

	/**
	 * The county code alone does not pick the parishes; the district is matched as well.
	 */
	public ArrayList<TabelaData> findFreguesias(String cdDistrito, String cdConcelho) throws SQLException {
		return list("select cd_freguesia as Codigo, ds_freguesia as Descricao from siges.t_tbfreguesias"
				+ " where cd_distrito = ? and cd_concelho = ? order by ds_freguesia", cdDistrito, cdConcelho);
	}

	/** The place of a postal code (e.g. 1000-001), or null. */
	public String findLocalidade(String cdPostal, String cdSubPos) throws SQLException {
		// Both the postal code and its sub-code must match. The place from the first matching row
		// is returned.
		return value("select ds_local from siges.t_tbcodpostal where cd_postal = ? and cd_sub_pos = ?", cdPostal,
				cdSubPos);
	}
}
