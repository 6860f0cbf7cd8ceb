/*
 * Tests the user list of CHPWD-USERS on groups that the repository marks as dynamic, whose members
 * come from SIGES rows rather than from the users file. rows() writes a users file, points
 * users.file at it, inserts dynamic group rows and their definitions, and the SIGES students,
 * teacher class and employees these definitions select; noUsers() removes them after the class.
 * Each test reads the ids listed through UsersListTest.rows().
 */
package tasks.sigesnet;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tasks.HostTestSupport;

/**
 * CHPWD-USERS on dynamic groups (DYNGRP): the identity manager answers the members of a group that
 * the repository defines as dynamic through DynamicGroups, over the SIGES rows.
 */
public class DynamicGroupsTest extends HostTestSupport {

	/**
	 * The five groups 921 to 925 are covered; each test appends the group to list.
	 */
	private static final String LIST = "page?stage=CHPWD-USERS&GRUPOS_ABRANGIDOS=921,922,923,924,925&grupo=";

	private static File users;

	@BeforeClass
	public static void rows() throws Exception {
		users = File.createTempFile("users", ".properties");
		// The second field of each user line is the id the list shows, e.g. 92201 for student 1 of
		// course 9221.
		Files.write(users.toPath(), ("group.921=Secretaria;1\ngroup.922=Alunos 9221;3\ngroup.923=Docentes 2024;7\n"
				+ "group.924=Expirado;3\ngroup.925=Alunos antigos;3\n"
				+ "user.sec=x;92101;921;921;;Secretaria\nuser.a1=x;92201;3;3;cd_curso=9221,cd_aluno=1;Ana\n"
				+ "user.a2=x;92202;3;3;cd_curso=9221,cd_aluno=2;Rui\nuser.a3=x;92203;3;3;cd_curso=9222,cd_aluno=3;Eva\n"
				+ "user.d1=x;92301;7;7,925;cd_funcionario=92301;Docente\nuser.f2=x;92302;6;6;cd_funcionario=92302;Func\n")
				.getBytes("ISO-8859-1"));
		System.setProperty("users.file", users.getPath());
		noGroups();
		// Groups 922 and 923 have no dates, 924 ended yesterday, and 925 runs from yesterday to
		// tomorrow.
		pg("insert into sigesadmin.dynamicgroups values (922, 3, null, null), (923, 7, null, null),"
				+ " (924, 3, current_date - 10, current_date - 1), (925, 3, current_date - 1, current_date + 1)");
		// 922 takes the students of course 9221, 923 the teachers 92301 to 92309 plus employee
		// 92302, and 924 and 925 students of courses 9221 and 9222.
		pg("insert into sigesadmin.groupdefinitions values (922, 'S1', 3, 'CD_CURSO', '9221', null),"
				+ " (923, 'D', 7, 'CD_DOCENTE', '92301', '92309'), (923, 'F', 6, 'CD_FUNCIONARIO', '92302', null),"
				+ " (924, 'S1', 3, 'CD_CURSO', '9221', null), (925, 'S1', 3, 'CD_CURSO', '9222', null)");
		siges("delete from cse.t_alunos where cd_curso in (9221, 9222)");
		siges("insert into cse.t_alunos (cd_curso, cd_aluno) values (9221, 1), (9221, 2), (9222, 3)");
		siges("delete from csd.t_doc_turma where cd_lectivo = '209230'");
		siges("delete from cse.t_periodos where cd_lectivo = '209230'");
		// The period spans today, so teacher 92301's class falls in the current period.
		siges("insert into cse.t_periodos values ('209230', 'S1', trunc(sysdate) - 1, trunc(sysdate) + 1)");
		siges("insert into csd.t_doc_turma values ('209230', 'S1', 1, 'T1', 92301)");
		siges("delete from csp.t_funcionarios where cd_funcionario in (92301, 92302)");
		siges("insert into csp.t_funcionarios (cd_funcionario) values (92301), (92302)");
	}

	@AfterClass
	public static void noUsers() throws Exception {
		System.clearProperty("users.file");
		users.delete();
		siges("delete from cse.t_periodos where cd_lectivo = '209230'");
		noGroups();
	}

	/**
	 * Used before inserting and after the class, so a failed earlier run leaves no group rows
	 * behind.
	 */
	private static void noGroups() throws Exception {
		for (String t : new String[] { "dynamicgroups", "groupdefinitions" }) {
			pg("delete from sigesadmin." + t + " where groupid between 922 and 925");
		}
	}

	@Test
	public void aDynamicGroupOfTheStudentsOfOneCourseListsThem() throws Exception {
		signOut();
		assertEquals("[92201, 92202]", UsersListTest.rows(get(LIST + "922")).toString());
		// The lower-case name filter still finds the user whose name is capitalised.
		assertEquals("[92202]", UsersListTest.rows(get(LIST + "922&nome=rui")).toString());
	}

	@Test
	public void aTeachersGroupTakesTheTeachersOfTheCurrentPeriodAndItsEmployees() throws Exception {
		signOut();
		assertEquals("[92301, 92302]", UsersListTest.rows(get(LIST + "923")).toString());
	}

	@Test
	public void outsideItsDatesAGroupIsNotDynamic() throws Exception {
		signOut();
		assertEquals("[]", UsersListTest.rows(get(LIST + "924")).toString());
		// Expired group 924 lists nobody, while 925, within its dates, lists the student of course
		// 9222.
		assertEquals("[92203]", UsersListTest.rows(get(LIST + "925")).toString());
	}
}
