/*
 * Reads and writes course notes, each sharing its code with a row of cxa.t_documentos, which
 * supplies the description and price. Queries inner-join the two tables, so notes whose document
 * row is missing are never returned; insert, update and delete touch cxa.t_sebentas only.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.SebentaData;

import util.sql.OrderByClause;

/**
 * Course notes (cxa.t_sebentas): a document of type S (cxa.t_documentos) for a subject.
 */
public class SebentaOracleHome extends CxaOracleHome<SebentaData> {

	private static final String Q_ALL = "select s.cd_documento CodDocumento, d.ds_documento Descricao, s.cd_discip CodDisciplina, "
			+ "s.ds_autor Autor, s.nr_paginas Paginas, d.vl_documento Valor, " + DESC + "(d.vl_documento) DescValor "
			+ "from cxa.t_sebentas s join cxa.t_documentos d on d.cd_documento = s.cd_documento";

	private static final SebentaOracleHome instance = new SebentaOracleHome();

	private SebentaOracleHome() {
		super(SebentaData.class);
	}

	public static SebentaOracleHome getHome() {
		return instance;
	}

	public long countAllSebentas() throws SQLException {
		return count(Q_ALL);
	}

	public ArrayList<SebentaData> findAllSebentasDescricoes(OrderByClause orderBy) throws SQLException {
		return list(Q_ALL, orderBy, new ArrayList<Object>());
	}

	public SebentaData findSebenta(Integer codDocumento) throws SQLException {
		// Q_ALL has no where clause, so the key condition brings its own.
		return one(Q_ALL + " where s.cd_documento = ?", codDocumento);
	}

	public void deleteSebenta(Integer codDocumento) throws SQLException {
		// Removes only the notes row; the document row with the same code stays.
		update("delete from cxa.t_sebentas where cd_documento = ?", codDocumento);
	}

	/** The document (type S) must exist: the notes take its code. */
	public void insertSebenta(SebentaData s) throws SQLException {
		update("insert into cxa.t_sebentas (cd_documento, cd_discip, ds_autor, nr_paginas) values (?, ?, ?, ?)",
				number(s.getCodDocumento()), number(s.getCodDisciplina()), s.getAutor(), number(s.getPaginas()));
	}

	public void updateSebenta(SebentaData s) throws SQLException {
		// The code only selects the row; discipline, author and pages are all rewritten from s.
		update("update cxa.t_sebentas set cd_discip = ?, ds_autor = ?, nr_paginas = ? where cd_documento = ?",
				number(s.getCodDisciplina()), s.getAutor(), number(s.getPaginas()), number(s.getCodDocumento()));
	}
}
