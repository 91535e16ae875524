/*
 * A serializable settings record for one SIP account. The constructor sets the defaults: the same
 * five codecs for both wifi and 3G, empty strings, rfc2833 DTMF, UDP transport, incoming calls and
 * UDP keepalives on, 600 for the registration expiry, 30 for the UDP interval, and a random
 * ProfileId. copy() makes an independent deep copy. buildAor derives Aor from Username, Domain and
 * Displayname, so it has to be called again after any of them changes.
 */
package mn.gmobile.gnetphone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class Profile implements Serializable {
	/**
	 * Keeping this fixed lets serialized forms match across builds of the class; changing it makes
	 * older serialized profiles unreadable.
	 */
	static final long serialVersionUID = 2096236712448520543L;
	
	public String Aor;
	/**
	 * Set for the first saved profile by PreconfiguredActivity; RegIconAdapter draws active
	 * profiles in green.
	 */
	boolean active=false;
	public String AccountName;
	public String Username;
	public String Password;
	public String Domain;
	public String Displayname;
	public String Authuser;
	public String Proxy;
	public String VoicemailNo;
	public ArrayList<DialRule> Rules;
	public int RegExpiry;
	public int UdpInterval;
	public boolean IncomingCalls;
	public String DTMFMode;
	public String Transport;
	public ArrayList Codecs3G;
	public ArrayList WifiCodecs;
	public boolean GlobalIP;
	public boolean GlobalIP3g;
	public boolean StunEnabled;
	public boolean EnableUdpKeepalives;
	public boolean Stun3GEnabled;
	public String StunServer;
	public int ProfileId;

	Profile() {
		Rules=new ArrayList();
		// The wifi and 3G codec lists are separate instances, so editing one leaves the other
		// unchanged.
		WifiCodecs=new ArrayList();
		
		WifiCodecs.add("g711a");
		WifiCodecs.add("g711u");
		WifiCodecs.add("g722");
		WifiCodecs.add("gsm");
		WifiCodecs.add("ilbc");
		
		Codecs3G=new ArrayList();
		
		Codecs3G.add("g711a");
		Codecs3G.add("g711u");
		Codecs3G.add("g722");
		Codecs3G.add("gsm");
		Codecs3G.add("ilbc");
		
		// Non-null empty strings let callers use equals on these fields without null checks, as
		// buildAor and PreconfiguredActivity do.
		AccountName=new String("");
		Username=new String("");
		Password=new String("");
		Domain=new String("");
		Displayname=new String("");
		Authuser=new String("");
		Proxy=new String("");
		VoicemailNo=new String("");
		DTMFMode=new String("rfc2833");
		Transport=new String("UDP");
		IncomingCalls=true;
		EnableUdpKeepalives=true;
		StunServer=new String("");
		
		Random rand=new Random();
		// Random id from 0 to 31999 with no uniqueness check, so two profiles can get the same id
		// and clash in the maps keyed by profile id.
		ProfileId=rand.nextInt(32000);
		
		RegExpiry=600;
		UdpInterval=30;
	}
	
	/** A deep copy by serialization, for a form that may be left without saving. */
	final Profile copy() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			// Every field type, DialRule included, must be serializable. Otherwise writeObject
			// throws an IOException, which is rethrown as IllegalStateException.
			return (Profile) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public final void buildAor() {
		if(Displayname.equals("")==false)
			Aor="\""+Displayname+"\" <sip:"+Username+"@"+Domain+">";
		else
			Aor="sip:"+Username+"@"+Domain;
	}
}
