/*
 * JAXB adapter that maps a Class to its name and back; null stays null.
 */
package bralabex.core.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a class as its binary name.
 */
public class ClassAdapter extends XmlAdapter<String, Class> {

	@Override
	public Class unmarshal(String v) throws Exception {
		// Class.forName initializes the class it loads, and an unknown name throws
		// ClassNotFoundException.
		return v != null ? Class.forName(v) : null;
	}
	@Override
	public String marshal(Class v) throws Exception {
		return v != null ? v.getName() : null;
	}
}
