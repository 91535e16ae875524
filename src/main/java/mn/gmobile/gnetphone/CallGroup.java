/*
 * Keys an insertion-ordered, duplicate-free raw set of members by group id.
 */
package mn.gmobile.gnetphone;

import java.util.LinkedHashSet;

public class CallGroup {

	public LinkedHashSet members;
	public int groupId;
	public int tagged;

	CallGroup(int key) {

		members = new LinkedHashSet();
		groupId = key;
	}
}
