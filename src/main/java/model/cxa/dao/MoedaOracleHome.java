/*
 * Reads currencies from cxa.t_moedas through one shared instance: the symbol of the reference
 * currency, and a currency by code with its exchange rate.
 */
package model.cxa.dao;

import java.sql.SQLException;

import model.cxa.MoedaData;

/**
 * The currencies (cxa.t_moedas); the reference currency has cd_moeda_ref 'S'.
 */
public class MoedaOracleHome extends CxaOracleHome<MoedaData> {

	private static final MoedaOracleHome instance = new MoedaOracleHome();

	private MoedaOracleHome() {
		super(MoedaData.class);
	}

	public static MoedaOracleHome getHome() {
		return instance;
	}

	public String findSiglaMoedaRef() throws SQLException {
		// Casts to String the value the query gives for the row marked 'S'.
		return (String) value("select sigla from cxa.t_moedas where cd_moeda_ref = 'S'");
	}

	public MoedaData getMoedaBycdMoeda(Integer cdMoeda) throws SQLException {
		return one("select cd_moeda CodMoeda, ds_moeda Descricao, sigla Sigla, cd_moeda_ref MoedaRef, vl_cambio Cambio "
				+ "from cxa.t_moedas where cd_moeda = ?", cdMoeda);
	}
}
