package mn.gmobile.gnetphone;

/**
 * Layout resource IDs under type 0x03, passed to setContentView or to a LayoutInflater.
 */
public final class R$layout {
        public static final int about=0x7f030000;
        public static final int account_row=0x7f030001;
        public static final int account_tile=0x7f030002;
        public static final int attendedtransferlist=0x7f030003;
        public static final int calldetailview=0x7f030004;
        public static final int callimagepref=0x7f030005;
        /**
         * callimagepref and callimagpref are two distinct layouts with separate IDs (0x05 and
         * 0x06). Changing one does not affect the other.
         */
        public static final int callimagpref=0x7f030006;
        public static final int contactslist=0x7f030007;
        public static final int contactsview=0x7f030008;
        public static final int detailrow=0x7f030009;
        public static final int dialler=0x7f03000a;
        public static final int diallist_row=0x7f03000b;
        public static final int diallist_title=0x7f03000c;
        public static final int dialrulelist_row=0x7f03000d;
        public static final int dialrulepref=0x7f03000e;
        public static final int empty_recents=0x7f03000f;
        public static final int favorites=0x7f030010;
        public static final int header=0x7f030011;
        public static final int helprule=0x7f030012;
        public static final int incall=0x7f030013;
        public static final int incoming=0x7f030014;
        public static final int keypad=0x7f030015;
        public static final int login=0x7f030016;
        public static final int main=0x7f030017;
        public static final int outgoing=0x7f030018;
        public static final int preconfigured_row=0x7f030019;
        public static final int quick_contacts=0x7f03001a;
        public static final int recents_row=0x7f03001b;
        public static final int ruleslist=0x7f03001c;
        public static final int settings_row=0x7f03001d;
        public static final int settingsmenu=0x7f03001e;
        public static final int sipdetail_row=0x7f03001f;
        public static final int siplist=0x7f030020;
        public static final int splash=0x7f030021;
        public static final int tab_indicator=0x7f030022;
        public static final int toplevelaccountslist=0x7f030023;
        public static final int transfer_row=0x7f030024;
        public static final int tutorial_row=0x7f030025;
        public static final int tutoriallist=0x7f030026;
    }
