package pt.bratevex.siges.model.data.cse_mestrados;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.DataSet;

/** Stand-in for the maker's CSE_MESTRADOS data sets, on the SIGES session. */
public class CSEMestradosDataSets {

	private final Session session;

	public CSEMestradosDataSets(Session session) {
		this.session = session;
	}

	public DataSet<Mestrados> getMestradosDataSet() {
		return new DataSet<Mestrados>(session, Mestrados.class, "cse_mestrados.t_mestrados",
				"cse_mestrados.t_mestrados t", 1, "id", "t.id", "alunos.id.codeCurso", "t.cd_curso",
				"alunos.id.codeAluno", "t.cd_aluno", "orientadors",
				"(select listagg(o.cd_docente, ',') from cse_mestrados.t_orientadores o where o.id_mestrado = t.id)");
	}
}
