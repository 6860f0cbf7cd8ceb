package model.cxa;

/**
 * An instalment of a price-table item.
 * Getters give "" for a value that is not there.
 */
public class PrestacaoData extends PrecoData {

	private static final long serialVersionUID = 1L;

	/**
	 * numPrestacao is text, so ordering by it compares characters: "10" sorts before "2".
	 */
	private String numPrestacao;
	private String dataVencimento;

	public String getNumPrestacao() {
		return numPrestacao == null ? "" : numPrestacao;
	}

	public void setNumPrestacao(String numPrestacao) {
		this.numPrestacao = numPrestacao;
	}

	public String getDataVencimento() {
		return dataVencimento == null ? "" : dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}
}
