/*
 * Reads summary status rows from csd.t_tbstasumarios through the shared connection helper in
 * SigesNetDataUtil. getHome hands out one lazily created instance. Each finder opens a connection,
 * prepares one query, passes the result set to helpers and DATA_OBJECT_CLASS inherited from
 * StatusSumariosHome, and closes the statement and connection in a finally block. Columns are
 * aliased to CdStatusSumario, DsStatusSumario, CdPublica and Protegido before the rows reach those
 * helpers.
 */
package model.csd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class StatusSumariosOracleHome extends StatusSumariosHome{

  private static StatusSumariosOracleHome instance=null;

  /**
   * Since the method itself is synchronized, only one thread at a time can pass the null check, so
   * the first caller creates the instance and every later caller gets that same object.
   */
  public static synchronized StatusSumariosOracleHome getHome(){
    if(instance==null){
      synchronized(StatusSumariosOracleHome.class) {
        if(instance==null){
          synchronized(StatusSumariosOracleHome.class){
            instance=new StatusSumariosOracleHome();
          }
        }
      }
    }
    return instance;
  }

  private final String Q_FIND_ALL_STATUS_SUMARIOS=
                                         " select cd_sta_sum as CdStatusSumario, "+
                                         " ds_sta_sum as DsStatusSumario, "+
                                         " cd_publica as CdPublica, "+
                                         " protegido as Protegido "+
                                         " from csd.t_tbstasumarios ";

  public ArrayList<StatusSumariosData> findAllStatusSumarios()throws SQLException
  {
     ArrayList<StatusSumariosData>  res=null;
     Connection conn=null;
     PreparedStatement  prepStat = null;
     try{
         conn=SigesNetDataUtil.getSigesConnection();
         String query=Q_FIND_ALL_STATUS_SUMARIOS;

         prepStat = conn.prepareStatement(query);

         ResultSet  resSet = prepStat.executeQuery();

         // The helper's result is cast to a raw ArrayList, so the element type is not checked at
         // this point.
         res=(ArrayList)curListRowsData(resSet,DATA_OBJECT_CLASS);
     }finally{
         // Failures while closing are swallowed so they cannot replace the query's own exception
         // or discard a result already read; closing the statement also closes its ResultSet under
         // JDBC rules.
         try{if(prepStat!=null) prepStat.close();}catch(Throwable t){}
         try{if(conn!=null)conn.close();}catch(Throwable t){}
     }
     return res;
  }

  private final String Q_FIND_STATUS_SUMARIOS_BY_ID=
                                         " select cd_sta_sum as CdStatusSumario, "+
                                         " ds_sta_sum as DsStatusSumario, "+
                                         " cd_publica as CdPublica, "+
                                         " protegido as Protegido "+
                                         " from csd.t_tbstasumarios where cd_sta_sum = ? ";

  public StatusSumariosData findStatusSumariosById(Integer codStatusSumario)throws SQLException
  {
    StatusSumariosData  res=null;
    Connection conn=null;
    PreparedStatement  prepStat = null;
    try{
        conn=SigesNetDataUtil.getSigesConnection();
        String query=Q_FIND_STATUS_SUMARIOS_BY_ID;

        prepStat = conn.prepareStatement(query);
        // setInt unboxes the argument, so a null code throws NullPointerException before the query
        // runs.
        prepStat.setInt(1,codStatusSumario);

        ResultSet  resSet = prepStat.executeQuery();

        // Only the first row is mapped; when no status has that code the method returns null
        // rather than throwing.
        if(resSet.next()){
            res=(StatusSumariosData)curRowData(resSet,DATA_OBJECT_CLASS);
        }
    }finally{
        try{if(prepStat!=null) prepStat.close();}catch(Throwable t){}
        try{if(conn!=null)conn.close();}catch(Throwable t){}
    }
   return res;
  }

}
