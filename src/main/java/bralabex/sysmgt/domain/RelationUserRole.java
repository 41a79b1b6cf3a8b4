/*
 * JPA entity for one row of the user-role link table. It holds lazy many-to-one references to a
 * User and a Role through the userId and roleId columns. Its setters only assign fields, so
 * callers add the link to the collections on each side themselves.
 */
package bralabex.sysmgt.domain;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Link row between one user and one role, with its own audit columns. Both the user and the role
 * own it through cascade.
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "sysmgt_R_UserRole")
public class RelationUserRole extends AbstractAuditableEntity {
	private User user;
	private Role role;
	
	public RelationUserRole() {
	}
	
	/**
	 * Adds itself to neither side's set.
	 */
	public RelationUserRole(User user, Role role) {
		setUser(user);
		setRole(role);
	}
	
	/**
	 * NotFound with EXCEPTION makes Hibernate throw for a userId or roleId that matches no row,
	 * rather than returning null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	@NotFound(action = NotFoundAction.EXCEPTION)
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	@NotFound(action = NotFoundAction.EXCEPTION)
	public Role getRole() {
		return role;
	}
	public void setRole(Role role) {
		this.role = role;
	}
}
