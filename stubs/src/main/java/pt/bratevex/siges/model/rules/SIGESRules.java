package pt.bratevex.siges.model.rules;

import pt.bratevex.dif.model.dataset.DataSet;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.siges.TableInstituic;

/**
 * Stand-in for the maker's SIGES rules: the institutions, all or those of a comma list of codes.
 */
public final class SIGESRules {

	private SIGESRules() {
	}

	public static SIGESRules getInstance(ISIGESInstance sigesInstance) {
		return new SIGESRules();
	}

	private static Query<TableInstituic> instituicoes() {
		return new DataSet<TableInstituic>(null, TableInstituic.class, "siges.t_tbinstituic", "siges.t_tbinstituic t", 1,
				"codeInstituic", "t.cd_instituic", "descInstituic", "t.ds_instituic").query();
	}

	public RuleResult<Query<TableInstituic>> getInstituicoes() {
		return new RuleResult<Query<TableInstituic>>(instituicoes());
	}

	/** The institutions of the codes given (a comma list); none when the list is empty. */
	public RuleResult<Query<TableInstituic>> getInstituicoes(String codigos) {
		return new RuleResult<Query<TableInstituic>>(instituicoes()
				.addFilter(new Filter("codeInstituic", FilterType.IN, codigos == null ? "" : codigos)));
	}
}
