package mn.gmobile.gnetphone;

/** State machine for call handling */
public class CallStateMachine 
{
   
   /** Class TAG */
   private static final String CSM_TAG = "CSM";
   
}
