/*
 * Plain holder of package-private fields describing a call for display: names and numbers, call
 * type, start and end dates, durations, recording state, row index and profile id. It has no
 * methods, so callers fill and read the fields directly and keep them consistent themselves.
 */
package mn.gmobile.gnetphone;

import java.util.Date;

public class CallDisplayInfo {
	
	String displayName;
	String remoteNumber;
	String statusText;
	String displayNumber;
	boolean isMissed;
	boolean isInCall;
	
	String subject;
	
	int durationMinutes;
	
	CallType callType;
	Date startDate;
	Date endDate;
	String codecName;
	String remoteDomain;
	String shownName;
	int durationHours;
	String photoUri;
	String tag;
	String callId;
	String callerName;
	int totalCalls;
	int retryCount;
	
    String sipUri;
    String contact;
    String errorText;
	
	boolean nonZeroCallDuration;
	
	// recording
	String mp3FileName;
	boolean mp3File;
	boolean isSelected;
    int contactId;
    int recordCount;
    boolean isActive;
    boolean recordBtnActive;
    boolean recording;
    
    CallAction state;
    
    // recording duration for the row item
    int recordHours;
    int recordMinutes;
    int recordSeconds;
    
    int minutes;
    int seconds;
    String inCallTimeString;
    
    int rowIndex;
    int durationSeconds;
    
    int profileId;
}
