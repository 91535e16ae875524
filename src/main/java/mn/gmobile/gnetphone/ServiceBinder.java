package mn.gmobile.gnetphone;

import android.os.Binder;

/**
 * The binder BackgroundEngine returns from onBind; the screens that bind the engine get the
 * service itself from it.
 */
public class ServiceBinder extends Binder {
	private final BackgroundEngine service;

	ServiceBinder(BackgroundEngine service) {
		this.service = service;
	}

	public BackgroundEngine getService() {
		return service;
	}
}
