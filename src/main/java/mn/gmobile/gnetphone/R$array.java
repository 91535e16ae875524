package mn.gmobile.gnetphone;

public final class R$array {
        /**
         * Entries are sorted by name, not by ID. audiomodes (entry 0x0a) and dtmfmodes (entry
         * 0x04) show that the ID order is unrelated to the field order.
         */
        public static final int audiomodes=0x7f06000a;
        public static final int dtmfmodes=0x7f060004;
        public static final int modevalues=0x7f06000b;
        public static final int newaccounts=0x7f060003;
        public static final int playbackmodes=0x7f060008;
        public static final int playbackvalues=0x7f060009;
        public static final int sourcemodes=0x7f060006;
        public static final int sourcevalues=0x7f060007;
        public static final int toplevelsettings=0x7f060002;
        public static final int transport_types=0x7f060000;
        public static final int transportmodes=0x7f060005;
        public static final int tutorials=0x7f060001;
    }
