/*
 * Direction or outcome of a call; IdleState starts every incoming call record as MISSED.
 */
package mn.gmobile.gnetphone;

enum CallType 
{
	OUTGOING, 
	INCOMING, 
	MISSED,
	SECOND_OUTGOING,
	SECOND_INCOMING
}
