package tasks.news;

import java.util.LinkedHashSet;
import java.util.Set;

import model.transferobjects.IMGroup;
import tasks.DIFBusinessLogic;
import tasks.DIFUser;
import tasks.modules.DIFModules;

/**
 * Base of the news stages: the DIF groups whose news a user may see.
 */
public abstract class CommonTasksNews extends DIFBusinessLogic {

	/**
	 * The parent of the user's group in the identity manager; the user's own group when it has
	 * none.
	 */
	protected Short getParentGroup(DIFUser user) {
		IMGroup group = DIFModules.identityManager().group().getById(user.getGroupId());
		return group != null && group.getParentGroupId() != null ? group.getParentGroupId() : user.getGroupId();
	}

	/**
	 * The current group, the parent group and the parent's ancestors, as a comma list of group
	 * ids without repeats, e.g. "5,3,1".
	 */
	protected String getAllGroupsQueryStr(String parentGroupId, String currentGroupId) {
		Set<String> groups = new LinkedHashSet<String>();
		groups.add(currentGroupId);
		// parentGroupId must be a number in short range, or Short.valueOf throws
		// NumberFormatException.
		Short group = Short.valueOf(parentGroupId);
		// add answers false for an id already present. A cycle in the parents, or a parent equal
		// to the current group, therefore ends the loop.
		while (group != null && groups.add(group.toString())) {
			IMGroup imGroup = DIFModules.identityManager().group().getById(group);
			group = imGroup == null ? null : imGroup.getParentGroupId();
		}
		return String.join(",", groups);
	}
}
