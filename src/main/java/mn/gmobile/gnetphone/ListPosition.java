package mn.gmobile.gnetphone;

/**
 * Where a row of a grouped list stands: its group, and its child within the group (-1 for the
 * group's header row).
 */
public class ListPosition {
	public int group;
	public int child;

	ListPosition(int group, int child) {
		this.group = group;
		this.child = child;
	}
}
