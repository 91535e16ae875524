package mn.gmobile.gnetphone;

/**
 * Audio modes the engine sets on the AudioManager (BackgroundEngine.setAudioMode).
 */
public enum AudioMode {
	INCALL, COMMUNICATION, NORMAL, RINGING
}
