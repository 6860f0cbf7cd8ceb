package pt.bratevex.siges.model.data.lnd;

import pt.bratevex.siges.model.data.siges.TablePeriodos;

/**
 * Stand-in for the maker's LND entity of a grade sheet (lnd.t_pautas) with its period.
 */
public class Pautas {

	private final Long codePauta;
	private final String codeLectivo;
	private final TablePeriodos tablePeriodos;

	public Pautas(Long codePauta, String codeLectivo, TablePeriodos tablePeriodos) {
		this.codePauta = codePauta;
		this.codeLectivo = codeLectivo;
		this.tablePeriodos = tablePeriodos;
	}

	public Long getCodePauta() {
		return codePauta;
	}

	public String getCodeLectivo() {
		return codeLectivo;
	}

	public TablePeriodos getTablePeriodos() {
		return tablePeriodos;
	}
}
