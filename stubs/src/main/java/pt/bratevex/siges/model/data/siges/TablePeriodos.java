package pt.bratevex.siges.model.data.siges;

/**
 * Stand-in for the maker's SIGES entity of a period: its code (cd_duracao) and name.
 */
public class TablePeriodos {

	private final String codePeriodo;
	private final String descPeriodo;

	public TablePeriodos(String codePeriodo, String descPeriodo) {
		this.codePeriodo = codePeriodo;
		this.descPeriodo = descPeriodo;
	}

	public String getCodePeriodo() {
		return codePeriodo;
	}

	public String getDescPeriodo() {
		return descPeriodo;
	}
}
