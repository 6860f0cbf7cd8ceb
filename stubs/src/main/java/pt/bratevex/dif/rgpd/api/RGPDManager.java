package pt.bratevex.dif.rgpd.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * Stand-in for the framework's personal-data consent manager: a user has reviewed a consent when
 * difpublic.rgpd_consent_reviews (DIF database) holds the pair.
 */
public class RGPDManager {

	private static final RGPDManager INSTANCE = new RGPDManager();

	public static RGPDManager getInstance() {
		return INSTANCE;
	}

	public boolean hasUserReviewedConsent(String userId, String consentId) throws SQLException {
		try (Connection c = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement ps = c.prepareStatement(
						"select count(*) from difpublic.rgpd_consent_reviews where user_id = ? and consent_id = ?")) {
			ps.setString(1, userId);
			ps.setString(2, consentId);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1) > 0;
			}
		}
	}
}
