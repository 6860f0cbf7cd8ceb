package pt.bratevex.dif.dem.objects;

/** Stand-in for the maker's licence editions of an application. */
public enum LicenseEditionType {
	STANDARD, PREMIUM
}
