package mn.gmobile.gnetphone;

/**
 * Defers a registration-state update to the UI thread with the given account state, profile id and
 * mode.
 */
public final class DiallerCallRunnable implements Runnable {
    final Dialler dialler;
    RegistrationState account;
    int profileId; 
    int mode;
    public DiallerCallRunnable(Dialler d, RegistrationState acc, int ProfileId, int m)
    {
    	dialler = d;
    	account = acc;
    	profileId = ProfileId;
    	mode = m;
    }
  
    @Override
    public final void run() {
        dialler.updateRegState(this.account, this.profileId, this.mode);
    }
}
