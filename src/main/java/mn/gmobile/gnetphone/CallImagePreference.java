/*
 * Preference row that shows a fixed title and a thumbnail read from the app-private file
 * smallbitmap.png, falling back to a no-photo image when the file is missing. A click is passed on
 * to the hosting UserPrefs screen's pickImage. Each constructor casts its context to Activity, so
 * the preference must be inflated with an Activity as context or construction throws
 * ClassCastException.
 */
package mn.gmobile.gnetphone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CallImagePreference extends Preference {
	private Activity activity = null;
	private UserPrefs prefs;

	public CallImagePreference(Context context) {
		super(context);
		activity = (Activity)context;
	}

	public CallImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity)context;
	}

	public CallImagePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (Activity)context;
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		// Rows are reused through a ViewHolder kept in the view tag, so findViewById runs only
		// when a new row is inflated.
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater=activity.getLayoutInflater();
			row = inflater.inflate(R.layout.call_image_preference, parent, false);

			holder = new ViewHolder();
			holder.title = (TextView)row.findViewById(R.id.title);
			holder.icon = (ImageView)row.findViewById(R.id.img);

			row.setTag(holder);
		}
		else {
			holder = (ViewHolder)row.getTag();
		}

		holder.title.setText(activity.getString(R.string.call_photo_display));

		try {
			// The thumbnail is read from app-private storage on every bind.
			FileInputStream inputStream = activity.openFileInput("smallbitmap.png");
			// decodeStream returns null for data it cannot decode, and setImageBitmap(null) then
			// clears the icon.
			Bitmap bmp = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			holder.icon.setImageBitmap(bmp);
		}
		catch (FileNotFoundException fe) {
			holder.icon.setImageResource(R.drawable.no_photo_displayed);
		}
		catch (Exception e) {
		}
		return row;
	}

	@Override
	protected void onClick() {
		// prefs is the screen that holds this row, UserPrefs; on another screen a click does nothing.
		if (prefs == null && activity instanceof UserPrefs)
			prefs = (UserPrefs) activity;
		if (prefs != null) {
			prefs.pickImage();
		}
	}

	private class ViewHolder {
		TextView title;
		ImageView icon;
	}
}
