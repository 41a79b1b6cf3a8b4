/*
 * JPA entity for one row of the role-feature link table. It holds lazy many-to-one references to a
 * Role and a Feature through the roleId and featureId columns. Both setters only assign the field,
 * so the caller must keep the role's relation set in step.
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
 * Link row between one role and one feature, with its own audit columns. The role side owns it
 * through cascade.
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "sysmgt_R_RoleFeature")
public class RelationRoleFeature extends AbstractAuditableEntity {
	private Role role;
	private Feature feature;
	
	public RelationRoleFeature() {
	}
	
	/**
	 * Does not add itself to the role's set.
	 */
	public RelationRoleFeature(Role role, Feature feature) {
		setRole(role);
		setFeature(feature);
	}
	
	/**
	 * NotFound with EXCEPTION makes Hibernate throw when roleId names a row that does not exist,
	 * instead of leaving the role null; featureId below follows the same rule.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	@NotFound(action = NotFoundAction.EXCEPTION)
	public Role getRole() {
		return role;
	}
	public void setRole(Role role) {
		this.role = role;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "featureId")
	@NotFound(action = NotFoundAction.EXCEPTION)
	public Feature getFeature() {
		return feature;
	}
	public void setFeature(Feature feature) {
		this.feature = feature;
	}
}
