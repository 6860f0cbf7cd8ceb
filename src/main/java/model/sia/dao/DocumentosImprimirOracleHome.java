/*
 * Reads and writes the printable documents of a matricula over the Siges connection. Lookups
 * extend the shared query Q, which selects the key and the document code but not the content, and
 * map rows through the inherited list and first helpers. withContent loads the content in a second
 * query, only where needed. Writes go through save, and the public method called decides between
 * insert and update and sets the final flag.
 */
package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;

/**
 * The printable documents of a matricula (sia_optico.t_documentos_imprimir): each has an id, a
 * document code and its content; the final document (final = 'S') joins the others.
 */
public class DocumentosImprimirOracleHome extends SIABaseOracleHome {

	private static final DocumentosImprimirOracleHome HOME = new DocumentosImprimirOracleHome();

	public static DocumentosImprimirOracleHome getHome() {
		return HOME;
	}

	/**
	 * Ends on the where clause, so callers can append order by, and final, or and id. The aliases
	 * match DocumentosImprimirData's property names.
	 */
	private static final String Q = "select cd_lectivo as CdLectivo, nr_matricula as CdMatricula, id as Id,"
			+ " cd_documento as CdDocumento from sia_optico.t_documentos_imprimir where cd_lectivo = ? and nr_matricula = ?";

	public ArrayList<DocumentosImprimirData> findDocumentosImprimirByCdLectivoAndCdMatricula(String cdLectivo,
			Long cdMatricula) throws SQLException {
		return list(DocumentosImprimirData.class, Q + " order by id", cdLectivo, cdMatricula);
	}

	/** The matricula's final document, with its content. */
	public DocumentosImprimirData findDocumentosImprimirByMatriculaCDLectivo(String cdLectivo, Long cdMatricula)
			throws SQLException {
		// Null when there is no final row; content is loaded only for a row that was found.
		DocumentosImprimirData d = first(DocumentosImprimirData.class, Q + " and final = 'S'", cdLectivo, cdMatricula);
		return d == null ? null : withContent(d);
	}

	/** The document of the given id (with its content when loadDoc), or null. */
	public DocumentosImprimirData findDocumentosImprimirByMatriculaCDLectivoId(String cdLectivo, Long cdMatricula,
			String id, boolean loadDoc) throws SQLException {
		DocumentosImprimirData d = first(DocumentosImprimirData.class, Q + " and id = ?", cdLectivo, cdMatricula, id);
		// With loadDoc false, or when nothing matches, the result is returned as it is, with
		// documento null.
		return d != null && loadDoc ? withContent(d) : d;
	}

	private DocumentosImprimirData withContent(DocumentosImprimirData d) throws SQLException {
		// Opens its own connection on each call; try-with-resources closes the result, the
		// statement and the connection even on failure.
		try (Connection c = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(c.prepareStatement("select documento from"
						+ " sia_optico.t_documentos_imprimir where cd_lectivo = ? and nr_matricula = ? and id = ?"),
						d.getCdLectivo(), d.getCdMatricula(), d.getId());
				ResultSet rs = ps.executeQuery()) {
			// With no row, or a null column, documento stays as it was, so a row created by
			// insertDocument comes back without a stream.
			if (rs.next() && rs.getBytes(1) != null) {
				d.setDocumento(new java.io.ByteArrayInputStream(rs.getBytes(1)));
			}
		}
		return d;
	}

	/**
	 * Both statements take the same six values in the same order, with the key last, so one set of
	 * bindings serves insert and update alike.
	 */
	private void save(DocumentosImprimirData d, boolean insert, String isFinal) throws SQLException {
		try (Connection c = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = c.prepareStatement(insert
						? "insert into sia_optico.t_documentos_imprimir (cd_documento, documento, final, cd_lectivo,"
								+ " nr_matricula, id) values (?, ?, ?, ?, ?, ?)"
						: "update sia_optico.t_documentos_imprimir set cd_documento = ?, documento = ?, final = ?"
								+ " where cd_lectivo = ? and nr_matricula = ? and id = ?")) {
			ps.setString(1, d.getCdDocumento());
			// A null stream stores SQL NULL, which clears any earlier content on update.
			if (d.getDocumento() == null) {
				ps.setNull(2, java.sql.Types.BLOB);
			} else {
				ps.setBinaryStream(2, d.getDocumento());
			}
			ps.setString(3, isFinal);
			ps.setString(4, d.getCdLectivo());
			ps.setObject(5, d.getCdMatricula());
			ps.setString(6, d.getId());
			ps.executeUpdate();
		}
	}

	/**
	 * The four writers differ only in insert versus update and in the final flag, 'N' or 'S'.
	 */
	public void insertDocumentosImprimir(DocumentosImprimirData docImp) throws SQLException {
		save(docImp, true, "N");
	}

	public void updateDocumentosImprimir(DocumentosImprimirData docImp) throws SQLException {
		save(docImp, false, "N");
	}

	public void insertFinalDocument(DocumentosImprimirData docImp) throws SQLException {
		save(docImp, true, "S");
	}

	public void updateFinalDocument(DocumentosImprimirData docImp) throws SQLException {
		save(docImp, false, "S");
	}

	/** A document of the matricula without content yet (one still to be handed in). */
	public void insertDocument(String cdLectivo, String cdMatricula, String idDocumento, String cdDocumento)
			throws SQLException {
		// Leaves documento out, so the row has no content until an update stores it, and marks the
		// row as not final.
		update("insert into sia_optico.t_documentos_imprimir (cd_lectivo, nr_matricula, id, cd_documento, final)"
				+ " values (?, ?, ?, ?, 'N')", cdLectivo, cdMatricula, idDocumento, cdDocumento);
	}
}
