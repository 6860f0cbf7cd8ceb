package tasks.modules;

import controller.UserStore;
import model.transferobjects.IMGroup;
import modules.identitymanager.interfaces.GroupService;
import modules.identitymanager.interfaces.IdentityManagerModule;

/**
 * Host stand-in (web framework): the framework's modules. The identity manager keeps its groups in
 * the sign-in stand-in's store.
 */
public final class DIFModules {

	private static final IdentityManagerModule IDENTITY_MANAGER = new IdentityManagerModule() {
		private final GroupService groups = new GroupService() {
			public IMGroup getById(Short groupId) {
				String name = UserStore.getGroupName(groupId);
				return name == null ? null : new IMGroup(groupId, name, UserStore.getParentGroup(groupId));
			}
		};

		public GroupService group() {
			return groups;
		}
	};

	private DIFModules() {
	}

	public static IdentityManagerModule identityManager() {
		return IDENTITY_MANAGER;
	}
}
