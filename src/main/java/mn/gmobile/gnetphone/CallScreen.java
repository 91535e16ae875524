/*
 * Runs the in-call screen: it shows the caller's photo and call details, turns button taps into
 * engine commands, and animates 3D flips between the caller panel and a second panel. onStart
 * binds BackgroundEngine through the application context, registers receivers for the in-call
 * state and dismiss broadcasts, disables the keyguard and takes a proximity screen-off wake lock
 * when the device reports support for one; onStop undoes these steps. onResume and onPause
 * register and drop the proximity sensor listener, and its near/far reading decides whether the
 * enter and exit animations play. Every tap reads the current call id from the engine's call
 * control, so the engine must be bound before the buttons are used. updateCallDisplay posts a
 * display update to the UI thread and makes its caller wait briefly for it.
 */
package mn.gmobile.gnetphone;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class CallScreen extends AppBaseActivity implements SensorEventListener
{
   private static final boolean DBG =  false;
   private static final String LOG_TAG = "InCallScreen";
   private static final boolean VDBG = false;
   /**
    * Readings below this distance count as near; Android proximity sensors report distance in
    * centimetres.
    */
   private static final float PROXIMITY_THRESHOLD = 5.0f;
   private static final String INCALLSCREEN_TAG = "InCallScreen";
   /**
    * Action of the call-state broadcast that callStateReceiver is registered for in onStart.
    */
   public static final String INCALL_INTENT = "mn.gmobile.gnetphone.action.INCALL_STATE";
   /**
    * Action of the broadcast that dismissReceiver is registered for in onStart.
    */
   public static final String DISMISS_INCALL_INTENT = "mn.gmobile.gnetphone.action.DISMISS_INCALL";
   /**
    * When set, the next onResume skips the slide and fade-in animations; onResume clears it every
    * time, so it covers only one resume.
    */
   public static boolean skipResumeAnimation = false;
   private PowerManager powerManager = null;
   private PowerManager.WakeLock proximityWakeLock = null;
   private KeyguardManager keyguardManager = null;
   /**
    * onStop unbinds the engine only while this is true, and then clears it.
    */
   boolean serviceBound = false;
   private boolean wasStarted = false;
   boolean stopped = false;
   private boolean speakerOn = false;
   private boolean muted = false;
   
   private Runnable mRunnable;
   LinearLayout primaryPanel, secondaryPanel;
   FrameLayout rootFrame;
   
   /** Handler for tasks that should run on UI thread */
   CallTimerHandler handler = new CallTimerHandler(this);

   private Object stateLock = new Object();

   /** For dial pad */
   StringBuilder dialBuffer = new StringBuilder();
   
   TextView infoText = null;

   /** Keypad tones */
   ToneGenerator toneGenerator = null;

   /** Handles proximity detection if sensor is available */
   private SensorManager sensorManager = null;
   private Sensor proximitySensor = null;
   private boolean sensorRegistered = false;
   /**
    * Starts as far, so the first resume animates before any sensor reading arrives.
    */
   private boolean proximityFar = true;
   private KeyguardManager.KeyguardLock keyguardLock;
   private boolean keyguardDisabled = false;
   /**
    * Picks which panel flipPanel animates: the primary panel while true, the secondary one while
    * false. Each flip caller negates it after calling flipPanel.
    */
   boolean panelFlipped = true;
   TextView timerText = null;
   TextView numberText = null;
   StringBuilder statusBuffer = new StringBuilder(128);
   /**
    * Both receivers are created with the activity, registered in onStart and unregistered in
    * onStop.
    */
   private BroadcastReceiver callStateReceiver=new  CallStateReceiver(CallScreen.this);
   private BroadcastReceiver dismissReceiver=new  DismissReceiver(CallScreen.this);
  
   private ServiceConnection engineConnection = new EngineConnection(CallScreen.this);
   BackgroundEngine engine;
   
   /**
    * Opens the photo stream for the contact URI built from id, decodes it and closes the stream.
    * It returns null when there is no photo stream or when anything throws, including a decode
    * failure, so callers only have to check for null.
    */
   private static Bitmap loadContactPhoto(ContentResolver cr, long id) {    
        try {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        InputStream input=null;
        // Up to and including ICE_CREAM_SANDWICH the two-argument call is used; newer versions
        // pass true to ask for the high-resolution photo. Because updateContactImage only calls
        // this on ICE_CREAM_SANDWICH or later, from there the two-argument branch runs only on
        // ICE_CREAM_SANDWICH itself.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
        } else {
                input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri, true);
        }
        if (input == null) {
            return null;
        }
        Bitmap contactPhoto=BitmapFactory.decodeStream(input);
        input.close();
        return contactPhoto;
        } catch (Exception e) {
            return null;
        }

}
   /**
    * Rotates a panel from 0 to toDegrees about its centre over 500 ms with an accelerating curve,
    * and keeps the end pose. The centre always comes from primaryPanel's size: for a 400 by 300
    * panel the pivot is (200, 150), even when the secondary panel is the one animated.
    */
   void flipPanel(float toDegrees, boolean skipFlip) {
      float centerX = primaryPanel.getWidth() / 2.0f;
      float centerY = primaryPanel.getHeight() / 2.0f;
      
      Rotate3dAnimation rotation = new Rotate3dAnimation(0, toDegrees, centerX,
              centerY, true, rootFrame);
      rotation.setDuration(500);
      rotation.setFillAfter(true);
      rotation.setInterpolator(new AccelerateInterpolator());
      // The listener is handed panelFlipped as it is now, so callers must call flipPanel before
      // they negate the flag.
      rotation.setAnimationListener(new FlipAnimationListener(CallScreen.this, panelFlipped, primaryPanel, secondaryPanel, skipFlip));
      if (panelFlipped)
         primaryPanel.startAnimation(rotation); 
      else
         secondaryPanel.startAnimation(rotation);
          
  }
   /**
    * Fallback caller image: decodes largebitmap.png from app-private storage. If opening or
    * decoding throws, it shows the default contact mask resource instead.
    */
   private void loadSavedBitmap(ImageView callerImage)
   {
      try
      {
      FileInputStream fis = openFileInput("largebitmap.png");
         // The background is cleared so that a photo set earlier as background by
         // updateContactImage does not stay behind the new image.
         callerImage.setBackgroundDrawable(null);
         Bitmap photo=BitmapFactory.decodeStream(fis);
         fis.close();
         callerImage.setImageBitmap(photo);
      }
      catch (Exception e)
      {
         callerImage.setBackgroundResource(R.drawable.ic_contact_picture_mask_2);
      }
       
   }
   /**
    * Turns the primary panel 90 degrees away about its centre over 500 ms. The swap_call case runs
    * it before it switches the current call to the other one.
    */
   final void rotateOut()
   {
      float centerX = primaryPanel.getWidth() / 2.0f;
      float centerY = primaryPanel.getHeight() / 2.0f;
      
      Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90.0f, centerX,
              centerY, true, rootFrame);
      rotation.setDuration(500);
      rotation.setFillAfter(true);
      rotation.setInterpolator(new AccelerateInterpolator());
      rotation.setAnimationListener(new FlipAnimationListener(CallScreen.this, panelFlipped, primaryPanel, primaryPanel, false));
      if (panelFlipped)
         primaryPanel.startAnimation(rotation); 
      else
         primaryPanel.startAnimation(rotation);
   }
   /**
    * Looks the two panels up again, flips the active one with skipFlip set, and fades out the call
    * info and zooms out the keypad panel. Neither animation adds a listener except the keypad's
    * FinishAnimationListener.
    */
   public final void toggleCallLayout()
   {
   

      final LinearLayout toFade = (LinearLayout) findViewById(R.id.callInfo);
      primaryPanel = (LinearLayout) findViewById(R.id.contact_photo);
      secondaryPanel = (LinearLayout) findViewById(R.id.listWithImage);
       
      if (panelFlipped)
      {
         // flipPanel runs before the negation so that its listener gets the panel that was
         // showing.
         flipPanel(90.0f, true);
         panelFlipped = !panelFlipped;
      }
      else
      {
         flipPanel(-90.0f, true);
         panelFlipped = !panelFlipped ?  true : false;
      }
      Animation fadeAnim = AnimationUtils.loadAnimation(this,R.anim.fade_out);
      fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
      fadeAnim.setFillAfter(true);
      toFade.setAnimation(fadeAnim);
      // The view is made invisible at once; with fillAfter the fade still plays and then keeps its
      // final state.
      toFade.setVisibility(View.INVISIBLE);
       FrameLayout toFly = (FrameLayout) findViewById(R.id.keypadPanel);
      Animation  flyAnim = AnimationUtils.loadAnimation(this,R.anim.zoom_out);

      flyAnim.setFillAfter(true);

      flyAnim.setAnimationListener(new FinishAnimationListener(CallScreen.this));

      toFly.setAnimation(flyAnim);
      toFly.setVisibility(View.INVISIBLE);
   }
        
   /**
    * Looks up the system services, inflates the in-call layout and stores the views that the click
    * handler and animations use later. secondaryPanel starts hidden, so only the primary panel
    * shows until a flip.
    */
   @Override
   protected void onCreate(
     Bundle savedInstanceState) 
   {
      if (DBG) Log.d(LOG_TAG, "onCreate()...  this = " + this);
      super.onCreate(savedInstanceState);
      powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
      sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
      proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
      setContentView(R.layout.incall);
      timerText = (TextView) findViewById(R.id.name);
      infoText = (TextView) findViewById(R.id.elapsedTime);
      primaryPanel = (LinearLayout) findViewById(R.id.contact_photo);
      secondaryPanel = (LinearLayout) findViewById(R.id.listWithImage);
      rootFrame = (FrameLayout) findViewById(R.id.root_frame);
      secondaryPanel.setVisibility(View.GONE);
      splitButton =  findViewById(R.id.split_button);
      mergeButton =  findViewById(R.id.merge_button);
      swapPanel =  findViewById(R.id.swap_panel);
      splitControls = findViewById(R.id.split_controls);
      mergeControls = findViewById(R.id.merge_controls);
      endControls = findViewById(R.id.end_controls);
      incomingCluster = findViewById(R.id.incoming_cluster);
      keypadView = findViewById(R.id.dialpad);
      View keypad1 = findViewById(R.id.dialpad_1);
      View keypad2 = findViewById(R.id.dialpad_2);
      View keypad3 = findViewById(R.id.dialpad_3);
      View keypad4 = findViewById(R.id.dialpad_4);
      View keypad5 = findViewById(R.id.dialpad_5);
      View keypad6 = findViewById(R.id.dialpad_6);
      View keypad7 = findViewById(R.id.dialpad_7);
      View keypad8 = findViewById(R.id.dialpad_8);
      View keypad9 = findViewById(R.id.dialpad_9);
      View keypadStar = findViewById(R.id.dialpad_star);
      View keypad0 = findViewById(R.id.dialpad_zero);
      View keypadHash = findViewById(R.id.dialpad_pound);
      // All twelve keypad keys share one touch listener; it is a field set when the activity is
      // constructed, so it already exists here.
      keypad1.setOnTouchListener(touchListener);
      keypad2.setOnTouchListener(touchListener);
      keypad3.setOnTouchListener(touchListener);
      keypad4.setOnTouchListener(touchListener);
      keypad5.setOnTouchListener(touchListener);
      keypad6.setOnTouchListener(touchListener);
      keypad7.setOnTouchListener(touchListener);
      keypad8.setOnTouchListener(touchListener);
      keypad9.setOnTouchListener(touchListener);
      keypadStar.setOnTouchListener(touchListener);
      keypad0.setOnTouchListener(touchListener);
      keypadHash.setOnTouchListener(touchListener);
   }
         
  
   /**
    * Drops the proximity wake lock if onStop has not already released it.
    */
   @Override
   protected void onDestroy() 
   {
      if (DBG) Log.d(LOG_TAG, "onDestroy()...  this = " + this);
      super.onDestroy();
      if (proximityWakeLock != null && proximityWakeLock.isHeld()) 
      {
         proximityWakeLock.release();
         proximityWakeLock = null;
      }
   }
   /**
    * Call id of the most recent updateCallDisplay request; being static, it is shared by every
    * CallScreen instance.
    */
   private static int pendingCallId;
   View incomingCluster=null;
   View keypadView=null;
   View transferBar=null;
   View mergeButton=null;
   View swapPanel=null;
   View splitButton=null;
   View splitControls=null;
   View mergeControls=null;
   View endControls = null;
   /**
    * Monitor that updateCallDisplay waits on while its UI update is pending.
    */
   Object callLock=new Object();
   /**
    * Posts a CallScreenUpdater for callId to the UI thread and then waits on callLock. The caller
    * resumes when the lock is notified or after about a second, whichever is first. An interrupt
    * ends the wait early without an error, so the update may still be pending when this returns.
    * Calling this on the UI thread itself makes it wait the full second, because the posted update
    * cannot run until the wait ends.
    */
   public final void updateCallDisplay(int callId,CallDisplayInfo cInfo,boolean clearOnNull)
   {
          pendingCallId=callId;
         this.runOnUiThread(new CallScreenUpdater(CallScreen.this,callId,cInfo,clearOnNull));
         synchronized (callLock)
         {
            try
            {
                 // wait up to a second for the UI thread update
                callLock.wait(1000);
            }
            catch (InterruptedException e)
            {
                
            }
         }
 
   }


    /**
     * Static, so a pending accept or decline also blocks the buttons of any other CallScreen
     * instance until its reset runnable clears the flag.
     */
    public static boolean acceptPending=false;
    public static boolean declinePending=false;

