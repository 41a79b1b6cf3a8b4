/*
 * Auditable contract for a task within a workflow instance, typed to that instance. A task names
 * its owning state, that state's instance id, and whether it is the latest task for the state. It
 * points back to the previous task by id string, with the previous state and the event raised
 * there, and it stores the event it raised itself. Handling details are independent properties
 * with no rule here tying them together: the handled flag, time, user with its Rn string, activity
 * name and advice.
 */
package bralabex.bpm.domain;

import java.util.Date;

import bralabex.data.domain.AuditableEntity;
import bralabex.sysmgt.domain.User;

public interface WorkflowTask<Wfi extends WorkflowInstance<?>> extends AuditableEntity<User> {
	public Wfi getWorkflowInstance();
	public void setWorkflowInstance(Wfi workflowInstance);
	public String getOwningStateName();
	public void setOwningStateName(String owningStateName);
	public Boolean getLatestOfOwningState();
	public void setLatestOfOwningState(Boolean latestOfOwningState);
	public String getOwningStateInstId();
	public void setOwningStateInstId(String owningStateInstId);
	public String getPreTaskId();
	public void setPreTaskId(String preTaskId);
	public String getPreStateName();
	public void setPreStateName(String preStateName);
	public String getPreRaisedEventName();
	public void setPreRaisedEventName(String preRaisedEventName);
	public String getOwnerId();
	public void setOwnerId(String ownerId);
	public String getOwnerRn();
	public void setOwnerRn(String ownerRn);
	public String getRaisedEventName();
	public void setRaisedEventName(String raisedEventName);
	public Boolean getHandled();
	public void setHandled(Boolean handled);
	public Date getHandledTime();
	public void setHandledTime(Date handledTime);
	public User getHandledUser();
	public void setHandledUser(User handledUser);
	public String getHandledUserRn();
	public void setHandledUserRn(String handledUserRn);
	public String getActivityName();
	public void setActivityName(String activityName);
	public String getAdvice();
	public void setAdvice(String advice);

}
