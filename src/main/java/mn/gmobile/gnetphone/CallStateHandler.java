/*
 * Call states as objects; each method returns the handler for the next state.
 */
package mn.gmobile.gnetphone;

public interface CallStateHandler {
	public CallStateHandler onEnter(final CallControl controller,
			final int sessionId);

	public CallStateHandler transitionTo(final CallControl controller,
			final int sessionId, final CallEvent event);

}
