/*
 * Implements the alert factory by forwarding almost every call to the shared SigesAlertOracleHome
 * instance. The only method with its own logic is getUserIdByAlert. It first fetches the alert's
 * "detail_query" detail. It then runs that query against the row the alert points to. Finally it
 * passes the resulting column map to the identity manager to find the users to notify.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.msg.AlertDetailsData;
import model.msg.SigesAlertData;
import model.transferobjects.IMUser;

import tasks.modules.DIFModules;

public class SigesAlertFactoryOracle implements SigesAlertFactory
{
    //Constructor
    public SigesAlertFactoryOracle()
    {
        super();
    }

    @Override
    public void createAlertTrigger(String eventId, String table, String triggerAction, String validation) throws SQLException
    {
        SigesAlertOracleHome.getHome().createAlertTrigger(eventId, table, triggerAction, validation);
    }

    @Override
    public void deleteAlertTrigger(String eventId, String table, String triggerAction) throws SQLException
    {
        SigesAlertOracleHome.getHome().deleteAlertTrigger(eventId, table, triggerAction);
    }

    @Override
    public void deleteNotProcessedTimeBased()throws SQLException
    {
        SigesAlertOracleHome.getHome().deleteNotProcessedTimeBased();
    }

    @Override
    public void executeAlertSigesFunction(String functionName, String value, long alertId) throws SQLException
    {
        SigesAlertOracleHome.getHome().executeAlertSigesFunction(functionName, value, alertId);
    }

    @Override
    public HashMap<String, String> getRecordDetailsByRowId(String rowId, String tableName) throws SQLException
    {
        return SigesAlertOracleHome.getHome().getRecordDetailsByRowId(rowId, tableName);
    }

    @Override
    public ArrayList<SigesAlertData> getUnprocessedAlerts() throws SQLException
    {
        // Returns the home's rows whose processed flag is 'F' and whose type id is 1 or 3.
        return SigesAlertOracleHome.getHome().getUnprocessedEvents();
    }

    @Override
    public ArrayList<String> getUserIdByAlert(SigesAlertData sigesAlert) throws SQLException
    {
        ArrayList<String> retValue = new ArrayList<String>();
        // The detail's value is SQL text. getDetailsByRowId runs it with the alert's table row id
        // bound to its single parameter.
        AlertDetailsData alertDetail = AlertFactoryHome.getFactory().getAlertDetail(sigesAlert.getAlertId(), "detail_query");

        // With no detail configured, or no row matched by the detail query, the method returns an
        // empty list rather than null.
        if (alertDetail != null)
        {
            HashMap<String,String> details = SigesAlertOracleHome.getHome().getDetailsByRowId(sigesAlert.getTableRowId(), alertDetail.getValue());
            if (details != null)
            {
                try
                {
                    // The details map has lowercase column names as keys and empty strings for SQL
                    // NULLs. The identity manager matches users against those pairs.
                    ArrayList<IMUser> users = DIFModules.identityManager().user().getByDetails(details);
                    int listSize = users.size();
                    for (int index = 0; index < listSize; index++)
                    {
                        IMUser user = users.get(index);
                        // Only user ids are kept, converted to strings in the order the identity
                        // manager returned them.
                        retValue.add(user.getUserId().toString());
                    }
                }
                catch (Exception E)
                {
                    // Any lookup failure is printed and rethrown as an SQLException that carries
                    // only the message, so callers deal with a single exception type.
                    E.printStackTrace();
                    throw new SQLException(E.getMessage());
                }
            }
        }
        return retValue;
    }

    @Override
    public boolean isTriggerCreated(String alertId, String tableName, String triggerAction) throws SQLException
    {
        return SigesAlertOracleHome.getHome().isTriggerCreated(alertId, tableName, triggerAction);
    }


}
