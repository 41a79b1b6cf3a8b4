/*
 * Maps a User to its id string for JAXB and back, wrapping the string in a new User through its
 * one-argument constructor; null maps to null both ways.
 */
package bralabex.sysmgt.domain.support;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import bralabex.sysmgt.domain.User;

public class UserAdapter extends XmlAdapter<String, User> {
	public static final UserAdapter INSTANCE = new UserAdapter();

	@Override
	public User unmarshal(String v) throws Exception {
		if (v == null) {
			return null;
		}
		return new User(v);
	}
	@Override
	public String marshal(User v) throws Exception {
		return v != null ? v.getId() : null;
	}
}
