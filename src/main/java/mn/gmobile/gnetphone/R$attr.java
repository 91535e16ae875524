package mn.gmobile.gnetphone;

/**
 * Custom attribute IDs under type 0x01. R$styleable lists these same values inside its int arrays.
 */
public final class R$attr {
        public static final int changeNumButtonText=0x7f010002;
        public static final int confirmMode=0x7f010003;
        public static final int disableButtonText=0x7f010001;
        public static final int enableButtonText=0x7f010000;
        public static final int reason=0x7f010005;
        public static final int serviceClass=0x7f010004;
    }
