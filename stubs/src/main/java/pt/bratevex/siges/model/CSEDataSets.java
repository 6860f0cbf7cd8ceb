package pt.bratevex.siges.model;

import pt.bratevex.dif.model.dataset.TableDataSet;
import pt.bratevex.siges.model.data.cse.TableEpoava;

/**
 * Stand-in for the maker's CSE data sets of a SIGES instance.
 */
public class CSEDataSets {

	public TableDataSet<TableEpoava> getTableEpoavaDataSet() {
		return TableEpoava.dataSet();
	}

	public TableDataSet<pt.bratevex.siges.model.data.cse.TableAreas> getTableAreasDataSet() {
		return pt.bratevex.siges.model.data.cse.TableAreas.dataSet();
	}
}
