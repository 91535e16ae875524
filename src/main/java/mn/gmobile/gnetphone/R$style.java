package mn.gmobile.gnetphone;

/**
 * Style and theme IDs under type 0x0d. The underscore in TextAppearance_info_label stands for a
 * dot in the style name, because dots are not allowed in Java identifiers.
 */
public final class R$style {
        public static final int AlertPanel=0x7f0d0003;
        public static final int DialpadButtonStyle=0x7f0d000c;
        public static final int IccPanel=0x7f0d0002;
        public static final int Incoming=0x7f0d0001;
        public static final int SessionTalkNoActionBarTheme=0x7f0d0010;
        public static final int SessionTalkTheme=0x7f0d000f;
        public static final int SessionTalkTranslucentTheme=0x7f0d0011;
        public static final int SplashScreen=0x7f0d0000;
        public static final int TextAppearance=0x7f0d0007;
        public static final int TextAppearance_info_label=0x7f0d0008;
        public static final int Theme_InCallScreen=0x7f0d000b;
        public static final int boldText=0x7f0d000d;
        public static final int entry_layout=0x7f0d0006;
        public static final int incall_top_button=0x7f0d0009;
        public static final int info_label=0x7f0d0004;
        public static final int info_layout=0x7f0d0005;
        public static final int normalText=0x7f0d000e;
        public static final int photoView=0x7f0d000a;
    }
