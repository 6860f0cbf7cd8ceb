package pt.bratevex.siges.model.rules.netpa.config;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's Netpa configuration, from the settings file: the self-registration settings
 * (netpa.autoregisto.*), the several-institutions switch (netpa.multiInstituicaoActiva) and the
 * class-enrolment proof's (netpa.comprovativoTurmas.*).
 */
public final class NetpaConfiguration {

	private static final NetpaConfiguration INSTANCE = new NetpaConfiguration();

	private NetpaConfiguration() {
	}

	public static NetpaConfiguration getInstance() throws ConfigurationException {
		return INSTANCE;
	}

	private static String get(String key) {
		return Settings.get("netpa.autoregisto." + key);
	}

	public String getPermiteAutoRegistoAlunos() {
		return get("alunos");
	}

	public String getPermiteAutoRegistoFuncionarios() {
		return get("funcionarios");
	}

	public String getPermiteAutoRegistoDocentes() {
		return get("docentes");
	}

	public String getPermiteAutoRegistoCandidatos() {
		return get("candidatos");
	}

	public String getRedirectRecuperacaoPasswordQuandoUserJaExiste() {
		return get("recuperacaoPasswordQuandoUserJaExiste");
	}

	/** Whether the installation serves several institutions (setting netpa.multiInstituicaoActiva). */
	public boolean getMultiInstituicaoActiva() {
		return "true".equalsIgnoreCase(Settings.get("netpa.multiInstituicaoActiva"));
	}

	/** netpa.comprovativoTurmas.antigo: the class-enrolment proof drawn by its PDF home, not by the report. */
	public Boolean getUsarComprovativoTurmasAntigo() {
		return Boolean.valueOf(Settings.get("netpa.comprovativoTurmas.antigo"));
	}

	/** netpa.comprovativoTurmas.template: the class-enrolment proof's report template (class path). */
	public String getComprovativoTurmasTemplate() {
		return Settings.get("netpa.comprovativoTurmas.template");
	}
}
