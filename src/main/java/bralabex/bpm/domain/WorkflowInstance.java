/*
 * Auditable workflow instance contract, generic over its task type, while WorkflowTask is generic
 * over its instance, so each side gets typed accessors to the other. It records whether the
 * instance is in progress and its current states as a single string. It also records who started
 * and who finished it, each as a User with a paired Rn string and a time.
 */
package bralabex.bpm.domain;

import java.util.Date;
import java.util.List;

import bralabex.data.domain.AuditableEntity;
import bralabex.sysmgt.domain.User;

public interface WorkflowInstance<Wft extends WorkflowTask<?>> extends AuditableEntity<User> {
	public Boolean getInProgress();
	public void setInProgress(Boolean inProgress);
	public String getCurrentStates();
	public void setCurrentStates(String currentStates);
	public List<Wft> getTasks();
	public void setTasks(List<Wft> tasks);
	public User getStartedUser();
	public void setStartedUser(User startedUser);
	public String getStartedUserRn();
	public void setStartedUserRn(String startedUserRn);
	public Date getStartedTime();
	public void setStartedTime(Date startedTime);
	public User getFinishedUser();
	public void setFinishedUser(User finishedUser);
	public String getFinishedUserRn();
	public void setFinishedUserRn(String finishedUserRn);
	public Date getFinishedTime();
	public void setFinishedTime(Date finishedTime);

}
