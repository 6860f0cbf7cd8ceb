package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.objects.LicenseEditionType;

/**
 * Stand-in for the maker's registration manager: the licence edition an application runs under.
 * The edition check stays in force: the IoC registry's implementation never answers PREMIUM, so the
 * features behind it stay off.
 */
public interface IRegistrationManager {

	LicenseEditionType getApplicationEdition(String applicationId);

	/** The implementation the IoC registry gives: every application runs in the STANDARD edition. */
	IRegistrationManager MANAGER = applicationId -> LicenseEditionType.STANDARD;
}
