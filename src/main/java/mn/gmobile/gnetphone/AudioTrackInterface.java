package mn.gmobile.gnetphone;

/**
 * Type of RegistrationControl's playback handle for the native engine's audio; nothing is called
 * on it from Java.
 */
public interface AudioTrackInterface {
}
