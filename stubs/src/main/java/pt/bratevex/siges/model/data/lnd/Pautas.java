package pt.bratevex.siges.model.data.lnd;

import pt.bratevex.siges.model.data.siges.TablePeriodos;

/**
 * Stand-in for the maker's LND entity of a grade sheet (lnd.t_pautas) with its period.
 */
public class Pautas {

	private final TablePeriodos tablePeriodos;

	public Pautas(TablePeriodos tablePeriodos) {
		this.tablePeriodos = tablePeriodos;
	}

	public TablePeriodos getTablePeriodos() {
		return tablePeriodos;
	}
}
