package pt.bratevex.siges.entities.config.sianet.requirement;

import controller.Settings;

/** Stand-in for the maker's advanced-training requirement configuration (sianet.formacaoavancada.*). */
public class FormacaoAvancadaConfiguration {

	private static final FormacaoAvancadaConfiguration INSTANCE = new FormacaoAvancadaConfiguration();

	public static FormacaoAvancadaConfiguration getInstance() {
		return INSTANCE;
	}

	/** Comma list of the courses it applies to (empty: all). */
	public String getCurso() {
		return Settings.get("sianet.formacaoavancada.cursos");
	}

	public String getCicloEstudos() {
		return Settings.get("sianet.formacaoavancada.ciclos");
	}

	public String getAnoSemestre() {
		return Settings.get("sianet.formacaoavancada.anosemestre");
	}
}
