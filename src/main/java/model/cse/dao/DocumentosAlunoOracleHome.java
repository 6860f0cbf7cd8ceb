/*
 * Reads a student's enrolments for a year and reads or writes the year's stored documents. The
 * listing builds a readable summary of each enrolment's classes in SQL, while the document lookup
 * returns keys only. Insert and update share one binder because both statements place the content
 * first and the keys after it, in the same order.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * What the proofs of a student's year read and keep: the year's enrolments with their classes
 * (cse.t_inscri) and the documents kept for the year (cse.t_documentos_aluno), such as the
 * class-enrolment proof.
 */
public class DocumentosAlunoOracleHome extends SigesOracleHome<Object> {

	/**
	 * Created eagerly, so getHome needs no locking.
	 */
	private static final DocumentosAlunoOracleHome HOME = new DocumentosAlunoOracleHome();

	public static DocumentosAlunoOracleHome getHome() {
		return HOME;
	}

	/** The enrolments of the year, by period and discipline; Turmas lists each class with its type. */
	public ArrayList<InscricaoData> findAllInscricoesAluno(Integer cdCurso, Long cdAluno, String cdLectivo)
			throws SQLException {
		StringBuilder turmas = new StringBuilder();
		// For each class type a case expression yields ' T ' followed by the class, or null when
		// there is none. Oracle treats null as empty in ||, so a T class 1 and a P class 3 give '
		// T 1 P 3', trimmed to 'T 1 P 3'.
		for (String t : new String[] { "T", "TP", "P", "L", "E", "O", "C", "S" }) {
			turmas.append(turmas.length() == 0 ? "" : " || ").append("case when i.cd_turma_").append(t.toLowerCase())
					.append(" is not null then ' ").append(t).append(" ' || i.cd_turma_").append(t.toLowerCase()).append(" end");
		}
		return list(InscricaoData.class, "select i.cd_lectivo as CdLectivo,"
						+ " i.cd_duracao as CdDuracao, i.cd_curso as CdCurso, i.cd_aluno as CdAluno, i.cd_discip as CdDiscip,"
						+ " d.ds_discip as DsDiscip, i.cd_turma_t as CdTurmaT, i.cd_turma_tp as CdTurmaTP,"
						+ " i.cd_turma_p as CdTurmaP, i.cd_turma_l as CdTurmaL, i.cd_turma_e as CdTurmaE,"
						+ " i.cd_turma_o as CdTurmaO, i.cd_turma_c as CdTurmaC, i.cd_turma_s as CdTurmaS,"
						+ " trim(" + turmas + ") as Turmas from cse.t_inscri i join cse.t_tbdiscip d on d.cd_discip = i.cd_discip"
						+ " where i.cd_curso = ? and i.cd_aluno = ? and i.cd_lectivo = ? order by i.cd_duracao, d.ds_discip",
						cdCurso, cdAluno, cdLectivo);
	}

	/** The document (without its content), or null. */
	public DocumentosAlunoData findDocumentosAlunoById(String cdLectivo, Long cdAluno, Integer cdCurso, String idDocumento)
			throws SQLException {
		return first(DocumentosAlunoData.class, "select cd_lectivo as CdLectivo,"
						+ " cd_curso as CdCurso, cd_aluno as CdAluno, id_documento as IdDocumento from cse.t_documentos_aluno"
						+ " where cd_lectivo = ? and cd_aluno = ? and cd_curso = ? and id_documento = ?", cdLectivo,
						cdAluno, cdCurso, idDocumento);
	}

	private void save(String sql, DocumentosAlunoData doc) throws SQLException {
		try (Connection c = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			// Positions match both statements: content, year, course, student, document id.
			ps.setBinaryStream(1, doc.getDocumento());
			ps.setString(2, doc.getCdLectivo());
			// Course and student are parsed from text; a non-numeric or null value throws
			// NumberFormatException before the statement runs.
			ps.setObject(3, Integer.valueOf(doc.getCdCurso()));
			ps.setObject(4, Long.valueOf(doc.getCdAluno()));
			ps.setString(5, doc.getIdDocumento());
			ps.executeUpdate();
		}
	}

	public void insertDocumentosAluno(DocumentosAlunoData doc) throws SQLException {
		// The document date is set by the database clock, both on insert and on update.
		save("insert into cse.t_documentos_aluno (documento, dt_documento, cd_lectivo, cd_curso, cd_aluno, id_documento)"
				+ " values (?, sysdate, ?, ?, ?, ?)", doc);
	}

	public void updateDocumentosAluno(DocumentosAlunoData doc) throws SQLException {
		save("update cse.t_documentos_aluno set documento = ?, dt_documento = sysdate where cd_lectivo = ?"
				+ " and cd_curso = ? and cd_aluno = ? and id_documento = ?", doc);
	}
}
