package model.sie.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.dao.DaoHome;
import tasks.sienet.baselogic.DadosInscricoes;

/**
 * The exam-enrolment rules (WEB_SIE.T_REGRAS_EXAME): each caps, for a season, the number of exam
 * enrolments of a student in the school year (nr_maximo), for one subject (cd_discip) or, with no
 * subject, for all. A rule is broken when the enrolments the student has plus those asked for pass
 * the cap; the result lists one row per rule broken and subject asked, with the count (valor) and
 * the cap (total).
 */
public class RegrasInscricaoExamesOracleHome extends DaoHome<RegrasInscricaoExamesData> {

	/**
	 * Bind order: period twice, year, course, student, the whole-season extra, the subject extra,
	 * the subject for the join, group, evaluation, and the subject for the filter. The stored
	 * count includes enrolments in any status and any period. If the subject is missing from
	 * t_tbdiscip, no row comes back and no rule is reported.
	 */
	private static final String Q_REGRAS = "select r.cd_regra as CdRegra, r.ds_regra as DsRegra,"
			+ " r.tipo_regra as TipoRegra, r.cd_gru_ava as CdGruAva, r.cd_avalia as CdAvalia, e.ds_avalia as DsGruAva,"
			+ " d.cd_discip as CdDiscip, d.ds_discip as DsDiscip, ? as CdPeriodo,"
			+ " siges.p_calc.calcduracao(?) as DsPeriodo, r.nr_maximo as Total,"
			+ " (select count(*) from web_sie.t_inscri_exames ie where ie.cd_lectivo = ? and ie.cd_curso = ?"
			+ " and ie.cd_aluno = ? and ie.cd_gru_ava = r.cd_gru_ava and ie.cd_avalia = r.cd_avalia"
			+ " and (r.cd_discip is null or ie.cd_discip = r.cd_discip))"
			+ " + case when r.cd_discip is null then ? else ? end as Valor"
			+ " from web_sie.t_regras_exame r join cse.t_epoava e on e.cd_gru_ava = r.cd_gru_ava"
			+ " and e.cd_avalia = r.cd_avalia join cse.t_tbdiscip d on d.cd_discip = ?"
			+ " where r.cd_gru_ava = ? and r.cd_avalia = ? and (r.cd_discip is null or r.cd_discip = ?)";

	private static RegrasInscricaoExamesOracleHome instance = null;

	public static synchronized RegrasInscricaoExamesOracleHome getHome() {
		if (instance == null) {
			instance = new RegrasInscricaoExamesOracleHome();
		}
		return instance;
	}

	public ArrayList<RegrasInscricaoExamesData> processarInscricoesExame(String cdLectivo, Integer cdCurso,
			Long cdPessoa, Integer cdGruAva, Integer cdAvalia, ArrayList<DadosInscricoes> listaInscricoes)
			throws SQLException {
		ArrayList<RegrasInscricaoExamesData> quebradas = new ArrayList<RegrasInscricaoExamesData>();
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = conn.prepareStatement(Q_REGRAS)) {
			for (DadosInscricoes inscricao : listaInscricoes) {
				// Counts the requests for the same subject. For requests A, A, B, each A gets 2
				// and the list size is 3.
				long pedidas = 0;
				for (DadosInscricoes outra : listaInscricoes) {
					if (outra.cdDiscip.equals(inscricao.cdDiscip)) {
						pedidas++;
					}
				}
				// For a rule with no subject, the extra is the whole list; for a subject rule, it
				// is that subject's requests. With 2 stored and a cap of 4, requests A, A, B give
				// a whole-season Valor of 5.
				Object[] args = { inscricao.cdDuracao, inscricao.cdDuracao, cdLectivo, cdCurso, cdPessoa,
						listaInscricoes.size(), pedidas,
						inscricao.cdDiscip, cdGruAva, cdAvalia, inscricao.cdDiscip };
				try (ResultSet rs = SigesStatements.bind(ps, args).executeQuery()) {
					while (rs.next()) {
						RegrasInscricaoExamesData regra = curRowData(rs, RegrasInscricaoExamesData.class);
						// A rule breaks only above the cap; equal to the cap passes. A null Valor
						// or Total makes parseLong throw. A season-wide rule is reported once per
						// request, so repeated subjects give repeated rows.
						if (Long.parseLong(regra.getValor()) > Long.parseLong(regra.getTotal())) {
							quebradas.add(regra);
						}
					}
				}
			}
		}
		// The list is empty when nothing was asked or no rule breaks.
		return quebradas;
	}
}
