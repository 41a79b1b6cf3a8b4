/*
 * JAXB adapter that maps byte arrays to and from standard Base64 text; null stays null in both
 * directions.
 */
package bralabex.core.xml;

import java.util.Base64;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes bytes as Base64 text.
 */
public class BytesAdapter extends XmlAdapter<String, byte[]> {

	@Override
	public byte[] unmarshal(String v) throws Exception {
		// Malformed Base64 makes the decoder throw IllegalArgumentException.
		return v != null ? Base64.getDecoder().decode(v) : null;
	}
	@Override
	public String marshal(byte[] v) throws Exception {
		return v != null ? Base64.getEncoder().encodeToString(v) : null;
	}
}
