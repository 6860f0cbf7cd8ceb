package pt.bratevex.cgd.rgpd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * Stand-in for the bank's (CGD) consent manager: a person's consent is the row of
 * cgd.t_consentimentos (id_individuo, activo S/N) on the SIGES database, which a run or a test
 * fills; null when there is none.
 */
public final class CGDRGPDManager {

	private CGDRGPDManager() {
	}

	public static CGDConsentStatus getCGDConsentStatusByBusinessID(String idIndividuo) {
		try (Connection c = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = c.prepareStatement("select activo from cgd.t_consentimentos where id_individuo = ?")) {
			ps.setString(1, idIndividuo);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? new CGDConsentStatus("S".equals(rs.getString(1))) : null;
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
