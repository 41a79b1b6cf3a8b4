/*
 * Entity contract for creation and last-update tracking: a user, that user's Rn string, and a time
 * for each. User is a type variable here, not a concrete class; implementors such as
 * WorkflowInstance bind it to the sysmgt User. The string constants equal the property names of
 * these accessors, so code can refer to the properties by name.
 */
package bralabex.data.domain;

import java.util.Date;

public interface AuditableEntity<User> extends IEntity {
	public static final String CREATED_TIME = "createdTime";
	public static final String CREATED_USER = "createdUser";
	public static final String CREATED_USER_RN = "createdUserRn";
	public static final String LAST_UPDATED_USER = "lastUpdatedUser";
	public static final String LAST_UPDATED_USER_RN = "lastUpdatedUserRn";
	public static final String LAST_UPDATED_TIME = "lastUpdatedTime";

	public User getCreatedUser();
	public void setCreatedUser(User createdUser);
	public String getCreatedUserRn();
	public void setCreatedUserRn(String createdUserRn);
	public Date getCreatedTime();
	public void setCreatedTime(Date createdTime);
	public User getLastUpdatedUser();
	public void setLastUpdatedUser(User lastUpdatedUser);
	public String getLastUpdatedUserRn();
	public void setLastUpdatedUserRn(String lastUpdatedUserRn);
	public Date getLastUpdatedTime();
	public void setLastUpdatedTime(Date lastUpdatedTime);
}
