/*
 * Shows twelve favourite-contact slots, each an image view with sibling labels for number type and
 * name, backed by the favorites map held in SharedSettings. Tapping an empty slot opens the system
 * contact picker, and onActivityResult collects the contact's phone and SIP numbers. One number is
 * stored at once; several open a picker dialog, with currentSlot and currentFavorite naming the
 * target. Tapping a filled slot opens FavoriteListActivity or calls directly, depending on the
 * single-touch preference, and a long press offers choose-number, remove and edit. onResume
 * redraws filled slots and empties those whose contact has no numbers left, while onStart and
 * onStop bind the BackgroundEngine service and sync favourites.
 */
package mn.gmobile.gnetphone;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity showing twelve favourite slots. Each slot number (0–11) keys an ImageInfo in the shared
 * favorites map, and a null value means the slot is empty.
 */
public class Favorites extends AppBaseActivity {
	private static final String FAVORITES_TAG = "Favorites";
	/**
	 * Request code for the contact picker started from onClick.
	 */
	private static int pickRequestCode = 98;
	static final int EDIT_CONTACT =3013;
	/**
	 * Static tap guard: onClick sets it on a call tap and a posted runnable clears it 3 s later,
	 * so further taps on filled slots in that window do nothing.
	 */
	public static boolean callInProgress = false;
	/**
	 * Used by MakeCall.placeCall and by onStop's syncFavorites; no method in this class assigns
	 * it.
	 */
	BackgroundEngine engine;
	/**
	 * Set by onClick to the tapped favourite's stored number just before it opens the detail list
	 * or calls.
	 */
	public static String dialNumber;
	public static String callType;
	/**
	 * Slot index (0 to 11) of the slot last tapped or long-pressed; onActivityResult uses it to
	 * decide which slot a picked contact fills.
	 */
	Integer currentSlot;
	ImageInfo currentFavorite;
	boolean serviceBound = false;
	/**
	 * When true, onResume posts a FavoritesLaunchRunnable one second later.
	 */
	public static boolean reloadOnResume;
	/**
	 * Picker list and dialog are static and replaced by each showNumberPicker call.
	 */
	static ListView numberListView;
	static Dialog numberDialog;
	/**
	 * Created with the activity, so the callInProgress reset runs on the same looper as the click
	 * handling.
	 */
	private final Handler handler = new Handler();
	
	private ServiceConnection serviceConnection = new FavoritesServiceConnection(
			this);

	/**
	 * Maps slot 0 to imageView1 through slot 11 to imageView12; any other value falls back to
	 * imageView1.
	 */
	public static int getSlotViewId(int slotId) {
		switch (slotId) {
		case 0:
			return R.id.imageView1;

		case 1:
			return R.id.imageView2;

		case 2:
			return R.id.imageView3;

		case 3:
			return R.id.imageView4;

		case 4:
			return R.id.imageView5;

		case 5:
			return R.id.imageView6;

		case 6:
			return R.id.imageView7;

		case 7:
			return R.id.imageView8;

		case 8:
			return R.id.imageView9;

		case 9:
			return R.id.imageView10;

		case 10:
			return R.id.imageView11;

		case 11:
			return R.id.imageView12;
		}

		return R.id.imageView1;
	}

