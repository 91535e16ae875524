package mn.gmobile.gnetphone;

/**
 * Animation resource IDs. Each value has the form 0x7fTTEEEE: 0x7f is the app package, TT the
 * resource type (0x04 here) and EEEE the entry index. For example, fadein = 0x7f040000 is type
 * 0x04, entry 0.
 */
public final class R$anim {
        public static final int fadein=0x7f040000;
        public static final int fadeindelayed=0x7f040001;
        public static final int fadeout=0x7f040002;
        public static final int fadeoutdelayed=0x7f040003;
        public static final int flipin=0x7f040004;
        public static final int flipout=0x7f040005;
        public static final int hold=0x7f040006;
        public static final int rotate_in=0x7f040007;
        public static final int rotate_out=0x7f040008;
        public static final int slidefrombottom=0x7f040009;
        public static final int slidefromtop=0x7f04000a;
        public static final int slidefromtophigh=0x7f04000b;
        public static final int slideoutbottom=0x7f04000c;
        public static final int slideouttop=0x7f04000d;
        public static final int slideouttophigh=0x7f04000e;
    }
