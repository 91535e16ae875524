package mn.gmobile.gnetphone;

/**
 * A registration state of one profile. Each method returns the state to move to, or null to stay;
 * RegistrationControl.dispatchEvent enters each new state in turn.
 */
public interface StateHandler {
	public StateHandler handleEvent(final RegistrationControl control,
			final int profileId, final EngineEvent event);

	public StateHandler enter(final RegistrationControl control,
			final int profileId);
}
