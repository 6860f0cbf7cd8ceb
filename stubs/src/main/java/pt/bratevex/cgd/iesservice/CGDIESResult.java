package pt.bratevex.cgd.iesservice;

/** Stand-in for the bank's (CGD) answer to a student's data sent by the school (IES web service). */
public class CGDIESResult {

	private final boolean success;

	public CGDIESResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
