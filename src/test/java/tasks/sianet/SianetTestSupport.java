package tasks.sianet;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.w3c.dom.Document;

import tasks.HostTestSupport;

/**
 * The enrolment wizard's rows (src/test/resources/sianet/rows.sql: year 202425, course 9701, its
 * plan and branches) and students of their own, each signed in as user sia<n> (student 97000<n>).
 */
public abstract class SianetTestSupport extends HostTestSupport {

	protected static final String WIZARD = "DIFTasks?_AP_=2&_SR_=SIANET&_ST_=";

	@BeforeClass
	public static void wizardRows() throws Exception {
		// One user per student from 10 to 29. For n = 10 the line is
		// user.sia10=sia10;910;3;3;cd_aluno=9700010,cd_curso=9701;Aluno 10. student(n) signs in as
		// sia<n>, so n must stay in that range.
		File users = File.createTempFile("sia-users", ".properties");
		users.deleteOnExit();
		StringBuilder text = new StringBuilder();
		for (int n = 10; n < 30; n++) {
			text.append("user.sia").append(n).append("=sia").append(n).append(";9").append(n).append(";3;3;cd_aluno=97000")
					.append(n).append(",cd_curso=9701;Aluno ").append(n).append('\n');
		}
		Files.write(users.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("users.file", users.getPath());
		// the UL survey module reads its service's address once: this class's host
		modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl.URL_INQUERITOS_UL =
				System.getProperty("server.base.url") + "/standin/inqueritos-ul/";
		sigesScript("/sianet/rows.sql");
	}

	/** A student of course 9701 with a history in 202324, and a ComQuest survey not yet answered. */
	protected static void student(int n, boolean surveyMandatory) throws Exception {
		// This matches the users file's "97000" + n only while n has two digits: 10 gives 9700010
		// in both.
		long aluno = 9700000 + n;
		// The prerequisite rows are found through the student's enrolments, so they must be
		// deleted before those enrolments.
		siges("delete from sia_optico.t_pre_requisitos_mat where nr_matricula in (select nr_matricula from"
				+ " sia_optico.t_matriculas where cd_aluno = ?)", aluno);
		siges("delete from sia_optico.t_matriculas where cd_aluno = ?", aluno);
		siges("delete from cse.t_alunos where cd_aluno = ?", aluno);
		siges("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_plano, cd_ramo) values (9701, ?, 97001, 1, 0)", aluno);
		siges("delete from cse.t_histalun where cd_aluno = ?", aluno);
		siges("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano, cd_ramo, cd_regime)"
				+ " values ('202324', 9701, ?, 1, 1, 0, '1')", aluno);
		siges("delete from comquest.t_inqueritos_aluno where cd_aluno = ?", aluno);
		// Columns by position: the survey's mandatory flag, then 'N' for not answered.
		siges("insert into comquest.t_inqueritos_aluno values (1, 9701, ?, ?, 'N')", aluno, surveyMandatory ? "S" : "N");
		siges("delete from inqueritos_ul.t_estado_inquerito where cd_aluno = ?", aluno);
		siges("insert into inqueritos_ul.t_estado_inquerito values (9701, ?, 'S')", aluno);
		// Signed out and in again, so this student starts a session of their own.
		signOut();
		signIn("sia" + n);
	}

	/** The stage (application.service.stage) that answered, after the redirections. */
	protected static String stage(Document doc) {
		return doc.getDocumentElement().getAttribute("stage");
	}
}
