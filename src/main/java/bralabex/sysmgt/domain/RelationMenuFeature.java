/*
 * A join entity in table sysmgt_R_MenuFeature that links one Menu to one Feature through the
 * menuId and featureId columns. It is the owning side of Menu.featureRelations and carries the
 * audit fields of its superclass. Both ends are fetched lazily, and a dangling id raises an error
 * on load.
 */
package bralabex.sysmgt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@SuppressWarnings("serial")
@Entity
@Table(name = "sysmgt_R_MenuFeature")
public class RelationMenuFeature extends AbstractAuditableEntity {
	private Menu menu;
	private Feature feature;
	
	public RelationMenuFeature() {
	}
	
	public RelationMenuFeature(Menu menu, Feature feature) {
		setMenu(menu);
		setFeature(feature);
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "menuId")
	@NotFound(action = NotFoundAction.EXCEPTION)
	public Menu getMenu() {
		return menu;
	}
	public void setMenu(Menu menu) {
		this.menu = menu;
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
	
	/**
	 * Reads the id from the associated feature. It is null when no feature is set, is never
	 * persisted and is left out of JSON.
	 */
	@JsonIgnore
	@Transient
	public String getFeatureId() {
		return (getFeature() != null)
				? getFeature().getId()
				: null;
	}
	
	/**
	 * With menu id m1 and feature id f1 this gives "menu[m1]--feature[f1]". If either side is
	 * missing it falls back to the superclass form.
	 */
	@Override
	public String toString() {
		if (getMenu() != null && getFeature() != null) {
			return "menu[" + getMenu().getId()  + "]--"
					+ "feature[" + getFeature().getId() + "]";
		}
		
		return super.toString();
	}
}
