/*
 * A class with no behaviour that declares only a private tag string.
 */
package mn.gmobile.gnetphone;

public class RSM {
	private static final String RSM_TAG = "RSM";
}
