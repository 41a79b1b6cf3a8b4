/*
 * A persisted role in table sysmgt_Role with a name and two relation sets: RelationUserRole links
 * to users and RelationRoleFeature links to features, each mapped by the relation's role property.
 * Cascade ALL with orphanRemoval carries saves and deletes of the role through to its relations,
 * and a relation dropped from either set is deleted. Both sets are left out of JSON and XML.
 */
package bralabex.sysmgt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.hibernate.annotations.DynamicUpdate;

@SuppressWarnings("serial")
@Entity
@Table(name = "sysmgt_Role")
@DynamicUpdate
public class Role extends AbstractAuditableEntity {
	private String name;
	private Integer rsvInt0;
	private String rsvString0;
	/**
	 * Both sets are transient for Java serialization and stay null until they are loaded or set.
	 * Unlike User and Menu, Role offers no helper that creates them.
	 */
	private transient Set<RelationUserRole> userRelations;
	private transient Set<RelationRoleFeature> featureRelations;
	
	public Role() {
		
	}
	
	public Role(String id) {
		setId(id);
	}
	
	/**
	 * The record name is the role name.
	 */
	@Transient
	@Override
	public String getRecordName() {
		return getName();
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public Integer getRsvInt0() {
		return rsvInt0;
	}
	public void setRsvInt0(Integer rsvInt0) {
		this.rsvInt0 = rsvInt0;
	}
	
	public String getRsvString0() {
		return rsvString0;
	}
	public void setRsvString0(String rsvString0) {
		this.rsvString0 = rsvString0;
	}
	
	@OneToMany(mappedBy = "role", cascade = CascadeType.ALL, orphanRemoval = true)
	@JsonIgnore
	@XmlTransient
	public Set<RelationUserRole> getUserRelations() {
		return userRelations;
	}
	public void setUserRelations(Set<RelationUserRole> userRelations) {
		this.userRelations = userRelations;
	}
	
	@OneToMany(mappedBy = "role", cascade = CascadeType.ALL, orphanRemoval = true)
	@JsonIgnore
	@XmlTransient
	public Set<RelationRoleFeature> getFeatureRelations() {
		return featureRelations;
	}
	public void setFeatureRelations(Set<RelationRoleFeature> featureRelations) {
		this.featureRelations = featureRelations;
	}
}
