package mn.gmobile.gnetphone;

public final class R {
}
