package pt.bratevex.siges.model.data.siges;

/**
 * Stand-in for the maker's SIGES entity of a period: its name.
 */
public class TablePeriodos {

	private final String descPeriodo;

	public TablePeriodos(String descPeriodo) {
		this.descPeriodo = descPeriodo;
	}

	public String getDescPeriodo() {
		return descPeriodo;
	}
}
