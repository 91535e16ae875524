package mn.gmobile.gnetphone;

/**
 * Color resource IDs under type 0x08. A value must be resolved through Resources before it can be
 * used as a color, because the constant is an ID, not an ARGB value.
 */
public final class R$color {
        public static final int darkblue=0x7f08000c;
        public static final int dialer_button_text=0x7f080012;
        public static final int dialer_matchHighlight=0x7f080000;
        public static final int dtmf_dialer_display_text=0x7f080005;
        public static final int image_border_center=0x7f080009;
        public static final int image_border_end=0x7f080008;
        public static final int image_border_start=0x7f080007;
        public static final int incall_callTypeSip=0x7f080001;
        public static final int incall_call_banner_background=0x7f080002;
        public static final int incall_call_banner_text_color=0x7f080004;
        public static final int incall_call_state_label_background=0x7f080003;
        public static final int liteblue=0x7f08000b;
        public static final int people_app_theme_color=0x7f080006;
        public static final int sipaccounts=0x7f08000e;
        public static final int tabDark=0x7f080010;
        public static final int tabMedium=0x7f08000f;
        public static final int tabTransparent=0x7f080011;
        public static final int transparent=0x7f08000d;
        public static final int white=0x7f08000a;
    }
