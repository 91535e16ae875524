package mn.gmobile.gnetphone;

/**
 * Type of RegistrationControl's recording handle for the native engine's audio; nothing is
 * called on it from Java.
 */
public interface AudioRecordInterface {
}
