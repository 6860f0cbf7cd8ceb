package model.dao;

import java.io.Serializable;

/**
 * Host stand-in (web framework): the base of the data classes that the homes fill from rows.
 */
public abstract class ObjectData implements Serializable {

	private static final long serialVersionUID = 1L;
}
