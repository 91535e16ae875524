package mn.gmobile.gnetphone;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
