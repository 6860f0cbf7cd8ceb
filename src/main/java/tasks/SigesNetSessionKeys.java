package tasks;

/**
 * Names of the values the stages keep in the DIF session (the request names are in
 * SigesNetRequestConstants).
 */
public final class SigesNetSessionKeys {

	private SigesNetSessionKeys() {
	}

	/** Start and end of the search window of the grade-review list (Timestamps). */
	public static final String DATA_INICIO_PESQ = "DATA_INICIO_PESQ";
	public static final String DATA_FIM_PESQ = "DATA_FIM_PESQ";

	/** The grade-review list's last filters. */
	public static final String SER_RECLAMACAO_CD_ESTADO = "SER_RECLAMACAO_CD_ESTADO";
	public static final String SER_RECLAMACAO_CD_DURACAO = "SER_RECLAMACAO_CD_DURACAO";
	public static final String SER_RECLAMACAO_NT_ALTERADA = "SER_RECLAMACAO_NT_ALTERADA";
}