	/**
	 * Opens the contact's photo stream from its contact URI and decodes it; returns null when the
	 * contact has no photo or when opening or decoding throws.
	 */
	static public Bitmap loadContactPhoto(ContentResolver contentResolver,
			long contactId) {
		try {
			InputStream input = ContactsContract.Contacts
					.openContactPhotoInputStream(
							contentResolver,
							ContentUris.withAppendedId(
									ContactsContract.Contacts.CONTENT_URI,
									contactId));

			if (input != null) {
				Bitmap photo = BitmapFactory.decodeStream(input);
				input.close();
				return photo;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Draws a rounded rectangle with a 4 px corner radius as a mask, then draws the source with
	 * SRC_IN so only pixels inside the mask keep the photo and the corners stay transparent; the
	 * result has the source's size.
	 */
	public static Bitmap toRoundedBitmap(Bitmap source) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent so the area outside the rounded rectangle
		// keeps alpha 0.
		canvas.drawARGB(0, 0, 0, 0);

		// Only the mask's alpha matters here; SRC_IN takes the colour from the source photo.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, 4, 4, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);

		return output;
	}

	/**
	 * A copy no larger than 96 px on its longer side, keeping the proportions, for the call detail
	 * header.
	 */
	public static Bitmap shrinkPhoto(Bitmap source) {
		// Example: 192x128 gives scale min(1, 96/192) = 0.5, so 96x64; 50x40 gives scale 1 and a
		// same-size copy; 1000x4 gives 96 by 0.384, which rounds to 0 and is raised to 1 by
		// Math.max.
		float scale = Math.min(1f, 96f / Math.max(source.getWidth(), source.getHeight()));
		return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
				Math.max(1, Math.round(source.getHeight() * scale)), true);
	}

	/**
	 * numbers and types are parallel lists: entry i of each describes the same row in the dialog.
	 */
	private void showNumberPicker(ArrayList<String> numbers, ArrayList<String> types) {
		numberDialog = new Dialog(this);
		numberDialog.setTitle("Select Number");
		numberListView = new ListView(this);
		numberListView
				.setAdapter(new ContactNumberAdapter(this, numbers, types));
		numberListView.setSelector(android.R.color.transparent);
		numberListView
				.setDivider(null);

		numberListView.setOnItemClickListener(new FavoritesItemClickListener(
				this));
		numberDialog.setContentView(numberListView);
		numberDialog.show();
	}

	/**
	 * Inverse of getSlotViewId; unknown view ids map to slot 0. The boxed Integer equals any other
	 * Integer of the same value, so it works as a key into the favorites map.
	 */
	private static Integer slotForViewId(int viewId) {
		switch (viewId) {
		case R.id.imageView1:
			return new Integer(0);

		case R.id.imageView2:
			return new Integer(1);

		case R.id.imageView3:
			return new Integer(2);

		case R.id.imageView4:
			return new Integer(3);

		case R.id.imageView5:
			return new Integer(4);

		case R.id.imageView6:
			return new Integer(5);

		case R.id.imageView7:
			return new Integer(6);

		case R.id.imageView8:
			return new Integer(7);

		case R.id.imageView9:
			return new Integer(8);

		case R.id.imageView10:
			return new Integer(9);

		case R.id.imageView11:
			return new Integer(10);

		case R.id.imageView12:
			return new Integer(11);
		}

		return new Integer(0);
	}

	/**
	 * The request and result codes are not checked. Any returned Intent with a data URI is handled
	 * as a picked contact for the slot in currentSlot.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Raw map from slot Integer to ImageInfo; a null value or a missing key both mean an empty
		// slot.
		HashMap slots = SharedSettings.getInstance().getFavorites();
		{
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Cursor c = null;
					try {
						// The picker was started on Contacts.CONTENT_URI, so the returned URI
						// names a contact, and its _id column (the column Phone._ID names) yields
						// the contact id.
						c = getContentResolver().query(
								uri,
								new String[] { ContactsContract.CommonDataKinds.Phone._ID },
								null, null, null);

						if (c != null && c.moveToFirst()) {
							// The id is kept as an int for the photo lookup and as a string for
							// the selection arguments below.
							int id = c.getInt(0);
							String idStr = c.getString(0);

							String name;
							String phoneNumber;
							int phoneContactType;

							ArrayList<String> phoneNumbers = new ArrayList<String>();
							ArrayList<String> phoneType = new ArrayList<String>();
							ImageInfo favorite = new ImageInfo();
							Bitmap photo = loadContactPhoto(getContentResolver(), id);

							// Relies on currentSlot having been set before the picker was
							// launched; it selects which slot's image view is updated.
							ImageView selectedImageView = (ImageView) findViewById(getSlotViewId(currentSlot
									.intValue()));
							{
								// Each phone row appends its number and a type label at the same
								// index; name is overwritten on every row, so the last row's
								// display name is kept.
								Cursor phones = getContentResolver().query(
										CommonDataKinds.Phone.CONTENT_URI,
										null,
										CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { idStr },
										null);

								while (phones.moveToNext()) {
									phoneNumber = phones
											.getString(phones
													.getColumnIndex(CommonDataKinds.Phone.NUMBER));

									name = phones
											.getString(phones
													.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));

									phoneContactType = phones
											.getInt(phones
													.getColumnIndex(CommonDataKinds.Phone.TYPE));
									favorite.name = name;
									phoneNumbers.add(phoneNumber);
									phoneType.add(PhoneType
											.getPhoneTypeLabel(phoneContactType,
													this));

								}

								phones.close();
							}

							{
								// SIP addresses live in the Data table under the SIP address MIME
								// type; Phone.NUMBER names the same data column as the SIP
								// address, so the address is read through it.
								Cursor sipC = getContentResolver().query(
										ContactsContract.Data.CONTENT_URI,
										null,
										ContactsContract.Data.CONTACT_ID
												+ " = ?"
												+ " AND "
												+ ContactsContract.Data.MIMETYPE
												+ " = ?",
										new String[] {
												idStr,
												"vnd.android.cursor.item/sip_address" },
										null);
								while (sipC.moveToNext()) {

									phoneNumber = sipC
											.getString(sipC
													.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

									phoneNumbers.add(phoneNumber);
									phoneType.add("sipuri:");
								}

								sipC.close();
							}

							// Phone numbers come before SIP addresses. Example: two phones and one
							// SIP address give three entries and the picker; a single SIP address
							// alone is stored directly with the SIP label as its type.
							if (phoneNumbers.size() > 0) {
								favorite.contactId = idStr;
								// With several numbers, currentFavorite and currentSlot carry the
								// contact and slot over to the picker's click handling. The map is
								// not written on this path.
								currentFavorite = favorite;
								if (phoneNumbers.size() > 1) {
									showNumberPicker(phoneNumbers, phoneType);
								} else {
									favorite.contactId = idStr;
									favorite.number = phoneNumbers.get(0);
									favorite.numberType = phoneType.get(0);
									// The labels are found by child index in the image view's
									// parent, not by id, so the slot layout must keep the type
									// label at index 1 and the name at index 2.
									ViewGroup vG = (ViewGroup) selectedImageView
											.getParent();
									for (int i = 0; i < vG.getChildCount(); i++) {
										View v = vG.getChildAt(i);
										if (v instanceof TextView) {
											if (i == 1) { //number type
												((TextView) v).setText(favorite.numberType);
											} else if (i == 2) { //Name
												((TextView) v).setText(favorite.name);
											}
										}

									}
									// The map is stored through the service in onStop via
									// syncFavorites.
									slots.put(currentSlot, favorite);
								}

								// The slot image changes on both the single-number and the
								// multi-number path, using the rounded photo or the default
								// profile icon.
								if (photo != null) {
									selectedImageView.setImageBitmap(toRoundedBitmap(photo));
								} else {
									selectedImageView
											.setImageResource(R.drawable.profile_icon_square);
								}
							} else {
								// Neither phone nor SIP rows were found, so the slot's map entry
								// and image stay as they were.
								Toast msg = Toast
										.makeText(this,
												"Contact has no numbers",
												Toast.LENGTH_SHORT);
								msg.setGravity(Gravity.CENTER, 0, 0);
								msg.show();
							}
						}
					} finally {
						// Only the lookup cursor is closed here; the phone and SIP cursors are
						// closed after their loops.
						if (c != null)
							c.close();

					}
				}
			}
		}

	}

	public void onClick(View v) {
		// The clicked view's id gives the slot, so this handler serves all twelve image views.
		currentSlot = slotForViewId(v.getId());

		SharedSettings sSettings = SharedSettings.getInstance();
		Profile activeProfile = sSettings.getActiveProfile();
		HashMap slots = sSettings.getFavorites();

		// Empty slot: start the contact picker; its result arrives in onActivityResult, which
		// fills currentSlot.
		if (!slots.containsKey(currentSlot)
				|| slots.get(currentSlot) == null) {
			Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
					Contacts.CONTENT_URI);

			startActivityForResult(contactPickerIntent, pickRequestCode);

		} else {
			if (activeProfile != null) {
				// Read and written through this, but the flag is static and shared by every
				// instance of the activity.
				if (!this.callInProgress) {
					this.callInProgress = true;
					
					handler.postDelayed(new Runnable() {
						public void run() {
							callInProgress = false;
						}
					}, 3000);
					
					ImageInfo favorite = (ImageInfo) slots.get(currentSlot);
					dialNumber = favorite.number;
					callType = "Call";

					// With single touch off, the detail screen receives the contact through
					// FavoriteListActivity's static fields and the number and call type as extras;
					// with it on, the call is placed directly.
					if (sSettings.getUserPrefs().singletouch == false) {
						Intent favList = new Intent(this,
								FavoriteListActivity.class);
						FavoriteListActivity.numberType = favorite.numberType;
						FavoriteListActivity.contactName = favorite.name;
						// contactId is stored as a string and must parse as an int for both
						// branches.
						FavoriteListActivity.contactId = Integer.parseInt(favorite.contactId);
						favList.putExtra("number", dialNumber);
						favList.putExtra("calltype", callType);
						favList.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(favList);
					} else {
						// An empty stored number skips the call without any message.
						if (dialNumber.length() != 0) {
							MakeCall.placeCall(favorite.name, favorite.numberType, Integer.parseInt(favorite.contactId),
									dialNumber, this, engine);
						}
					}
				}

			} else {
				// With no active profile neither the detail screen nor a call is started.
				Toast msg = Toast
						.makeText(
								this,
								"SIP Account required to make calls. Please ensure you have at least one active SIP account",
								Toast.LENGTH_SHORT);
				msg.setGravity(Gravity.CENTER, 0, 0);
				msg.show();
			}
		}
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		SharedSettings sSettings = SharedSettings.getInstance();
		// Item ids are those added in onCreateContextMenu: 0 chooses a number, 1 removes, 2 edits.
		switch (item.getItemId()) {
		case 2:
			Intent intent = new Intent(Intent.ACTION_EDIT, Contacts.CONTENT_URI);			
			// The menu info must be a ContextMenuInfoHolder whose targetView is the long-pressed
			// slot view.
			ImageViewWithContextMenuInfo info2 = (ImageViewWithContextMenuInfo) ((ContextMenuInfoHolder) item
					.getMenuInfo()).targetView;
			currentSlot = slotForViewId(info2.getId());

			HashMap slotsToEdit = sSettings.getFavorites();
			if (slotsToEdit.containsKey(currentSlot)
					&& slotsToEdit.get(currentSlot) != null) {
				ImageInfo favorite = (ImageInfo) slotsToEdit.get(currentSlot);
				if (favorite != null) {
					// The contact URI is built by appending the stored contact id; nothing happens
					// for an empty slot.
					intent.setData(Uri.withAppendedPath(Contacts.CONTENT_URI,
							favorite.contactId));
					startActivityForResult(intent, EDIT_CONTACT);
				}
			}

			// Returns true even when the slot was empty and no editor was opened.
			return true;
		case 1:
			ImageViewWithContextMenuInfo info1 = (ImageViewWithContextMenuInfo) ((ContextMenuInfoHolder) item
					.getMenuInfo()).targetView;
			Integer removedSlot = slotForViewId(info1.getId());
			currentSlot = removedSlot;
			HashMap slotsToClear = sSettings.getFavorites();
			if (slotsToClear.containsKey(removedSlot)
					&& slotsToClear.get(removedSlot) != null) {
				ImageInfo favorite = (ImageInfo) slotsToClear.get(removedSlot);

				if (favorite != null) {
					// Removal shows the add icon, blanks both labels by child index and sets the
					// map value to null; the key stays, and onClick treats a null value as empty.
					info1.setImageResource(R.drawable.add_icon_square);
					ViewGroup vG = (ViewGroup) info1
							.getParent();
					for (int i = 0; i < vG.getChildCount(); i++) {
						View v = vG.getChildAt(i);
						if (v instanceof TextView) {
							if (i == 1) {
								((TextView) v).setText("");
							} else if (i == 2) {
								((TextView) v).setText("");
							}
						}
					}
					slotsToClear.put(currentSlot, null);
				}
			}
			return true;
		// Choose-number reads the contact's phone and SIP numbers fresh from the provider, then
		// shows the picker whatever the count.
		case 0:
			ImageViewWithContextMenuInfo info0 = (ImageViewWithContextMenuInfo) ((ContextMenuInfoHolder) item
					.getMenuInfo()).targetView;
			Integer selectedSlot = slotForViewId(info0.getId());

			HashMap slotsToPick = sSettings.getFavorites();
			if (slotsToPick.containsKey(selectedSlot)
					&& slotsToPick.get(selectedSlot) != null) {
				ImageInfo favorite = (ImageInfo) slotsToPick.get(selectedSlot);

				if (favorite != null) {
					String phoneNumber, name;
					int phoneContactType;

					ArrayList<String> phoneNumbers = new ArrayList<String>();
					ArrayList<String> phoneType = new ArrayList<String>();
					Cursor phones = getContentResolver().query(
							CommonDataKinds.Phone.CONTENT_URI,
							null,
							CommonDataKinds.Phone.CONTACT_ID + " = ?",
							new String[] { favorite.contactId }, null);

					while (phones.moveToNext()) {
						phoneNumber = phones
								.getString(phones
										.getColumnIndex(CommonDataKinds.Phone.NUMBER));
						name = phones
								.getString(phones
										.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
						phoneContactType = phones.getInt(phones
								.getColumnIndex(CommonDataKinds.Phone.TYPE));
						// Writes the current display name into the stored ImageInfo itself, so the
						// map entry changes even before a number is chosen.
						favorite.name = name;
						phoneNumbers.add(phoneNumber);
						phoneType.add(PhoneType.getPhoneTypeLabel(
								phoneContactType, this));
					}
					phones.close();

					{
						Cursor sipC = getContentResolver().query(
								ContactsContract.Data.CONTENT_URI,
								null,
								ContactsContract.Data.CONTACT_ID
										+ " = ?"
										+ " AND "
										+ ContactsContract.Data.MIMETYPE
										+ " = ?",
								new String[] {
										favorite.contactId,
										"vnd.android.cursor.item/sip_address" },
								null);
						while (sipC.moveToNext()) {

							phoneNumber = sipC
									.getString(sipC
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							phoneNumbers.add(phoneNumber);
							phoneType.add("sipuri");
						}

						sipC.close();
					}

					// currentSlot and currentFavorite are set just before the dialog opens so its
					// selection applies to this slot and contact.
					currentSlot = selectedSlot;
					currentFavorite = favorite;
					showNumberPicker(phoneNumbers, phoneType);
				}

			}
			return true;

		default:
			// Other item ids go to the base activity.
			return super.onContextItemSelected(item);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites);

		ImageView b1 = (ImageView) findViewById(R.id.imageView1);
		ImageView b2 = (ImageView) findViewById(R.id.imageView2);
		ImageView b3 = (ImageView) findViewById(R.id.imageView3);
		ImageView b4 = (ImageView) findViewById(R.id.imageView4);
		ImageView b5 = (ImageView) findViewById(R.id.imageView5);
		ImageView b6 = (ImageView) findViewById(R.id.imageView6);
		ImageView b7 = (ImageView) findViewById(R.id.imageView7);
		ImageView b8 = (ImageView) findViewById(R.id.imageView8);
		ImageView b9 = (ImageView) findViewById(R.id.imageView9);
		ImageView b10 = (ImageView) findViewById(R.id.imageView10);
		ImageView b11 = (ImageView) findViewById(R.id.imageView11);
		ImageView b12 = (ImageView) findViewById(R.id.imageView12);
		// Registering each slot view makes a long press open the menu built in
		// onCreateContextMenu.
		this.registerForContextMenu(b1);
		this.registerForContextMenu(b2);
		this.registerForContextMenu(b3);
		this.registerForContextMenu(b4);
		this.registerForContextMenu(b5);
		this.registerForContextMenu(b6);
		this.registerForContextMenu(b7);
		this.registerForContextMenu(b8);
		this.registerForContextMenu(b9);
		this.registerForContextMenu(b10);
		this.registerForContextMenu(b11);
		this.registerForContextMenu(b12);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, view, menuInfo);
		// The ids 0, 1 and 2 given here are the cases matched in onContextItemSelected; menu order
		// follows the add calls.
		menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.favoriteContactLong));
		menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(R.string.favoriteContactRemove));
		menu.add(Menu.NONE, 2, Menu.NONE, getResources().getString(R.string.favoriteContactEdit));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws every stored slot. Labels use the stored type and name, while the photo and the
		// check for remaining numbers come from the provider.
		HashMap slots = SharedSettings.getInstance().getFavorites();
		for (Object key : slots.keySet()) {
			int viewId = getSlotViewId(((Integer) key).intValue());
			ImageInfo favorite = (ImageInfo) slots.get(key);
			if (favorite != null) {
				Cursor phones = getContentResolver().query(
						CommonDataKinds.Phone.CONTENT_URI,
						null,
						CommonDataKinds.Phone.CONTACT_ID + " = ?",
						new String[] { favorite.contactId }, null);

				Cursor sipC = getContentResolver().query(
						ContactsContract.Data.CONTENT_URI,
						null,
						ContactsContract.Data.CONTACT_ID + " = ?" + " AND "
								+ ContactsContract.Data.MIMETYPE + " = ?",
						new String[] { favorite.contactId, "vnd.android.cursor.item/sip_address" },
						null);

				// A contact still counts while it has at least one phone row or SIP row.
				if (phones.getCount() > 0 || sipC.getCount() > 0) {
					Bitmap photo = loadContactPhoto(getContentResolver(),
							Integer.parseInt(favorite.contactId));

					ImageView selectedImageView = (ImageView) findViewById(viewId);
					if (photo != null) {
						selectedImageView
								.setImageBitmap(toRoundedBitmap(photo));
					} else {
						selectedImageView
								.setImageResource(R.drawable.profile_icon_square);
					}
					ViewGroup vG = (ViewGroup) selectedImageView.getParent();
					for (int i = 0; i < vG.getChildCount(); i++) {
						View vt = vG.getChildAt(i);
						if (vt instanceof TextView) {
							if (i == 1) {
								((TextView) vt).setText(favorite.numberType);
							} else if (i == 2) {
								((TextView) vt).setText(favorite.name);
							}
						}
					}
				} else {
					{
						// Replacing the value of an existing key does not change the key set, so
						// the loop over keySet can continue.
						slots.put(key, null);
						ImageView selectedImageView = (ImageView) findViewById(viewId);
						selectedImageView
								.setImageResource(R.drawable.add_icon_square);
						
						ViewGroup vG = (ViewGroup) selectedImageView
								.getParent();
						for (int i = 0; i < vG.getChildCount(); i++) {
							View vt = vG.getChildAt(i);
							if (vt instanceof TextView) {
								if (i == 1) {
									((TextView) vt).setText("");
								} else if (i == 2) {
									((TextView) vt).setText("");
								}
							}
						}
					}

				}

				// Both cursors are closed after either branch.
				if (phones != null) {
					phones.close();
				}

				if (sipC != null) {
					sipC.close();
				}
			}
		}
		if (this.reloadOnResume) {
			// A fresh Handler bound to the UI thread delays the runnable by 1000 ms.
			new Handler().postDelayed(new FavoritesLaunchRunnable(this), 1000);
		}
	}

	protected void onStart() {
		super.onStart();

		Intent serviceIntent = new Intent(this, BackgroundEngine.class);
		// Bound through the application context; onStop unbinds through the same context, which
		// the platform requires for the unbind to match.
		this.getApplicationContext().bindService(serviceIntent,
				serviceConnection, Context.BIND_AUTO_CREATE);

	}

	protected void onStop() {
		super.onStop();
		try {
			// syncFavorites stores the favourites while the service is still bound. Any
			// exception it throws also skips the unbind.
			engine.syncFavorites();
			if (this.serviceBound) {
				this.getApplicationContext().unbindService(serviceConnection);

				this.serviceBound = false;
			}
		} catch (Exception e) {
		}
	}
}
