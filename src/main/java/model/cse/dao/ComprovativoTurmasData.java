/*
 * Gathers the data of a student's class-enrolment proof. The getters read the institution, course,
 * plan, branch, curricular year and student fields straight from the course, history and student
 * objects given to the constructor, and they expose the enrolments and the joined student types.
 * Only the modular-ECTS flag can change after construction.
 */
package model.cse.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * The class-enrolment proof of a student's year: the institution, course, plan, branch and
 * curricular year, the student, the student types and each enrolment with its classes; an
 * original or its duplicate.
 */
public class ComprovativoTurmasData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * aluno, curso and hist are stored without null checks and their getters dereference them, so
	 * each must be non-null before those getters are called.
	 */
	private final AlunoData aluno;
	private final CursoData curso;
	private final HistAlunoData hist;
	private final List<InscricaoData> inscricoes;
	private final List<model.sia.dao.TipoAlunoData> tiposAluno;
	private final boolean original;
	/**
	 * Starts false and is changed only through its setter. ComprovativoTurmasPDFHome appends
	 * "ECTS" and the mother's credits to an enrolment line only when this is true and the credits
	 * are not null.
	 */
	private boolean apresentaEctsMaeModular;

	public ComprovativoTurmasData(AlunoData aluno, CursoData curso, HistAlunoData hist, List<InscricaoData> inscricoes,
			List<model.sia.dao.TipoAlunoData> tiposAluno, boolean original) {
		this.aluno = aluno;
		this.curso = curso;
		this.hist = hist;
		// Null lists become empty lists so getInscricoes and getTipoAluno can iterate without
		// checks. A list that is given is kept as the same object, not copied.
		this.inscricoes = inscricoes == null ? new ArrayList<InscricaoData>() : inscricoes;
		this.tiposAluno = tiposAluno == null ? new ArrayList<model.sia.dao.TipoAlunoData>() : tiposAluno;
		this.original = original;
	}

	public String getTitulo() {
		return curso.getDsInstituic();
	}

	public String getCdCurso() {
		return curso.getCdCurso();
	}

	public String getDescCurso() {
		return curso.getNmCurso();
	}

	public String getAno() {
		return hist.getCdASCur();
	}

	public String getPlano() {
		return hist.getCdPlano();
	}

	public String getDsPlano() {
		return hist.getDsPlano();
	}

	public String getRamo() {
		return hist.getCdRamo();
	}

	public String getDsRamo() {
		return hist.getDsRamo();
	}

	public String getCdAluno() {
		return aluno.getCdAluno();
	}

	public String getNmAluno() {
		return aluno.getNmAlunoInt();
	}

	/** The student types, comma-joined. */
	public String getTipoAluno() {
		StringBuilder s = new StringBuilder();
		for (model.sia.dao.TipoAlunoData t : tiposAluno) {
			// The separator is added only once the builder holds text: types "A" and "B" give "A,
			// B", one type gives just its description, and an empty list gives "".
			s.append(s.length() == 0 ? "" : ", ").append(t.getDescTipoAluno());
		}
		return s.toString();
	}

	public String getNomePai() {
		return aluno.getNmPai();
	}

	public String getNomeMae() {
		return aluno.getNmMae();
	}

	public List<InscricaoData> getInscricoes() {
		return inscricoes;
	}

	public boolean isOriginal() {
		return original;
	}

	public boolean isApresentaEctsMaeModular() {
		return apresentaEctsMaeModular;
	}

	public void setApresentaEctsMaeModular(boolean apresentaEctsMaeModular) {
		this.apresentaEctsMaeModular = apresentaEctsMaeModular;
	}
}
