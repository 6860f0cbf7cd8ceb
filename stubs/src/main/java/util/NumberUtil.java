package util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

/**
 * Host stand-in (web framework): number helpers.
 */
public final class NumberUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	private NumberUtil() {
	}

	/** True when the text is a whole number (an optional sign and digits). */
	public static boolean isNumber(String text) {
		return text != null && text.trim().matches("[-+]?\\d+");
	}

	/** A random whole number from min to max, both included; min when the range is empty (max below min). */
	public static int generateRandom(int min, int max) {
		return max < min ? min : min + RANDOM.nextInt(max - min + 1);
	}

	/** An amount with two decimals, such as "1234.50"; text that is not a number comes back as it is. */
	public static String formatCurrency(String amount) {
		try {
			return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return amount;
		}
	}
}
