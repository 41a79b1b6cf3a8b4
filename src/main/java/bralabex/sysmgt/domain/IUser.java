/*
 * Contract for a user account: serializable, cloneable, and persistable with a String id. It
 * exposes the login name, person name, record name, and both the stored password and the plain
 * password.
 */
package bralabex.sysmgt.domain;

import java.io.Serializable;

import org.springframework.data.domain.Persistable;

public interface IUser extends Serializable, Cloneable, Persistable<String> {
	String getName();
	void setName(String name);
	
	String getPersonName();
	void setPersonName(String personName);
	String getRecordName();
	
	String getPassword();
	void setPassword(String password);
	
	String getPlainPassword();
	void setPlainPassword(String password);
}
