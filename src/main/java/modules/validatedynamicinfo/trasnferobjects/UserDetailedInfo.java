package modules.validatedynamicinfo.trasnferobjects;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's details (cd_curso, cd_aluno, cd_funcionario, cd_lectivo, cd_candidato, ...) as the
 * identity manager keeps them.
 */
public class UserDetailedInfo {

	private final HashMap<String, String> details;

	public UserDetailedInfo(Map<String, String> details) {
		// Copies the map, so later changes to the caller's map do not show here.
		this.details = new HashMap<String, String>(details);
	}

	public HashMap<String, String> getDetails() {
		return details;
	}
}
