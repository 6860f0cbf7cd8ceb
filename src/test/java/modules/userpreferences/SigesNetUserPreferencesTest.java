package modules.userpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

import org.junit.Before;
import org.junit.Test;

import controller.DIFServer;
import controller.UserStore;
import tasks.HostTestSupport;

/**
 * The user-preferences module as the host runs it on each signed-in request: funcprefs (user 601,
 * group 1) is staff member 88001 (individual 880001) in SIGES, alunoprefs (user 602) a student of
 * course 8801 with a final average. The groups the module writes to the identity manager are read
 * back through the users list (CHPWD-USERS).
 */
public class SigesNetUserPreferencesTest extends HostTestSupport {

	/**
	 * Runs before each test; the rows that point at an individual are deleted before the
	 * individuals.
	 */
	@Before
	public void rows() throws Exception {
		siges("delete from css.t_candidatos where id_individuo = 880001");
		siges("delete from csp.t_funcionarios where cd_funcionario = 88001");
		siges("delete from cse.t_alunos where cd_curso = 8801");
		siges("delete from siges.t_individuo where id_individuo in (880001, 880002)");
		siges("insert into siges.t_individuo (id_individuo, nm_completo) values (880001, 'Funcionaria'), (880002, 'Aluno')");
		siges("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_instituic) values (88001, 880001, 1)");
		siges("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, nr_media_final) values (8801, 880002, 880002, 15)");
	}

	/**
	 * True when the users list, filtered to the group, has exactly one row for the user.
	 */
	private static boolean inGroup(String group, String userId) throws Exception {
		return nodes(get("page?stage=CHPWD-USERS&nome=&nomeAcesso=&GRUPOS_ABRANGIDOS=" + group + "&grupo=" + group),
				"//Response[@name='UserList']//Row[@id='" + userId + "']").getLength() == 1;
	}

	/**
	 * Looks in the default cookie manager that startHost installs; null when the module has set no
	 * preferences cookie.
	 */
	private static HttpCookie cookie() {
		for (HttpCookie c : ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies()) {
			if (c.getName().equals("NetpaUserPreferences")) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void resolvesTheProfileOnceThenAnswersFromTheSessionAndTheCookie() throws Exception {
		// Signs out first so that the sign-in resolves the profile afresh.
		signOut();
		signIn("funcprefs");
		assertTrue(inGroup("6", "601"));
		assertEquals("880001", UserStore.getUser("funcprefs").getUserDetail("id_individuo"));
		HttpCookie kept = cookie();
		assertNotNull(kept);

		// now also an applicant in SIGES: the next requests answer the kept preferences, without the look-up
		siges("insert into css.t_candidatos (cd_lectivo, cd_candidato, id_individuo) values ('202526', 88001, 880001)");
		// The cookie store is keyed by the host's URI, so removing and adding need the same URI.
		URI host = new URI("http://127.0.0.1:" + DIFServer.port(server) + "/");
		((CookieManager) CookieHandler.getDefault()).getCookieStore().remove(host, kept);
		// With the cookie removed, the session alone still answers: the new applicant row gives no
		// group 5.
		assertFalse(inGroup("5", "601"));
		signOut();
		signIn("funcprefs");
		((CookieManager) CookieHandler.getDefault()).getCookieStore().add(host, kept);
		assertFalse(inGroup("5", "601"));

		// another user's cookie is not taken: alunoprefs's own look-up makes the student an alumnus
		signIn("alunoprefs");
		// Group 8: the student of course 8801 has a final average of 15.
		assertTrue(inGroup("8", "602"));
		// and funcprefs, with alunoprefs's cookie now, is looked up again
		signIn("funcprefs");
		assertTrue(inGroup("5", "601"));
	}
}
