package mn.gmobile.gnetphone;

/**
 * Each int array lists attribute IDs in ascending order. Each matching _name constant is an index
 * into that array, used with the TypedArray returned by obtainStyledAttributes.
 */
public final class R$styleable {
        public static final int[] CallForwardEditPreference={
            0x7f010004, 0x7f010005
        };
        /**
         * Index 1 of CallForwardEditPreference is 0x7f010005, which is R$attr.reason. Reordering
         * the array would break this index.
         */
        public static final int CallForwardEditPreference_reason=1;
        public static final int CallForwardEditPreference_serviceClass=0;
        public static final int[] EditPhoneNumberPreference={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
         * Index 2 of EditPhoneNumberPreference is 0x7f010002, which is R$attr.changeNumButtonText.
         */
        public static final int EditPhoneNumberPreference_changeNumButtonText=2;
        public static final int EditPhoneNumberPreference_confirmMode=3;
        public static final int EditPhoneNumberPreference_disableButtonText=1;
        public static final int EditPhoneNumberPreference_enableButtonText=0;
    };
