package mn.gmobile.gnetphone;

/**
 * Boolean resource IDs. They hold only references; the true or false value itself lives in the
 * resources and can differ by configuration.
 */
public final class R$bool {
        public static final int allow_emergency_numbers_in_call_log=0x7f09000c;
        public static final int allow_local_dtmf_tones=0x7f090008;
        public static final int auto_retry_enabled=0x7f090007;
        public static final int config_enable_dialer_key_vibration=0x7f090003;
        public static final int config_show_onscreen_dial_button=0x7f090009;
        public static final int config_voice_privacy_disable=0x7f09000e;
        public static final int csp_enabled=0x7f09000d;
        public static final int dtmf_type_enabled=0x7f090006;
        public static final int hac_enabled=0x7f090005;
        public static final int has_in_call_noise_suppression=0x7f09000b;
        public static final int ignore_sim_network_locked_events=0x7f090000;
        public static final int send_mic_mute_to_AudioManager=0x7f09000a;
        public static final int sim_network_unlock_allow_dismiss=0x7f090001;
        public static final int tty_enabled=0x7f090004;
        public static final int world_phone=0x7f090002;
    }
