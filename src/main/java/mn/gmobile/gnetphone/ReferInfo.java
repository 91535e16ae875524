/*
 * Holds refer-to and referred-by strings that are fixed at construction, and a call id that
 * SetCallId can replace later.
 */
package mn.gmobile.gnetphone;

public class ReferInfo {
	private String mReferTo;
	private String mReferredBy;
	int mCallId;
	ReferInfo(String ReferTo,String ReferredBy,int CallId) {
		mReferTo=ReferTo;
		mReferredBy=ReferredBy;
		mCallId=CallId;
	}
	int CallId() {
		return mCallId;
	}
	public String ReferTo() {
		return mReferTo;
	}
	public String ReferredBy() {
		return mReferredBy;
	}
	void SetCallId(int CallId) {
		mCallId=CallId;
	}
}
