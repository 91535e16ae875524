package mn.gmobile.gnetphone;

/**
 * Each tick hands control back to the engine rather than calling the SIP stack directly.
 */
class RegistrationControl$1SipRunnable implements Runnable {

    RegistrationControl$1SipRunnable(RegistrationControl control) {
        this.owner = control;
    }

    public void run() {
        owner.engine.SendTimerMsg();
    }

    final RegistrationControl owner;
}
