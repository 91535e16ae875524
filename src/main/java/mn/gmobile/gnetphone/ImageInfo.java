package mn.gmobile.gnetphone;

import java.io.Serializable;

/**
 * The contact and number kept in one favourite slot. The favorites map is stored serialized, so the
 * fields must stay compatible.
 */
public class ImageInfo implements Serializable {

	static final long serialVersionUID = 1L;

	String name;
	String contactId;
	String number;
	String numberType;
}
