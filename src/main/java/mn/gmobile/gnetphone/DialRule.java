/*
 * Serializable holder for one dial rule: a name, a match string, and prefixes to add and remove.
 */
package mn.gmobile.gnetphone;

import java.io.Serializable;

public class DialRule implements Serializable {
	public String ruleMatch;
	String ruleName;
	String ruleAddPrefix;
	String ruleRemovePrefix;
	
	DialRule()
	{
		
	}
}
