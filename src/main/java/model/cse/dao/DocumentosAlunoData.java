/*
 * Carries a student's document for a school year and course: its key fields as strings and its
 * content as a stream.
 */
package model.cse.dao;

import java.io.InputStream;

import model.dao.ObjectData;

/** A document kept for a student's year (cse.t_documentos_aluno): its id and its content. */
public class DocumentosAlunoData extends ObjectData {

	private static final long serialVersionUID = 1L;
	private String cdLectivo = null;
	/**
	 * Held as text but converted with Integer.valueOf when saved, so it must be numeric.
	 */
	private String cdCurso = null;
	private String cdAluno = null;
	private String idDocumento = null;
	/**
	 * transient means the stream is not serialized, so a deserialized copy has no content. Rows
	 * read without the content also leave it null.
	 */
	private transient InputStream documento = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(String idDocumento) {
		this.idDocumento = idDocumento;
	}

	public InputStream getDocumento() {
		return documento;
	}

	public void setDocumento(InputStream documento) {
		this.documento = documento;
	}
}
