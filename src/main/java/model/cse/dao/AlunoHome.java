package model.cse.dao;

import model.dao.DaoHome;

/**
 * Base of the student homes: rows are mapped to AlunoData through the column aliases, which are
 * the AlunoData property names.
 */
public abstract class AlunoHome extends DaoHome<AlunoData> {

	/** Class handed to the row mappers by subclasses. */
	protected final static Class<AlunoData> DATA_OBJECT_CLASS = AlunoData.class;
}
