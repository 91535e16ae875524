/*
 * Stores the Application instance in a static field when it is constructed, so getInstance can
 * supply a Context from anywhere.
 */
package mn.gmobile.gnetphone;

import android.app.Application;
import android.content.Context;

public class GMobile extends Application {
    private static GMobile instance;

    public GMobile() {
        instance = this;
    }

    public static Context getInstance() {
        return instance;
    }
}
