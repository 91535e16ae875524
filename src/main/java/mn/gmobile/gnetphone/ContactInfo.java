/*
 * Contact match for a caller; IdleState copies each non-null field into the call record.
 */
package mn.gmobile.gnetphone;

public final class ContactInfo 
{
	String name;
	String contactId;
	String photoUri;
}
