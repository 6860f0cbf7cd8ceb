package model.cxa;

/**
 * An item of a price table (school year, price, tuition, modality).
 * Getters give "" for a value that is not there.
 */
public class ItemData extends PrecoData {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds only a description to the PrecoData key and value fields it inherits.
	 */
	private String descricao;

	public String getDescricao() {
		return descricao == null ? "" : descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
