package mn.gmobile.gnetphone;

/**
 * Defers a registration-state update to the UI thread with the given registration state, profile
 * id and error code.
 */
public final class DiallerRegStateRunnable implements Runnable {
    final Dialler dialler;
    RegistrationState regState;
    int profileId; 
    int code;
    public DiallerRegStateRunnable(Dialler d, RegistrationState state, int id, int errorCode)
    {
    	dialler = d;
    	regState = state;
    	profileId = id;
    	code = errorCode;
    }
  
    @Override
    public final void run() {
        dialler.updateRegState(this.regState, this.profileId, this.code);
    }
}
