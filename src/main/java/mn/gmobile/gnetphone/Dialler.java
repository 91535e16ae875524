/*
 * Dial pad screen. Each digit key appends to the number field and starts a DTMF tone, and a
 * runnable posted 50 ms after every click handles the tone stop. The call button places a call
 * through MakeCall when a number is typed, or fills the field from call history when it is empty.
 * Registration updates arrive through refreshRegistration and the post methods, which wrap them in
 * DiallerRegStateRunnable and post it to the UI thread. updateRegState then shows the update only
 * if it is for the active profile. onStart creates the tone generator and binds BackgroundEngine,
 * and onStop releases both, so key clicks depend on that window.
 */
package mn.gmobile.gnetphone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Dialler extends AppBaseActivity implements View.OnClickListener, View.OnLongClickListener {


	BackgroundEngine backgroundEngine;	
	
	
	private final static String DIALLER_TAG= "Dialler";

	static AssetManager assetManager;

	private RotateAnimation spinAnimation;

	final Handler handler = new Handler();

	Dialog alert;

	/**
	 * Static, so one pending call blocks the call button in every Dialler instance.
	 */
	public static boolean callPending=false;

	ToneGenerator toneGenerator=null;

	EditText numberField=null;

	boolean bound = false;
	/**
	 * Sentinel meaning "no error code"; when code equals it, updateRegState leaves the error
	 * detail text alone.
	 */
	static int noErrorCode=8999;

	/**
	 * localAddr, serverAddr and the two DNS fields are filled only by isNetworkConnected from
	 * Wi-Fi DHCP data.
	 */
	private String localAddr;


	private String serverAddr;


	private String dnsipAddress1;


	private String dnsipAddress2;

	private View.OnTouchListener touchListener = new DiallerTouchListener(this);

	private ServiceConnection serviceConnection = new DiallerServiceConnection(this);

	ListView modeList;

	/**
	 * Cancels the spin animation only if it has started; clearAnimation also detaches any
	 * animation still set on the view before hiding it.
	 */
	private void hideSpinner() {
		if (spinAnimation != null && spinAnimation.hasStarted()) {
			spinAnimation.cancel();
		}

		final View fView = this.findViewById(R.id.imageShoot);
		fView.clearAnimation();
		fView.setVisibility(View.GONE);
	}



	private String intToIp(final int i) {

		return new StringBuilder(String.valueOf(i & 0xFF)).append(".").append((i >> 8) & 0xFF).append(".").append(
				(i >> 16) & 0xFF).append(".").append((i >> 24) & 0xFF).toString(); 
	}



	/**
	 * Returns true if any connected mobile network exists, or a connected Wi-Fi network whose DHCP
	 * data was read without an exception. If that read throws, Wi-Fi does not count and the
	 * address fields may be only partly updated.
	 */
	private boolean isNetworkConnected() {

		boolean isWifiConn=false;
		boolean isMobConn=false;

		final ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo[] netinfo = connManager.getAllNetworkInfo();

		for (final NetworkInfo ni:netinfo){

			if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()){
				// Wi-Fi only counts when its DHCP details can be read
				try {

					final WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
					final DhcpInfo dh =wifiManager.getDhcpInfo();


					dnsipAddress1=intToIp(dh.dns1);
					dnsipAddress2=intToIp(dh.dns2);
					localAddr=intToIp(dh.ipAddress);
					serverAddr=intToIp(dh.serverAddress);

					isWifiConn=true;
				} catch (final Exception e) { }
			}

			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					isMobConn=true;

		}
		return isWifiConn||isMobConn;

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	
	
	/**
	 * Only acts when profileId is the active profile; noErrorCode means no code was given.
	 */
	public final void refreshRegistration(final int profileId)  {
		 // Uses the account state stored for the active profile and always passes the sentinel
		 // code. The display-state map must hold an entry for that id.
		 final SharedSettings mainSettings=SharedSettings.getInstance();

		 final Profile ap=mainSettings.getActiveProfile();
		 if (ap.ProfileId == profileId) {
			final
			AccountInfo acc=mainSettings.getDisplayState().get(ap.ProfileId );
			 final RegistrationState regState=acc.state;
			 final DiallerRegStateRunnable regStateRunnable = new DiallerRegStateRunnable(this, regState, profileId, noErrorCode);
			 this.runOnUiThread(regStateRunnable);
		 }

	 }

	 /**
	  * Can be called from any thread; the view update itself is posted to the UI thread.
	  */
	 public final void postRegState(final RegistrationState regState, final int profileId) {
			final DiallerRegStateRunnable regStateRunnable = new DiallerRegStateRunnable(this, regState, profileId, noErrorCode);
			 this.runOnUiThread(regStateRunnable);
		 }

	 /**
	  * Same as postRegState, but code is carried along so a REGISTER_ERROR update can show
	  * CallControl.getErrorText(code).
	  */
	 public final void postRegStateWithCode(final RegistrationState regState, final int profileId, final int code) {
			final DiallerRegStateRunnable regStateRunnable = new DiallerRegStateRunnable(this, regState, profileId, code);
			 this.runOnUiThread(regStateRunnable);
	 }
	 
	 /**
	  * Touches views, so it must run on the UI thread; updates for any other profile than the
	  * active one are ignored.
	  */
	 public final void updateRegState(final RegistrationState regState, final int profileId, final int code)  {
			final  SharedSettings mainSettings=SharedSettings.getInstance();

			final Profile ap=mainSettings.getActiveProfile();
			if (ap.ProfileId== profileId) {
				final ImageButton status=(ImageButton)this.findViewById(R.id.setupbutton);
				status.setVisibility(View.GONE);
				final TextView dialText=(TextView)this.findViewById(R.id.numberText);
				final TextView regText=(TextView)this.findViewById(R.id.singleMessageText);
				final TextView rCText=(TextView)this.findViewById(R.id.multiMessageText);
				// An active account takes the place of the no-account prompt and shows the account button.
				((TextView)this.findViewById(R.id.DiallerAccount)).setText("");
				this.findViewById(R.id.accountButton).setVisibility(View.VISIBLE);
				
				// A state outside the listed ones leaves the message text unchanged; the three
				// in-progress states also leave the spinner as it is.
				if (regState ==RegistrationState.NETWORK_UNAVAILABLE) {
					regText.setText(R.string.networkDown);
					this.hideSpinner();
				}
				else 
	               if (regState == RegistrationState.REGISTERED) {
						regText.setText(R.string.registered);
						rCText.setText("");
						this.hideSpinner();
	               }
				else
	               if (regState == RegistrationState.REGISTERING || regState==RegistrationState.REREGISTER ||regState==RegistrationState.UNREGISTERING) {
						regText.setText(R.string.registering);
	               }
	               else
	               if (regState ==RegistrationState.REGISTER_ERROR) {
						regText.setText(R.string.registerError);
						// With the sentinel code, the previous error detail text stays on screen.
						if (code !=noErrorCode)
							rCText.setText(
								CallControl.getErrorText(code));

						this.hideSpinner();
	               }
	               else 
	               if (regState==RegistrationState.NOT_REGISTERED){
						regText.setText(R.string.notRegistered);
						this.hideSpinner();
	               }

				// The account name goes into numberText for every update that matches the active
				// profile.
				dialText.setText(ap.AccountName);
			}
		}




	
	@Override
	public void onClick(final View v) {

		final EditText number=this.numberField;
		final SharedSettings mainSettings=SharedSettings.getInstance();

	
		switch (v.getId()) {
		
		case R.id.setupbutton:

			final Intent intent = new Intent(this,TopLevelAccounts.class);
			intent.putExtra("drop", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.startActivity(intent);
			break;
		case R.id.one:
			number.append("1");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_1);
			break;

		case R.id.two:
			number.append("2");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_2);
			break;

		case R.id.three:
			number.append("3");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_3);
			break;

		case R.id.four:
			number.append("4");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_4);
			break;

		case R.id.five:
			number.append("5");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_5);
			break;

		case R.id.six:
			number.append("6");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_6);
			break;

		case R.id.seven:
			number.append("7");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_7);
			break;

		case R.id.eight:
			number.append("8");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_8);
			break;

		case R.id.nine:
			number.append("9");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_9);
			break;

		case R.id.star:
			number.append("*");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_S);
			break;
			
		case R.id.zero:
			number.append("0");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_0);
			break;

		case R.id.hash:
			number.append("#");
			this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_P);
			break;

		case R.id.delete:
			// Deletes the character before the caret, not the last one; with the caret at 0,
			// nothing is removed.
			final int start = number.getSelectionEnd();


			if ((number.getText().length() > 0)&&(start>0)) {

				number.getText().delete(start-1, start);
			}
			// After the field becomes empty during an active call, the call bar button shows
			// again; this needs backgroundEngine to be bound.
			if ((backgroundEngine.getCallControl().getActiveCalls().size()>0) &&
					(this.numberField.getText().length()==0)) {
				SessionTalkActivity.callBarButton.setVisibility(View.VISIBLE);
				
			}
			
			break;
			
		case R.id.emergencyCall:
			if (mainSettings.getActiveProfile()!=null) {
				
				
				
				MakeCall.placeCall("311",null,-1,"311",this,backgroundEngine);

			
		
			}
			else { 
				final Toast toast = Toast.makeText(this,"SIP Account required to make calls. Please ensure you have at least one active SIP account",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			
			break;
		case R.id.callButton:

			if (mainSettings.getActiveProfile()!=null) {
			

				// An empty field fills the number from the call history; it starts no call.
				if ((number.getText().length()) == 0) {
					// no number typed: fill in the last outgoing number
					final ArrayList<CallSummary> completeSummaryList=mainSettings.getCallHistory();
					
					// Only the first entry of each summary is checked, and each outgoing match
					// overwrites the field, so the last outgoing match in list order wins. The
					// caret is then moved to the end.
					for (final CallSummary cs:completeSummaryList) {
						final CallDetail c= cs.entries.get(0);
						if (c.callType==CallType.OUTGOING) {
							number.setText(c.number);
							number.setSelection(number.getText().length());
						}
					}
				}
				else {

					// The flag stops repeated taps from placing more calls. A
					// DiallerCallingResetRunnable is posted to run 3000 ms later.
					if (!callPending) {
						callPending=true;
						this.handler.postDelayed(new DiallerCallingResetRunnable(this), 3000);
						MakeCall.placeCall(null,null,-1,number.getText().toString(),this,backgroundEngine);
					}
				}
			}
			else { 
				final Toast toast = Toast.makeText(this,"SIP Account required to make calls. Please ensure you have at least one active SIP account",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;         






		default:
			break;

		}

		// Posted after every click, including non-key buttons, 50 ms after any startTone above.
		this.handler.postDelayed(new DiallerToneStopRunnable(this), 50);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialler);       


		final ImageView image= (ImageView) this.findViewById(R.id.imageShoot);
		image.setVisibility(View.GONE);
		final ImageButton setup= (ImageButton) this.findViewById(R.id.setupbutton);
		setup.setVisibility(View.GONE);
		this.numberField=(EditText) this.findViewById(R.id.number);


		// Indexes 0-9 hold the digit keys, 10 the star, 11 the hash and 12 the delete key.
		final View[] viewButton=new View[13];

		viewButton[1]=this.findViewById(R.id.one);
		viewButton[2]=this.findViewById(R.id.two);
		viewButton[3]=this.findViewById(R.id.three);
		viewButton[4]=this.findViewById(R.id.four);
		viewButton[5]=this.findViewById(R.id.five);
		viewButton[6]=this.findViewById(R.id.six);
		viewButton[7]=this.findViewById(R.id.seven);
		viewButton[8]=this.findViewById(R.id.eight);
		viewButton[9]=this.findViewById(R.id.nine);
		viewButton[10]=this.findViewById(R.id.star);
		viewButton[0]=this.findViewById(R.id.zero);
		viewButton[11]=this.findViewById(R.id.hash);
		viewButton[12]=this.findViewById(R.id.delete);

		// touch feedback only for the twelve keypad keys, not the delete key
		for (int n = 0; n < 12; n++)
			viewButton[n].setOnTouchListener(this.touchListener);

		// Long-pressing zero inserts "+" and long-pressing delete clears the field; onLongClick
		// handles both.
		viewButton[0].setOnLongClickListener(this);
		viewButton[12].setOnLongClickListener(this);

		// The typeface is loaded from assets once per onCreate and applied to every key's labels.
		final Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/BellGothicStd-Bold.otf");

		final TextView twoText =    (TextView) this.findViewById(R.id.twoText);
		final TextView twoSmall =    (TextView) this.findViewById(R.id.twoSmall);
		final TextView threeText =    (TextView) this.findViewById(R.id.threeText);
		final TextView threeSmall =    (TextView) this.findViewById(R.id.threeSmall);
		final TextView fourText =    (TextView) this.findViewById(R.id.fourText);
		final TextView fourSmall =    (TextView) this.findViewById(R.id.fourSmall);
		final TextView fiveText =    (TextView) this.findViewById(R.id.fiveText);
		final TextView fiveSmall =    (TextView) this.findViewById(R.id.fiveSmall);
		final TextView sixText =    (TextView) this.findViewById(R.id.sixText);
		final TextView sixSmall =    (TextView) this.findViewById(R.id.sixSmall);
		final TextView sevenText =    (TextView) this.findViewById(R.id.sevenText);
		final TextView sevenSmall =    (TextView) this.findViewById(R.id.sevenSmall);
		final TextView eightText =    (TextView) this.findViewById(R.id.eightText);
		final TextView eightSmall =    (TextView) this.findViewById(R.id.eightSmall);
		final TextView nineText =    (TextView) this.findViewById(R.id.nineText);
		final TextView nineSmall =    (TextView) this.findViewById(R.id.nineSmall);
		final TextView starText =    (TextView) this.findViewById(R.id.starText);
		final TextView starSmall =    (TextView) this.findViewById(R.id.starSmall);
		final TextView zeroText =    (TextView) this.findViewById(R.id.zeroText);
		final TextView zeroSmall =    (TextView) this.findViewById(R.id.zeroSmall);
		final TextView hashText =    (TextView) this.findViewById(R.id.hashText);
		final TextView hashSmall =    (TextView) this.findViewById(R.id.hashSmall);
		twoText.setTypeface(font);
		twoSmall.setTypeface(font);
		threeText.setTypeface(font);
		threeSmall.setTypeface(font);
		fourText.setTypeface(font);
		fourSmall.setTypeface(font);
		fiveText.setTypeface(font);
		fiveSmall.setTypeface(font);
		sixText.setTypeface(font);
		sixSmall.setTypeface(font);
		sevenText.setTypeface(font);
		sevenSmall.setTypeface(font);
		eightText.setTypeface(font);
		eightSmall.setTypeface(font);
		nineText.setTypeface(font);
		nineSmall.setTypeface(font);
		nineText.setTypeface(font);
		nineSmall.setTypeface(font);
		starText.setTypeface(font);
		starSmall.setTypeface(font);
		zeroText.setTypeface(font);
		zeroSmall.setTypeface(font);
		hashText.setTypeface(font);
		hashSmall.setTypeface(font);
	}
	
	
	
	@Override
	public boolean onLongClick (final View v) {
		
			// true reports the long press as consumed, so only zero and delete consume it.
			boolean result=true;
		
			switch (v.getId()) {
			case R.id.zero:
			
				this.numberField.append("+");
				
			break;
			
			case R.id.delete:
			
			// Clearing the field may bring back the call bar during an active call, as in the
			// single delete path.
			this.numberField.setText("");
			
			if ((backgroundEngine.getCallControl().getActiveCalls().size()>0) &&
					(this.numberField.getText().length()==0)) {
				SessionTalkActivity.callBarButton.setVisibility(View.VISIBLE);
				
			}
			
			
			break;
			
			default:
				
			result=false;
			
		}
		
		return result;
	}

	@Override
	public void onPause() {


		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}



	@Override
	protected void onStart() {
		super.onStart();

		// Bind to the background engine service
		final Intent intent = new Intent(this, BackgroundEngine.class);
		this.getApplicationContext().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
		// Created on each start at volume 50 on the system stream. Clicks before onStart or after
		// onStop would find it null.
		this.toneGenerator=new ToneGenerator(AudioManager.STREAM_SYSTEM,50);

	}

	

	@Override
	protected void onStop() {
		super.onStop();
		// Release comes before unbinding, and exceptions are swallowed so onStop always returns.
		try {

			this.toneGenerator.release();
			this.toneGenerator=null;

			// Unbinding only while bound avoids unbinding a connection that was never made.
			if (this.bound) {
				this.getApplicationContext().unbindService(this.serviceConnection);
				this.bound = false;
			}

		} catch (final Exception e) {
		}   
	}







}
