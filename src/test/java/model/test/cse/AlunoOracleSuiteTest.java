package model.test.cse;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** Runs the first commit's AlunoOracleTest (main code) with the other tests, on the test database. */
@RunWith(Suite.class)
@Suite.SuiteClasses(AlunoOracleTest.class)
public class AlunoOracleSuiteTest {
}