/**
 * Returns the _data column of the first row that the URI query yields. The cursor is managed by
 * the activity and is not closed here.
 */
public String getMediaPath(Uri uri) 
{
   String[] projection = { "_data" };
   @SuppressWarnings("deprecation") Cursor cursor = managedQuery(uri, projection, null, null, null);
   int column_index = cursor
                   .getColumnIndexOrThrow("_data");
   cursor.moveToFirst();
   return cursor.getString(column_index);
}


   @Override
   public void onAccuracyChanged(final Sensor sensor, int accuracy) 
   {
   }

   /**
    * Set only when the activity is constructed, so only the first reading of this instance is
    * skipped; registering the listener again in a later onResume does not reset it.
    */
   private boolean firstSensorEvent = true;
 
   /**
    * Turns a proximity reading into proximityFar, which onPause and onResume check before they
    * animate. Readings arriving while the listener is marked unregistered are ignored.
    */
   @Override
   public void onSensorChanged(final SensorEvent event)
   {
      if (sensorRegistered && !firstSensorEvent) 
      {
         float distance = event.values[0];
         // Near needs a non-negative distance below both 5 cm and the sensor's maximum range. For
         // example, 3.0 with a range of 5.0 is near; 5.0 is far; 3.0 with a range of 1.0 is far,
         // because it is not below that range.
         boolean active = (distance >= 0.0f && distance < PROXIMITY_THRESHOLD && distance < event.sensor.getMaximumRange());
         if (active)
         {
            proximityFar = false;
         }
         else
         {
            proximityFar = true;
         }
         if (VDBG) Log.d(LOG_TAG, "Distance is now " + distance);
      } 
      if (firstSensorEvent) 
      {
         // the first event after registering is ignored
         firstSensorEvent = false;
      }
   }
   /**
    * Dispatches every in-call button by view id. Most cases post an Events command to the engine
    * for the current call and change button selection or panel visibility at once, without waiting
    * for the engine to respond.
    */
   public void onIncallClick(View v) 
   {
      int callId = engine.getCallControl().getCurrentCallId();
      
      switch(v.getId())
      {
         // The view with id speaker toggles mute, and the muted field tracks which state is
         // showing; each tap sends either a MuteEvent or an UnMuteEvent for the current call.
         case R.id.speaker:
            ImageButton muteButton = (ImageButton) findViewById(R.id.speaker);
           
            if (!muted) 
            {
               muteButton.setSelected(true);     // toggle
               muted = true;
               Events.MuteEvent muteEvent =new  Events.MuteEvent(callId);
               engine.postEngineCommand(muteEvent);
            }
            else 
            {
               muteButton.setSelected(false);       // toggle
               muted = false;
               Events.UnMuteEvent unmuteEvent =new  Events.UnMuteEvent(callId);
               engine.postEngineCommand(unmuteEvent);
            }
            break;
         // The view with id mic toggles the speakerphone through the engine, and speakerOn tracks
         // which state is showing.
         case R.id.mic:
            ImageButton speakerButton = (ImageButton) findViewById(R.id.mic);
            if (!speakerOn) 
            {
               speakerButton.setSelected(true);     // toggle
               speakerOn = true;
               engine.setSpeakerphoneOn(true);
            }
            else 
            {
               speakerButton.setSelected(false);       // toggle
               speakerOn = false;
               engine.setSpeakerphoneOn(false);
             }
            break;
         case R.id.hold:
                
            final ImageButton holdButton = (ImageButton) findViewById(R.id.hold);
            // Hold and unhold are chosen from the call control's HoldState, not from a local flag,
            // so the button follows the engine's state.
            if (!engine.getCallControl().HoldState()) 
            {
                Events.HoldEvent holdEvent =new  Events.HoldEvent(callId);
                engine.postEngineCommand(holdEvent);
                holdButton.setSelected(true);
            } 
            else 
            {
                Events.UnHoldEvent unHoldEvent =new  Events.UnHoldEvent(callId);
                engine.postEngineCommand(unHoldEvent);
                holdButton.setSelected(false);
            }
            break;
         // Looks up the current call. If it is in progress and the changed flag is not set, it
         // either opens the attended-transfer screen or finishes this activity, as described
         // below.
         case R.id.add_call:       
                SharedSettings settings = SharedSettings.getInstance();
                CallDisplayInfo currentInfo = engine.getCallControl().getCalls().get(callId);
                if(currentInfo != null)
                {
                   if (currentInfo.isInCall && !settings.changed)
                   {
                      // With two or more calls, the transfer screen opens only when the other call
                      // is also in progress. Its static fields get both call ids, plus the other
                      // party's shown name or, if that is null, its number.
                      if(engine.getCallControl().getCalls().size() > 1)
                      {
                         int altId=engine.getCallControl().getAlternateCallId(callId);
                         CallDisplayInfo altDisplay = engine.getCallControl().getCalls().get(altId);
                         if(altDisplay.isInCall)
                         {
                            Intent xferScreen = new Intent(this, AttendedTransfer.class);
                            AttendedTransfer.currentCallId=callId;
                            AttendedTransfer.targetCallId=altId;
                            if(altDisplay.shownName != null)
                            {
                               AttendedTransfer.targetName=altDisplay.shownName;
                            }
                            else
                            {
                               AttendedTransfer.targetName=altDisplay.remoteNumber;
                            }
                            xferScreen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(xferScreen);
                            
                         }
                         
                      }
                      else
                      {
                         // With a single call, the changed flag is set before finishing.
                         settings.changed = true;
                         finish();
                      }
                        
                   }
                        
                   // Whichever branch ran above, the current call becomes a second call that keeps
                   // its direction: OUTGOING or SECOND_OUTGOING becomes SECOND_OUTGOING, and any
                   // other type becomes SECOND_INCOMING.
                   if (currentInfo.callType == CallType.OUTGOING
                           || currentInfo.callType == CallType.SECOND_OUTGOING)
                      currentInfo.callType = CallType.SECOND_OUTGOING;
                   else
                      currentInfo.callType = CallType.SECOND_INCOMING;
                  
                }
            break;
         // The split controls send a merge command, then switch the visible controls and button to
         // their merge form and record merged in the call control; merge_controls below does the
         // reverse.
         case R.id.split_controls:         
            Events.MergeCallEvent mergeCall =new  Events.MergeCallEvent(callId);
            engine.postEngineCommand(mergeCall);
            splitControls.setVisibility(View.GONE);
            mergeControls.setVisibility(View.VISIBLE);
            splitButton.setVisibility(View.GONE);
            mergeButton.setVisibility(View.VISIBLE);
            engine.getCallControl().setMerged(true);
             
            break;
         case R.id.merge_controls:
            
            Events.SplitCallEvent splitCall =new  Events.SplitCallEvent(callId);
            engine.postEngineCommand(splitCall);
            splitControls.setVisibility(View.VISIBLE);
            mergeControls.setVisibility(View.GONE);
            splitButton.setVisibility(View.VISIBLE);
            mergeButton.setVisibility(View.GONE);
            engine.getCallControl().setMerged(false);
             
            break;
         
         // getAlternateCallId returns -1 when there is no other call, and then swapping ends the
         // current call and returns.
         case R.id.swap_call:
            int altId=engine.getCallControl().getAlternateCallId(callId);
            if(altId == -1 )
            {
               // only one call
               Events.EndCallEvent endCall =new  Events.EndCallEvent(callId);
               engine.postEngineCommand(endCall);
               return;
                
                
            }
            else
            {
               CallDisplayInfo altDisplay = engine.getCallControl().getCalls().get(altId);
               if (DBG) Log.d(LOG_TAG, "Swap Info  = " + altDisplay);
               // Puts the current call on hold and takes the other call off hold, then makes the
               // other call current so later taps act on it.
               Events.HoldEvent holdEvent = new  Events.HoldEvent(callId);
               engine.postEngineCommand(holdEvent);
               Events.UnHoldEvent unHoldEvent = new  Events.UnHoldEvent(altId);
               engine.postEngineCommand(unHoldEvent);
              
               
               if (panelFlipped)
                  rotateOut();
               engine.getCallControl().setCurrentCallId(altId);
               // The contact image is refreshed from the other call's profileId only if its
               // display info is found.
               if(altDisplay != null)
                  updateContactImage(altDisplay.profileId);
               
            }
            break;
         // These three exit buttons end the current call, or both calls when the call control
         // reports them merged. In the merged case the end command for the other call is posted
         // first.
         case R.id.conference_exit:
         case R.id.invite_call:
         case R.id.split_exit:
          if(!engine.getCallControl().isMerged())
          {
             if (DBG) Log.d(LOG_TAG, "End Current call Id = " + callId);
             Events.EndCallEvent endCall =new  Events.EndCallEvent(callId);
             engine.postEngineCommand(endCall);
          }
          else
          {
             int twoWayAlt=engine.getCallControl().getAlternateCallId(callId);
             if (DBG) Log.d(LOG_TAG, "Ending 2 calls alt = " + twoWayAlt + "current = " + callId);
             Events.EndCallEvent endCall1 =new  Events.EndCallEvent(twoWayAlt);
             engine.postEngineCommand(endCall1);
             Events.EndCallEvent endCall2 =new  Events.EndCallEvent(callId);
             engine.postEngineCommand(endCall2);
          }
          break;
        
         // Finishes the activity only while the current call is in progress, then changes its call
         // type the same way as add_call. The display info must exist for the current call id.
         case R.id.end_controls:
            final CallDisplayInfo display = engine.getCallControl().getCalls().get(callId);
            if(display.isInCall)
            {
               finish();
            }
            if (display.callType == CallType.OUTGOING
               || display.callType == CallType.SECOND_OUTGOING)
               display.callType = CallType.SECOND_OUTGOING;
            else
               display.callType = CallType.SECOND_INCOMING;
   
         break;
         case R.id.accept_button:
            // Static flag blocks repeat accepts for 8000 ms until ResetAcceptPendingRunnable clears
            // it, including across instances.
            if (!acceptPending) 
            {
               acceptPending  = true;
               handler.postDelayed(new ResetAcceptPendingRunnable(this), 8000);
               Events.AcceptCallEvent acceptCall = new Events.AcceptCallEvent(callId);
               engine.postEngineCommand(acceptCall);
                         } 
            else 
            {
               // button disabled until time out
            }
                        break;
            case R.id.decline_button:
            if (!declinePending) 
            {
               declinePending = true;
               // Same guard as for accept: one decline command per 8000 ms, across all instances.
               handler.postDelayed(new ResetDeclinePendingRunnable(this), 8000);
               Events.DeclineCallEvent declineCall = new Events.DeclineCallEvent(callId);
               engine.postEngineCommand(declineCall);
                         } 
            else 
            {
               // button disabled until time out
            }
            break;
            // Flips to the other panel with skipFlip false, shows the swap panel, hides the merge
            // and split buttons, and empties the dial buffer and info text.
            case R.id.swap_button:
            primaryPanel = (LinearLayout) findViewById(R.id.contact_photo);
            secondaryPanel = (LinearLayout) findViewById(R.id.listWithImage);
            if (panelFlipped)
            {
               flipPanel(90.0f, false);
               panelFlipped = !panelFlipped;
            }
            else
            {
               flipPanel(-90.0f, false);
               panelFlipped = panelFlipped ? false : true;
            }
            swapPanel.setVisibility(View.VISIBLE);
            mergeButton.setVisibility(View.GONE);
            splitButton.setVisibility(View.GONE);
            dialBuffer.setLength(0);
            infoText.setText(dialBuffer);
            break;
            // Flips back and hides the swap panel. With two or more calls, one of split and merge
            // is shown according to the merged flag.
            case R.id.swap_exit:
               primaryPanel = (LinearLayout) findViewById(R.id.contact_photo);
               secondaryPanel = (LinearLayout) findViewById(R.id.listWithImage);
               if (panelFlipped)
               {
                  flipPanel(90.0f, false);
                  panelFlipped = !panelFlipped;
               }
               else
               {
                  flipPanel(-90.0f, false);
                  panelFlipped = !panelFlipped;
               }
               swapPanel.setVisibility(View.GONE);
               if(engine.getCallControl().getCalls().size() > 1)
               {
                  if(!engine.getCallControl().isMerged())
                  {
                     mergeButton.setVisibility(View.GONE);
                     splitButton.setVisibility(View.VISIBLE);
                  }
                  else
                  {
                     mergeButton.setVisibility(View.VISIBLE);
                     splitButton.setVisibility(View.GONE);
                  }
                     
               }
               else
               {
                     // With one call only the merge button is made visible; the split button keeps
                     // whatever visibility it had.
                     mergeButton.setVisibility(View.VISIBLE);
               }
               dialBuffer.setLength(0);
               // The info text shows the current call's name again, after the swap panel used it
               // for dialled digits.
               CallDisplayInfo numberToShow = engine.getCallControl().getCalls().get(callId);
               if(numberToShow != null)
                  infoText.setText(numberToShow.shownName);
               break;
            
         default:
         break;
      }
              
   }
   /**
    * Shows the contact's own photo when the user preference allows it and the platform is
    * ICE_CREAM_SANDWICH or later. With no photo, or with the preference off, it falls back to
    * loadSavedBitmap.
    */
   public final void updateContactImage(int contactId)
   {
      UserPrefsSettings userSettings = SharedSettings.getInstance().getUserPrefs();
      final ImageView callerImage = (ImageView) findViewById(R.id.callerImage);
      if (userSettings.contactImage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      {
         Bitmap image = loadContactPhoto(getContentResolver(), contactId);
         BitmapDrawable photo = new BitmapDrawable(getResources(), image);
         if(image != null)
         {
            // The photo goes in as the background drawable, so the image bitmap is cleared to keep
            // it from covering the photo.
            callerImage.setImageBitmap(null);
            callerImage.setBackgroundDrawable(photo);
         }
          else
             loadSavedBitmap(callerImage);
          
      }
      else
         loadSavedBitmap(callerImage);
      
   }

   /**
    * Stops proximity updates while paused. The slide-out transition is only requested while the
    * sensor last read far.
    */
   @Override
   protected void onPause()
   {
      super.onPause();
      if (proximitySensor != null && sensorRegistered) 
      {
         sensorRegistered = false;
         sensorManager.unregisterListener(this);
      }
      if(proximityFar)
         overridePendingTransition(R.anim.slide_out_up, R.anim.slide_out_down);
     
   }

   /**
    * Registers the proximity listener again if it is not registered, lets the window show over the
    * lock screen and keep the screen on, and plays the entry animations unless they are
    * suppressed.
    */
   @Override
   protected void onResume() 
   {
      
      super.onResume();
      if (proximitySensor != null && !sensorRegistered) 
      {
         sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
         sensorRegistered = true;
      }
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
      // The entry animations are skipped when skipResumeAnimation is set or the sensor last read
      // near.
      if (!skipResumeAnimation && proximityFar)
      {
         final LinearLayout toFade = (LinearLayout) findViewById(R.id.callInfo);
         overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
         Animation fadeAnim = AnimationUtils.loadAnimation(this,R.anim.fade_in);
         fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
         fadeAnim.setFillAfter(true);
         toFade.setAnimation(fadeAnim);
         toFade.setVisibility(View.VISIBLE);
         
         FrameLayout toFly = (FrameLayout) findViewById(R.id.keypadPanel);
         Animation  flyAnim = AnimationUtils.loadAnimation(this,R.anim.zoom_in);
         flyAnim.setInterpolator(new AccelerateDecelerateInterpolator());
         flyAnim.setFillAfter(true);
         toFly.setAnimation(flyAnim);
         toFly.setVisibility(View.VISIBLE);
      }
      // Cleared on every resume, so a request to skip the animation applies to only one resume.
      skipResumeAnimation = false;
   }
   
   private boolean touchHandled = false;
   private  View.OnTouchListener touchListener =  new KeypadTouchListener(CallScreen.this);
   /**
    * Starts the per-visit resources that onStop tears down again: the engine binding, both
    * receivers, the keypad tone generator, the keyguard lock and the proximity wake lock.
    */
   @Override
   protected void onStart() 
   {
      super.onStart();
      Intent bindIntent = new Intent(CallScreen.this,BackgroundEngine.class);
      // Bound through the application context, so the unbind in onStop must also use it.
      // serviceBound is set by EngineConnection once the engine is bound.
      getApplicationContext().bindService(bindIntent, engineConnection,Context.BIND_AUTO_CREATE);
      IntentFilter callStateFilter = new IntentFilter();
      callStateFilter.addAction(INCALL_INTENT);
      registerReceiver(callStateReceiver, callStateFilter);
      IntentFilter dismissFilter = new IntentFilter();
      dismissFilter.addAction(DISMISS_INCALL_INTENT);
      registerReceiver(dismissReceiver, dismissFilter);
      
      
      
      // Keypad tones play on the system stream at volume 50 out of 100; onStop releases the
      // generator.
      toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 50);
      // The keyguard lock is created only once for each activity instance and reused on later
      // starts.
      if (keyguardManager == null) 
      {
         keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
         keyguardLock = keyguardManager.newKeyguardLock("CallKeyguard");
      }
      keyguardDisabled = true;
      keyguardLock.disableKeyguard();
      // The proximity wake lock is tried only from HONEYCOMB_MR1 on and only if a PowerManager was
      // obtained. Any exception leaves it null, and no lock is taken.
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) && (powerManager != null)) 
      {
         try 
         {
            if (proximityWakeLock == null) 
            {
               try 
               {
                  // The PROXIMITY_SCREEN_OFF_WAKE_LOCK constant is read by reflection; if it
                  // cannot be read, the inner catch leaves the lock unset and the acquire below is
                  // skipped.
                  int WAKELOCK = (Integer) PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").get(null);
                  boolean supported=false;
                  // From JELLY_BEAN_MR1 on, support is asked with isWakeLockLevelSupported. Older
                  // versions read getSupportedWakeLockFlags and test the level's bits, so a flags
                  // value without those bits means the level is unsupported.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) 
                  {
                      Method isWakeLockLevelSupportedMethod = powerManager.getClass().getDeclaredMethod("isWakeLockLevelSupported",new Class[] { int.class });
                      boolean result = (Boolean)isWakeLockLevelSupportedMethod.invoke(powerManager,new Object[] { WAKELOCK });
                      if (VDBG) Log.d("InCallScreen", "Use 4.2 detection way for proximity sensor detection. Result is " + result);
                      supported = result;
                  } 
                  else 
                  {
                      Method getSupportedFlagsMethod = powerManager.getClass().getDeclaredMethod("getSupportedWakeLockFlags", new Class[0]);
                      int supportedFlags = ((Integer) getSupportedFlagsMethod.invoke(powerManager, new Object[0])).intValue();
                      if (DBG) Log.d(LOG_TAG, "Proxmity flags supported : " + supportedFlags);
                      supported = ((supportedFlags & WAKELOCK) != 0);
                  }
                  if (supported) 
                  {
                      proximityWakeLock = powerManager.newWakeLock(WAKELOCK,"com.example.voip.Proximity");
                      // Not reference-counted, so one release in onStop or onDestroy drops the
                      // lock however many times it was acquired.
                      proximityWakeLock.setReferenceCounted(false);
                  } 
               } 
               catch (Exception e) 
               {
               }
            }
            // Acquired on every start when present and not already held; onStop releases it.
            if (proximityWakeLock != null && !proximityWakeLock.isHeld()) 
            {
               proximityWakeLock.acquire();
            }
         } 
         catch (Exception e) 
         {
         }
     }
  }

   

   /**
    * Releases what onStart took, in order: the wake lock, then the tone generator, the engine
    * binding, the keyguard lock and both receivers.
    */
   @Override
   protected void onStop() 
   {
      super.onStop();
      // The proximity lock is held only while the screen is started; onStart takes it again.
      if (proximityWakeLock != null && proximityWakeLock.isHeld()) 
         proximityWakeLock.release();
      // An exception from any step in this block skips every step after it, with no error shown.
      try 
      {
         toneGenerator.release();
         toneGenerator = null;
         if(serviceBound)
         {
             getApplicationContext().unbindService(engineConnection);
             serviceBound = false;
         }
         if(keyguardDisabled)
            keyguardLock.reenableKeyguard();
         if (callStateReceiver != null) 
             unregisterReceiver(callStateReceiver);
         if (dismissReceiver != null) 
             unregisterReceiver(dismissReceiver);
         stopped = false;
      } 
      catch (Exception e) 
      {
      }
  }
 
}
