/*
 * Turns a contacts phone type into a label read from the context's resources. Mobile and work each
 * get their own label, while home shares its label with every other type.
 */
package mn.gmobile.gnetphone;

import android.content.Context;
import android.provider.ContactsContract;

public class PhoneType {
	static String getPhoneTypeLabel(int phoneType, Context context) {
		String phoneTypeLabel=null;
		switch(phoneType) {
		case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
			phoneTypeLabel=context.getString(2131492984);
			break;
		case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
			phoneTypeLabel=context.getString(2131492985);
			break;
		case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
			phoneTypeLabel=context.getString(2131492983);
			break;
		// Custom and unknown types get the same resource as TYPE_HOME.
		default:
			phoneTypeLabel=context.getString(2131492983);
			break;
		}
		return phoneTypeLabel;
	}
}
