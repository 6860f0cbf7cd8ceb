/*
 * Reads the fines attached to an account's debt items from an Oracle database and returns them as
 * lists of MultaData. Both lookup methods follow the same path. Each takes a connection from
 * SigesNetDataUtil and runs one of the parameterised queries. curListRowsData from the parent
 * class then turns each row into a data object, and the statement and connection are closed. The
 * delay and every formatted amount are computed inside the query, so the Java side only binds keys
 * and maps rows. Callers reach one shared instance through getHome.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.MultaData;

/**
 * Oracle-specific variant of MultaHome that keeps no per-call state, so one eager instance can
 * serve every caller.
 */
public class MultaOracleHome extends MultaHome {  
	
	/**
	 * Built once when the class loads; getHome hands out this same object on every call.
	 */
	private static MultaOracleHome instance = new MultaOracleHome();

	
	// ----------------------------------------------------------------------------------------
    // CONSTANTS 
    // ----------------------------------------------------------------------------------------
    
	private final static String Q_FIND       ="select items.ITEM_CONTA as NumItem, items.DS_ITEM as DescricaoItem, decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTA || ' %', cxa.P_MANU_CXA.DESC_MOEDA_REF(multas.VL_MULTA)) as ValorInicial, CASE WHEN decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) < 0 THEN 0 ELSE decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) END as Atraso, multas.NR_QUANTIDADE as Quantidade, multas.CD_UNIDADE as Unidade, decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTIP || ' %',cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.P_MANU_CXA.CONVERTE_MOEDA_REF(NVL(multas.VL_MULTIP,0),multas.CD_MOEDA))) as ValorUnidade, cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.p_manu_cxa.CONVERTE_MOEDA_REF(cxa.P_CALC_MULTAS.DEVOLVE_VALOR_CALC_MULTA(items.NR_CONTA, items.ITEM_CONTA, SYSDATE), multas.CD_MOEDA)) as ValorTotal, multitems.DS_VALOR_MULTA as DsValorMulta from cxa.V_VWITEMS_DIVIDA items, cxa.T_MULTAS multas, cxa.t_modlects modCalc, cxa.T_MULTAS_ITEM multitems where items.CD_TIPO_ITEM='P'  and multas.CD_LECTIVO=items.CD_LECT_ALU and items.CD_PRECO=multas.CD_PRECO  and items.CD_PRODUTO = multas.CD_PROPINA and items.CD_MODALIDADE = multas.CD_MODALIDADE  and items.NR_ITEM = multas.NR_ITEM and items.NR_PRESTACAO = multas.NR_PRESTACAO  and modCalc.Cd_Lectivo = multas.CD_LECTIVO and modCalc.Cd_Preco = multas.CD_PRECO and modCalc.Cd_Propina = multas.CD_PROPINA and modCalc.CD_MODALIDADE = multas.CD_MODALIDADE and multitems.NR_CONTA = items.NR_CONTA and multitems.ITEM_CONTA = items.ITEM_CONTA  and modCalc.NR_ITEM = multas.NR_ITEM and multas.DT_DATA <= SYSDATE";
	/**
	 * Lists fines for one account, bound to the single parameter and ordered by item number. Each
	 * debt item of type 'P' is joined to its fine rule and calculation mode on year, price,
	 * product, modality, item and instalment, keeping only rules dated up to now. Atraso counts
	 * the delay since DT_DATA in the rule's unit: 'U' uses the business-day function, 'D' whole
	 * days, 'S' whole weeks and 'M' whole months. A negative count becomes 0, and any other unit
	 * gives no value. For example, a rule dated ten days ago with unit 'S' gives TRUNC(10/7) = 1.
	 */
	private final static String Q_FIND_BY_CONTA ="select items.ITEM_CONTA as NumItem, items.DS_ITEM as DescricaoItem, decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTA || ' %', cxa.P_MANU_CXA.DESC_MOEDA_REF(multas.VL_MULTA)) as ValorInicial, CASE WHEN decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) < 0 THEN 0 ELSE decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) END as Atraso, multas.NR_QUANTIDADE as Quantidade, multas.CD_UNIDADE as Unidade, decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTIP || ' %',cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.P_MANU_CXA.CONVERTE_MOEDA_REF(NVL(multas.VL_MULTIP,0),multas.CD_MOEDA))) as ValorUnidade, cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.p_manu_cxa.CONVERTE_MOEDA_REF(cxa.P_CALC_MULTAS.DEVOLVE_VALOR_CALC_MULTA(items.NR_CONTA, items.ITEM_CONTA, SYSDATE), multas.CD_MOEDA)) as ValorTotal, multitems.DS_VALOR_MULTA as DsValorMulta from cxa.V_VWITEMS_DIVIDA items, cxa.T_MULTAS multas, cxa.t_modlects modCalc, cxa.T_MULTAS_ITEM multitems where items.CD_TIPO_ITEM='P'  and multas.CD_LECTIVO=items.CD_LECT_ALU and items.CD_PRECO=multas.CD_PRECO  and items.CD_PRODUTO = multas.CD_PROPINA and items.CD_MODALIDADE = multas.CD_MODALIDADE  and items.NR_ITEM = multas.NR_ITEM and items.NR_PRESTACAO = multas.NR_PRESTACAO  and modCalc.Cd_Lectivo = multas.CD_LECTIVO and modCalc.Cd_Preco = multas.CD_PRECO and modCalc.Cd_Propina = multas.CD_PROPINA and modCalc.CD_MODALIDADE = multas.CD_MODALIDADE and multitems.NR_CONTA = items.NR_CONTA and multitems.ITEM_CONTA = items.ITEM_CONTA  and modCalc.NR_ITEM = multas.NR_ITEM and multas.DT_DATA <= SYSDATE and items.NR_CONTA=? order by items.ITEM_CONTA";
	/**
	 * Same columns and joins as the per-account query, narrowed by a second parameter to one item
	 * of that account, with no ORDER BY. When Cd_Multa_Prc is 'S', the initial and unit values are
	 * the raw number followed by ' %'; otherwise they pass through the currency-formatting
	 * function, with a missing VL_MULTIP taken as 0. ValorTotal is the fine the database computes
	 * for SYSDATE, converted with the rule's CD_MOEDA and then formatted.
	 */
	private final static String Q_FIND_BY_ITEM ="select items.ITEM_CONTA as NumItem, items.DS_ITEM as DescricaoItem, decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTA || ' %', cxa.P_MANU_CXA.DESC_MOEDA_REF(multas.VL_MULTA)) as ValorInicial, CASE WHEN decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) < 0 THEN 0 ELSE decode(multas.CD_UNIDADE,'U',siges.p_manu_siges.dias_uteis(multas.DT_DATA, sysdate),'D',TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'), 'S', TRUNC((TRUNC(SYSDATE,'DD') - TRUNC(multas.DT_DATA,'DD'))/7), 'M', TRUNC(MONTHS_BETWEEN(TRUNC(SYSDATE,'DD'), TRUNC(multas.DT_DATA,'DD')), 0)) END as Atraso, multas.NR_QUANTIDADE as Quantidade, multas.CD_UNIDADE as Unidade, decode(modCalc.Cd_Multa_Prc,'S', multas.VL_MULTIP || ' %',cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.P_MANU_CXA.CONVERTE_MOEDA_REF(NVL(multas.VL_MULTIP,0),multas.CD_MOEDA))) as ValorUnidade, cxa.P_MANU_CXA.DESC_MOEDA_REF(cxa.p_manu_cxa.CONVERTE_MOEDA_REF(cxa.P_CALC_MULTAS.DEVOLVE_VALOR_CALC_MULTA(items.NR_CONTA, items.ITEM_CONTA, SYSDATE), multas.CD_MOEDA)) as ValorTotal, multitems.DS_VALOR_MULTA as DsValorMulta from cxa.V_VWITEMS_DIVIDA items, cxa.T_MULTAS multas, cxa.t_modlects modCalc, cxa.T_MULTAS_ITEM multitems where items.CD_TIPO_ITEM='P'  and multas.CD_LECTIVO=items.CD_LECT_ALU and items.CD_PRECO=multas.CD_PRECO  and items.CD_PRODUTO = multas.CD_PROPINA and items.CD_MODALIDADE = multas.CD_MODALIDADE  and items.NR_ITEM = multas.NR_ITEM and items.NR_PRESTACAO = multas.NR_PRESTACAO  and modCalc.Cd_Lectivo = multas.CD_LECTIVO and modCalc.Cd_Preco = multas.CD_PRECO and modCalc.Cd_Propina = multas.CD_PROPINA and modCalc.CD_MODALIDADE = multas.CD_MODALIDADE and multitems.NR_CONTA = items.NR_CONTA and multitems.ITEM_CONTA = items.ITEM_CONTA  and modCalc.NR_ITEM = multas.NR_ITEM and multas.DT_DATA <= SYSDATE and items.NR_CONTA=? and items.ITEM_CONTA=?";

	
	// ----------------------------------------------------------------------------------------
    // getHome()
    // ----------------------------------------------------------------------------------------
	public static MultaOracleHome getHome() {
		return instance;
	}

	
	// ----------------------------------------------------------------------------------------
    // GETS
    // ----------------------------------------------------------------------------------------
	@Deprecated
	@Override
	public ArrayList<MultaData> getMultasByConta(Long codConta) throws SQLException {
		ArrayList<MultaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			// Opens a new connection for each call, and the finally block below closes it.
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_CONTA);
			// codConta is unboxed here, so a null account raises NullPointerException before the
			// query runs.
			prepStat.setLong(1, codConta);
			ResultSet resSet = prepStat.executeQuery();
			// Rows must be mapped here inside the try, because closing the statement in the
			// finally also closes this result set.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// Closes the statement before the connection and swallows any Throwable from close, so
			// a close failure cannot replace an exception thrown by the query.
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			// Runs even when closing the statement failed, so the connection is still released.
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res; 
	}

	/**
	 * Looks up fines for one item of one account. Parameters bind in placeholder order, account
	 * first and then item, and a null for either raises NullPointerException on unboxing.
	 */
	@Deprecated
	@Override
	public ArrayList<MultaData> getMultasByItem(Long codConta, Long numItem) throws SQLException {
		ArrayList<MultaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ITEM);
			prepStat.setLong(1, codConta);
			prepStat.setLong(2, numItem);
			ResultSet resSet = prepStat.executeQuery();
			// Mapped before the finally closes the statement, for the same reason as in the
			// per-account lookup.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS); 
		} finally {
			// Same close order and error swallowing as getMultasByConta.
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

}
