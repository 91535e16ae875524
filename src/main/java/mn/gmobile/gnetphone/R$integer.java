package mn.gmobile.gnetphone;

/**
 * Integer resource IDs under type 0x0a. As with the other types, the integer value is read from
 * resources at runtime.
 */
public final class R$integer {
        public static final int OtaPlaySuccessFailureTone=0x7f0a0003;
        public static final int OtaShowActivateFailTimes=0x7f0a0002;
        public static final int OtaShowActivationScreen=0x7f0a0000;
        public static final int OtaShowListeningScreen=0x7f0a0001;
        public static final int dialpad_layout_weight_additional_buttons=0x7f0a0006;
        public static final int dialpad_layout_weight_dialpad=0x7f0a0005;
        public static final int dialpad_layout_weight_digits=0x7f0a0004;
    }
