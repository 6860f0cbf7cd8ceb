package pt.bratevex.dif.model.sql;

/**
 * Stand-in for the maker's SQL dialects of a raw SQL data set.
 */
public enum SQLDialect {
	ORACLE, POSTGRESQL
}
