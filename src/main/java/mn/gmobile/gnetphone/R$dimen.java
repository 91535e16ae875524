package mn.gmobile.gnetphone;

/**
 * Dimension resource IDs under type 0x0b. Resolving one gives a size scaled for the device, not
 * the raw number shown here.
 */
public final class R$dimen {
        public static final int button_cluster_side_padding=0x7f0b000b;
        public static final int call_banner_height=0x7f0b0000;
        public static final int call_banner_name_number_right_padding=0x7f0b0007;
        public static final int call_banner_side_padding=0x7f0b0003;
        public static final int call_banner_top_bottom_padding=0x7f0b0004;
        public static final int call_state_label_right_padding=0x7f0b0005;
        public static final int call_state_label_top_bottom_padding=0x7f0b0006;
        public static final int contact_photo_inset_height=0x7f0b000d;
        public static final int contact_photo_inset_left_margin=0x7f0b000e;
        public static final int contact_photo_inset_width=0x7f0b000c;
        public static final int corner_radius=0x7f0b0019;
        public static final int dialpad_digits_text_size=0x7f0b0016;
        public static final int dialpad_horizontal_margin=0x7f0b0014;
        public static final int dialpad_vertical_margin=0x7f0b0015;
        public static final int emergency_dialer_digits_height=0x7f0b0017;
        public static final int in_call_button_height=0x7f0b0008;
        public static final int in_call_button_width=0x7f0b0009;
        public static final int in_call_end_button_height=0x7f0b000a;
        public static final int in_call_incoming_call_widget_height=0x7f0b0002;
        public static final int in_call_touch_ui_upper_margin=0x7f0b0001;
        public static final int otaactivate_layout_marginTop=0x7f0b0011;
        public static final int otabase_layout_marginTop=0x7f0b000f;
        public static final int otabase_minHeight=0x7f0b0010;
        public static final int otalistenprogress_layout_marginTop=0x7f0b0012;
        public static final int otasuccessfail_layout_marginTop=0x7f0b0013;
        public static final int provider_overlay_top_margin=0x7f0b0018;
        public static final int tab_space=0x7f0b001b;
        public static final int tab_space_bottom_line=0x7f0b001d;
        public static final int tab_space_plus1=0x7f0b001c;
        public static final int tab_space_top=0x7f0b001a;
        public static final int tab_space_unselected_top=0x7f0b001e;
    }
