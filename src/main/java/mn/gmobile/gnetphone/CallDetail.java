package mn.gmobile.gnetphone;

import java.io.Serializable;
import java.util.Date;

/**
 * One recorded call of the call history. A CallSummary holds a party's calls, newest first; the
 * call history is stored serialized, so the fields must stay compatible.
 */
public class CallDetail implements Serializable {

	static final long serialVersionUID = 1L;

	String number;
	String name;
	String label;
	String displayName;
	String sipUri;
	CallType callType;
	Date startDate;
	Date endDate;
	boolean countryCodeMatch;
	int profileId;
	int contactId;
}
