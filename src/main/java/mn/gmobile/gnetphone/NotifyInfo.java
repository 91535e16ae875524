/*
 * Plain holder for a pending flag and three strings, with no logic of its own.
 */
package mn.gmobile.gnetphone;

class NotifyInfo {
	boolean pending=false;
	String new_messages;
	String old_messages;
	String voicemail_uri;
}
