/*
 * Holds one printable document row of a matricula: cdLectivo, the matricula, the id and the
 * document code as Strings that are never null, plus the content as a stream.
 * DocumentosImprimirOracleHome fills the stream when it loads content and reads it when it saves.
 */
package model.sia.dao;

/** A printable document of a matricula. */
public class DocumentosImprimirData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cdLectivo = "";
	private String cdMatricula = "";
	private String id = "";
	private String cdDocumento = "";
	/**
	 * Starts null, and the setter keeps a null as null, which save then stores as SQL NULL.
	 */
	private java.io.InputStream documento;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo == null ? "" : cdLectivo;
	}

	public String getCdMatricula() {
		return cdMatricula;
	}

	public void setCdMatricula(String cdMatricula) {
		this.cdMatricula = cdMatricula == null ? "" : cdMatricula;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id == null ? "" : id;
	}

	public String getCdDocumento() {
		return cdDocumento;
	}

	public void setCdDocumento(String cdDocumento) {
		this.cdDocumento = cdDocumento == null ? "" : cdDocumento;
	}

	public java.io.InputStream getDocumento() {
		return documento;
	}

	public void setDocumento(java.io.InputStream documento) {
		this.documento = documento;
	}

}
