/*
 * Reads rows of cse.t_controlo_fcur for a given curso, plano and ramo through the connection from
 * SigesNetDataUtil. Each lookup method opens its own connection and binds values in the order the
 * ? placeholders appear in the SQL text. The rows become ControloFCursoData objects through the
 * inherited curListRowsData or curRowData, using DATA_OBJECT_CLASS. Statement and connection are
 * closed in finally, and any error while closing is ignored. validarItemsCiclo calls a stored
 * function rather than a query and turns its character result into a boolean.
 */
package model.cse.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class ControloFCursoOracleHome extends ControloFCursoHome {

	/**
	 * Takes three placeholders (curso, plano, ramo). Distinct leaves one row per cd_ciclo, and
	 * siges.p_calc.ciclo supplies its formatted form. There is no order by, so Q_COUNT_ALL_CICLOS
	 * can wrap this text as a subquery; findAllCiclos appends ORDER_BY_CD_CICLO itself.
	 */
	private static final String Q_FIND_ALL_CICLOS = 
		  " select distinct c.cd_ciclo as CdCiclo, siges.p_calc.ciclo(cd_ciclo) as CdCicloForm "
		+ " from cse.t_controlo_fcur c "
		+ " where c.cd_curso = ? and  c.cd_plano = ? and c.cd_ramo = ? ";

	private static final String ORDER_BY_CD_CICLO = " order by c.cd_ciclo  ";
	/**
	 * Counting over the distinct subquery gives the number of distinct ciclos, not of raw rows;
	 * the same three parameters apply.
	 */
	private static final String Q_COUNT_ALL_CICLOS = 
		  "select count(*) from (" + Q_FIND_ALL_CICLOS + ") ";
	
	/**
	 * Six placeholders in this order: curso, plano, ramo, ciclo as a string, item, index. Only
	 * VlValor is selected.
	 */
	private static final String Q_FIND_BY_ID = 
		   " select c.vl_valor as VlValor from cse.t_controlo_fcur c where c.cd_curso = ? and  c.cd_plano = ? "
		  +"                           and c.cd_ramo = ? and c.cd_ciclo = ? " 
		  +"						   	and c.cd_item = ? and c.cd_index = ?";
	
	/**
	 * The join to t_tbitens_fcur supplies the item's cd_tipo. Four placeholders: curso, plano,
	 * ramo, ciclo.
	 */
	private static final String Q_FIND_ALL_BY_CICLO = 
		" select c.vl_valor as VlValor, c.cd_item as CdItem "
		+"       ,CSE.P_FIM_CURSO.DEVOLVE_DS_TBITENS_FCUR(c.cd_item) as CdItemForm "
		+"	     ,c.cd_dis_act as CdDisAct, i.cd_tipo as CdTipo" 
		+"		, CSE.P_FIM_CURSO.VALOR_LIMITE_ITEM_FIM_CURSO(c.cd_curso,c.cd_plano,c.cd_ramo,c.cd_ciclo,c.cd_item) as CdLimite"      	
		+" from cse.t_controlo_fcur c, cse.t_tbitens_fcur i "
		+" where c.cd_item = i.cd_item and c.cd_curso = ? and c.cd_plano = ? and c.cd_ramo = ? and c.cd_ciclo = ?";
	
	/**
	 * Eleven placeholders, bound in text order: three for ITEM_CONT_FCUR_VALIDO, three for
	 * VALOR_ITEM_CONT_FCUR around the fixed 'VWINSCRI', then four for the innermost where. CdMedia
	 * is 100 when valido is 'S'; otherwise it is 0 for tipo MAX; otherwise it is
	 * round(valor*100/limite). For example, valor 45 and limite 60 give 75.
	 */
	private static final String Q_FIND_ALL_ALUNO_CICLO = 
	    " select t.cd_item as CdItem, t.cd_tipo as CdTipo,t.cd_ciclo as CdCiclo"
	   	+", siges.p_calc.ciclo(t.cd_ciclo) as CdCicloForm"
	   	+", t.limite as CdLimite, t.valor as CdValorAluno, t.valido as CdValido "
	   	+"       ,decode(valido" 
	   	+"	 			  ,'S',100" 
	   	+" 				  ,decode( cd_tipo" 
	   	+" 				          ,'MAX',0, round(((valor*100)/limite)))" 
	   	+"	             ) as CdMedia "
	   	+" from ( select cd_item,cd_ciclo, cd_tipo, limite,valor"  
	   	+", CSE.P_FIM_CURSO.ITEM_CONT_FCUR_VALIDO(?,?,?,cd_ciclo,cd_item,limite,valor) valido " 
	   	+"        from ( select t.cd_item, t.cd_dis_act,t.cd_ciclo,i.cd_tipo ,"   
	   	+"              CSE.P_FIM_CURSO.VALOR_LIMITE_ITEM_FIM_CURSO(cd_curso,cd_plano,cd_ramo,cd_ciclo,t.cd_item) limite"
	   	+", 			CSE.P_FIM_CURSO.VALOR_ITEM_CONT_FCUR(?,cd_curso,cd_plano,cd_ramo,cd_ciclo,t.cd_item, cd_dis_act,'VWINSCRI',?,?) valor" 
	   	+"               from cse.t_controlo_fcur t, cse.t_tbitens_fcur i " 
	   	+"				where t.cd_item = i.cd_item "
		+" 					  and cd_curso = ? and cd_plano = ? and cd_ramo = ? and  cd_ciclo =?) t ) t";
	
	
	/**
	 * With Oracle JDBC, :res takes bind position 1 and the seven ? take positions 2 to 8;
	 * validarItemsCiclo fills all eight.
	 */
	@Deprecated
	private final static String F_VALIDAR_ITEMS_CICLO = "BEGIN :res:=CSE.P_VALIDACAO_REGRAS.VALIDAR_ITENS_CONT_FCUR(?,?,?,?,?,?,?); END;";
	
	private static ControloFCursoOracleHome instance = null;
	
	/**
	 * The method is static synchronized, so the class lock is already held; the inner checks and
	 * blocks re-enter that same lock. Later calls return the same instance.
	 */
	public static synchronized ControloFCursoOracleHome getHome() {
		if (instance == null) {
			synchronized( ControloFCursoOracleHome.class) {
				if (instance == null) {
					synchronized( ControloFCursoOracleHome.class) {
						instance  = new ControloFCursoOracleHome();					
					}
				}						
			}
		}
		
		return instance;
	}
	
	/**
	 * Returns the number of distinct ciclos for the curso, plano and ramo, or 0 when no row comes
	 * back. A null codCurso or codPlano throws NullPointerException when it is unboxed for setInt.
	 */
	public long countCiclos( Integer codCurso, Integer codPlano,
			 Integer codRamo ) throws SQLException {
		
		long res = 0;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			
			conn = SigesNetDataUtil.getSigesConnection();
			
			String query = Q_COUNT_ALL_CICLOS;
			
			prepStat = conn.prepareStatement( query );
			int i = 1;
			
			prepStat.setInt( i++, codCurso );
			prepStat.setInt( i++, codPlano );
			
			// A null codRamo is bound as 0, so it matches rows whose cd_ramo is 0; every method in
			// this class follows this rule.
			if ( codRamo == null) {
				prepStat.setInt( i++, 0 );
			} else {
				prepStat.setInt( i++, codRamo );
			}
			
			ResultSet resSet = prepStat.executeQuery();
			
			

			if ( resSet.next() ) {
				res = resSet.getLong(1);
			}
			
		} finally {
			
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t){}

			try {
				if (conn != null) conn.close();
			} catch (Throwable t){}
		}	
			
		return res;
	}
	
	/**
	 * Returns one object per distinct ciclo in cd_ciclo order, each carrying CdCiclo and
	 * CdCicloForm.
	 */
	public ArrayList<ControloFCursoData> findAllCiclos( 
			Integer codCurso, Integer codPlano,Integer codRamo ) throws SQLException {
		
		ArrayList<ControloFCursoData> res = null;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			
			conn = SigesNetDataUtil.getSigesConnection();
			
			prepStat = conn.prepareStatement( Q_FIND_ALL_CICLOS + ORDER_BY_CD_CICLO );
			int i = 1;
			
			prepStat.setInt( i++, codCurso );
			prepStat.setInt( i++, codPlano );
			
			if ( codRamo == null ) {
				prepStat.setInt( i++, 0 );
			} else {
				prepStat.setInt( i++, codRamo );
			}
					
			ResultSet resSet = prepStat.executeQuery();
			
			
			res =  (ArrayList<ControloFCursoData>) curListRowsData( resSet, DATA_OBJECT_CLASS );
				
			
		} finally {
			
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t){}

			try {
				if (conn != null) conn.close();
			} catch (Throwable t){}
		}	
			
		return res;		
	}
	
	/**
	 * Returns null when no row matches; when several rows match, only the first is mapped. The
	 * object carries only VlValor.
	 */
	public ControloFCursoData findControloFCursoById( Integer codCurso,Integer codPlano
			,Integer codRamo,String codCiclo,Integer codItem, Integer codIndex) throws SQLException {
		ControloFCursoData res = null;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
	
			conn = SigesNetDataUtil.getSigesConnection();
			
			prepStat = conn.prepareStatement( Q_FIND_BY_ID );
			int i = 1;
			
			prepStat.setInt( i++, codCurso );
			prepStat.setInt( i++, codPlano );
			
			if ( codRamo == null) {
				prepStat.setInt( i++, 0 );
			} else {
				prepStat.setInt( i++, codRamo );
			}
			
			prepStat.setString(i++,codCiclo);
			prepStat.setInt(  i++, codItem);
			prepStat.setInt( i++, codIndex );
	
			ResultSet resSet = prepStat.executeQuery();
			
			if ( resSet.next() ) {
				res =  (ControloFCursoData) curRowData( resSet, DATA_OBJECT_CLASS ); 
			}
			
		} finally {
			
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t){}

			try {
				if (conn != null) conn.close();
			} catch (Throwable t){}
		}	
			
		return res;		
	}
	
	
	/**
	 * Returns one object per item of the ciclo for the aluno, with the limit, the aluno's value,
	 * the validity flag and the percentage CdMedia computed in Q_FIND_ALL_ALUNO_CICLO.
	 */
	public ArrayList<ControloFCursoData> findRegrasTCursoAlunoByCiclo(Long codAluno,Integer codCurso,Integer codPlano,Integer codRamo
			, String codCiclo, String asCurricular, String codeLectivo) throws SQLException{
			ArrayList<ControloFCursoData> res = null;
			
			Connection conn = null;
			PreparedStatement prepStat = null;
			
			try {

				conn = SigesNetDataUtil.getSigesConnection();
				
				prepStat = conn.prepareStatement( Q_FIND_ALL_ALUNO_CICLO);
				int i = 1;	
				
				
				// These first three values feed ITEM_CONT_FCUR_VALIDO, the first placeholders in
				// the query text, so curso, plano and ramo are bound twice.
				prepStat.setInt(i++, codCurso);
				prepStat.setInt(i++, codPlano);
				if ( codRamo == null) {
					prepStat.setInt(i++, 0 );
				} else {
					prepStat.setInt(i++, codRamo);
				}	
				
				// codAluno goes before the fixed 'VWINSCRI' literal in VALOR_ITEM_CONT_FCUR, while
				// asCurricular and codeLectivo go after it. Reordering these calls would shift
				// every later placeholder.
				prepStat.setLong(i++, codAluno);
				prepStat.setString(i++,asCurricular);
				prepStat.setString(i++,codeLectivo);
	
				prepStat.setInt(i++, codCurso); //where cd_curso = ? 
				prepStat.setInt(i++, codPlano); //and cd_plano = ?
		
				if ( codRamo == null) {
					prepStat.setInt(i++  , 0);   // and cd_ramo = ?
				} else {
					prepStat.setInt(i++, codRamo); //and cd_ramo = ?
				}					
				prepStat.setString(i++,codCiclo); //and cd_ciclo = ? 
		
				
				ResultSet resSet = prepStat.executeQuery();
						
				res =  (ArrayList<ControloFCursoData>) curListRowsData( resSet, DATA_OBJECT_CLASS );
					
				
				
			} finally {
				
				try {
					if (prepStat != null) prepStat.close();
				} catch (Throwable t){}

				try {
					if (conn != null) conn.close();
				} catch (Throwable t){}
			}	
				
			return res;		
		
	}
	
	
	

	
	/**
	 * Returns one object per item configured for the ciclo, with value, formatted item
	 * description, CdDisAct, tipo and the limit from VALOR_LIMITE_ITEM_FIM_CURSO.
	 */
	public ArrayList<ControloFCursoData> findRegrasTCursoByCiclo(Integer codCurso,Integer codPlano,Integer codRamo
																		, String codCiclo) throws SQLException{

		ArrayList<ControloFCursoData> res = null;
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {

			conn = SigesNetDataUtil.getSigesConnection();
			
			prepStat = conn.prepareStatement( Q_FIND_ALL_BY_CICLO);
			int i = 1;	
					
			prepStat.setInt(i++, codCurso); //where cd_curso = ? 
			prepStat.setInt(i++, codPlano);
			
			if ( codRamo == null) {
				prepStat.setInt(i++  , 0);
			} else {
				prepStat.setInt(i++, codRamo);
			}
				
			prepStat.setString(i++,codCiclo);
	
			
			ResultSet resSet = prepStat.executeQuery();
					
			res =  (ArrayList<ControloFCursoData>) curListRowsData( resSet, DATA_OBJECT_CLASS );
				
			
			
		} finally {
			
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t){}

			try {
				if (conn != null) conn.close();
			} catch (Throwable t){}
		}	
			
		return res;		
	}
	
	
	/**
	 * Runs VALIDAR_ITENS_CONT_FCUR for the aluno and ciclo, always with 'VWINSCRI' as the sixth
	 * argument. codAluno, codCurso and codPlano must be non-null because they are unboxed
	 * directly.
	 */
	@Deprecated
	public boolean validarItemsCiclo(Long  codAluno, Integer codCurso, Integer codPlano,
									   Integer codRamo, String codCiclo ) throws SQLException {
		
		boolean res = false;
		
		Connection conn = null;
		CallableStatement callStat = null;
		
		try {
	
			conn = SigesNetDataUtil.getSigesConnection();
			
			callStat = conn.prepareCall( F_VALIDAR_ITEMS_CICLO);			
			// Position 1 is the :res output of the function, read back as a string after execute.
			callStat.registerOutParameter(1, java.sql.Types.CHAR);
			callStat.setLong(2, codAluno.longValue());
			callStat.setInt(3, codCurso.intValue());
			callStat.setInt(4, codPlano.intValue());
			if (codRamo == null) callStat.setInt(5, 0);
			else				 callStat.setInt(5, codRamo.intValue());
			callStat.setString(6, "VWINSCRI");
			callStat.setString(7, codCiclo);
			// No lective year is asked for: every year counts.
			callStat.setNull(8, java.sql.Types.VARCHAR);
			callStat.execute();
		
			String callRes = callStat.getString(1);
			// Only a result starting with 'S' or 's' counts as true; a null result or any other
			// first character yields false.
			res = callRes != null && (callRes.charAt(0) == 'S' || callRes.charAt(0) == 's');

		} finally {
			
			try {
				if (callStat != null) callStat.close();
			} catch (Throwable t){}

			try {
				if (conn != null) conn.close();
			} catch (Throwable t){}
		}
		
		return res;
	}
}
