/*
 * Per-row holder for a contact item's name view and its 128-character buffer.
 */
package mn.gmobile.gnetphone;

import android.database.CharArrayBuffer;
import android.widget.TextView;

final class ContactViewHolder {
	public CharArrayBuffer buffer = new CharArrayBuffer(128);
	public TextView nameView;
}
