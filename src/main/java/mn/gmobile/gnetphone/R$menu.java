package mn.gmobile.gnetphone;

/**
 * Menu resource IDs under type 0x0e, inflated through a MenuInflater.
 */
public final class R$menu {
        public static final int optionsmenu=0x7f0e0000;
        public static final int tabmenu=0x7f0e0001;
    }
