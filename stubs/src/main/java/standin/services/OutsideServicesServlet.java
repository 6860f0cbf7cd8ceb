package standin.services;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;

/**
 * Stand-in for the outside web services the program calls, on this machine under /standin/:
 * the ComQuest survey site (/standin/comquest/, its pages answer 200) and the UL survey service
 * (/standin/inqueritos-ul/; ajax/InqueritosHome/EstadoInquerito?data=Base64(course&-&student&-&id)
 * answers {"result":{"result":"true"}} when inqueritos_ul.t_estado_inquerito on the SIGES database
 * has the student's survey filled in, "false" otherwise), and the bank's (CGD) IES web service
 * (/standin/cgd-ies?curso=&aluno=&lectivo=: the student's enrolment is received, and the answer is
 * cgd.t_ies_alunos.resultado of that enrolment, "OK" when accepted, or NAO_REGISTADO without a row).
 */
public class OutsideServicesServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getPathInfo() == null ? "/" : req.getPathInfo();
		if (path.startsWith("/inqueritos-ul/ajax/InqueritosHome/EstadoInquerito")) {
			String[] data = new String(Base64.getDecoder().decode(req.getParameter("data")), StandardCharsets.UTF_8)
					.split("&-&");
			boolean filled;
			try {
				filled = ((Number) SigesStatements.value("select count(*) from inqueritos_ul.t_estado_inquerito"
						+ " where cd_curso = ? and cd_aluno = ? and preenchido = 'S'", data[0], data[1])).longValue() > 0;
			} catch (SQLException e) {
				throw new IOException(e);
			}
			resp.setContentType("application/json;charset=UTF-8");
			resp.getWriter().write("{\"result\":{\"result\":\"" + filled + "\"}}");
		} else if (path.startsWith("/cgd-ies")) {
			String resultado;
			try (Connection c = SigesNetDataUtil.getSigesConnection();
					PreparedStatement ps = c.prepareStatement("select resultado from cgd.t_ies_alunos"
							+ " where cd_curso = ? and cd_aluno = ? and cd_lectivo = ?")) {
				ps.setString(1, req.getParameter("curso"));
				ps.setString(2, req.getParameter("aluno"));
				ps.setString(3, req.getParameter("lectivo"));
				try (ResultSet rs = ps.executeQuery()) {
					resultado = rs.next() ? rs.getString(1) : "NAO_REGISTADO";
				}
			} catch (SQLException e) {
				throw new IOException(e);
			}
			resp.setContentType("text/plain;charset=UTF-8");
			resp.getWriter().write(resultado);
		} else if (path.startsWith("/comquest/") || path.startsWith("/inqueritos-ul/")) {
			resp.setContentType("text/html;charset=UTF-8");
			resp.getWriter().write("<html><body>" + path + "</body></html>");
		} else {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}
}
