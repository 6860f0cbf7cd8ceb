-- Stand-in for the SIGES stored packages: each function the SQL calls is an H2 alias to a Java
-- method in stubs/src/main/java/standin/oracle. Loaded once per database by OracleStandInDriver.
CREATE SCHEMA IF NOT EXISTS p_calc;
CREATE ALIAS IF NOT EXISTS p_calc.calcanolectivo FOR "standin.oracle.SigesCalc.calcanolectivo";
CREATE ALIAS IF NOT EXISTS p_calc.calcduracao FOR "standin.oracle.SigesCalc.calcduracao";
