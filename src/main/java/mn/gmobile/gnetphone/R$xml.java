package mn.gmobile.gnetphone;

/**
 * XML resource IDs under type 0x05, used for files such as preference screens and searchable
 * configuration.
 */
public final class R$xml {
        public static final int dialplanrule=0x7f050000;
        public static final int preconfigured=0x7f050001;
        public static final int searchable=0x7f050002;
        public static final int sipaccount=0x7f050003;
        public static final int userpreferences=0x7f050004;
    }
