package tasks.sianet.data;

/** To which kinds of enrolment a change switch of the SIA configuration applies; toString() is the stored code. */
public enum AmbitoAlteracoes {
	AMBOS("A"), TODOS("T"), MATRICULAS("M"), INSCRICOES("I"), REINSCRICOES("R");

	private final String code;

	AmbitoAlteracoes(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return code;
	}
}
