/*
 * Serializable holder for a list of CallDetail entries, under a fixed serial version identifier.
 */
package mn.gmobile.gnetphone;

import java.io.Serializable;
import java.util.ArrayList;

public class CallSummary implements Serializable
{
            static final long serialVersionUID = -3726230178200297383L;
            @SuppressWarnings("rawtypes")
                        public ArrayList<CallDetail> entries;
}
