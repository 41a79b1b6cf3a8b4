/*
 * A persisted menu tree node in table sysmgt_Menu. Each menu has a lazily fetched parent and a
 * list of children ordered by ordinal, plus a set of RelationMenuFeature links to Feature records.
 * loadFeatures and loadFeatureIds copy those links into extension data through putExtData, under
 * "features" and "featureIds", because the relation set itself is ignored by JSON and XML. clone
 * yields a copy detached from the tree.
 */
package bralabex.sysmgt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@SuppressWarnings("serial")
@Entity
@Table(name = "sysmgt_Menu")
@DynamicUpdate
public class Menu extends AbstractAuditableEntity implements Cloneable, Hierarchical {
	private Integer userKind;
	private String name;
	private String icon;
	/**
	 * New menus start at ordinal 128.0. The setter still accepts null, which getOrdinalOrDefault
	 * reads as 0.
	 */
	private Double ordinal = 128.0d;
	private String url;
	private Boolean seperator;
	private Boolean showChildrenOnNextSection;
	private Menu parent;
	private List<Menu> children;
	/**
	 * Marked transient, so Java serialization of a Menu skips this set.
	 */
	private transient Set<RelationMenuFeature> featureRelations;
	private String remarks;
	private String rsvString0;
	private String rsvString1;
	private Integer rsvInt0;
	
	public Menu() {
	}

	public Menu(String id) {
		setId(id);
	}
	
	@Transient
	@Override
	public String getRecordName() {
		return getName();
	}
	
	public Integer getUserKind() {
		return userKind;
	}
	public void setUserKind(Integer userKind) {
		this.userKind = userKind;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public Boolean getSeperator() {
		return seperator;
	}
	public void setSeperator(Boolean seperator) {
		this.seperator = seperator;
	}
	
	public Boolean getShowChildrenOnNextSection() {
		return showChildrenOnNextSection;
	}
	public void setShowChildrenOnNextSection(Boolean showChildrenOnNextSection) {
		this.showChildrenOnNextSection = showChildrenOnNextSection;
	}

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	@Override
	public Double getOrdinal() {
		return ordinal;
	}
	public void setOrdinal(Double ordinal) {
		this.ordinal = ordinal;
	}
	/**
	 * Computed and not persisted. A null ordinal gives 0.0, and 3.5 gives 3.5.
	 */
	@Transient
	public double getOrdinalOrDefault() {
		return (this.ordinal != null) ? this.ordinal.doubleValue() : 0.0d;
	}
	
	/**
	 * Because of mappedBy = "menu", the relation rows hold the foreign key. Cascade ALL saves new
	 * relations together with the menu, and orphanRemoval deletes a relation row once it is
	 * removed from this set.
	 */
	@OneToMany(mappedBy = "menu", cascade = CascadeType.ALL, orphanRemoval = true)
	@JsonIgnore
	@XmlTransient
	public Set<RelationMenuFeature> getFeatureRelations() {
		return featureRelations;
	}
	public void setFeatureRelations(Set<RelationMenuFeature> featureRelations) {
		this.featureRelations = featureRelations;
	}
	/**
	 * Creates the set on first use. Each call adds a new RelationMenuFeature whose menu is this
	 * object, so both sides agree before saving.
	 */
	public void addFeatureRelation(Feature feature) {
		if (this.featureRelations == null) {
			this.featureRelations = new HashSet<>();
		}
		this.featureRelations.add(new RelationMenuFeature(this, feature));
	}
	
	/**
	 * Returns without storing anything when there are no relations, so "features" can be absent
	 * rather than an empty list. Walking the lazily fetched relations and reading feature codes
	 * needs those entities to be loadable at the time of the call.
	 */
	public void loadFeatures() {
		if (getFeatureRelations() == null || getFeatureRelations().isEmpty()) {
			return;
		}
		
		List<Feature> features = this.getFeatureRelations()
				.stream()
				.map(r -> r.getFeature())
				.collect(Collectors.toList());
		// Uses Feature.compareTo, so codes "B", "A" end up as [A, B]. A null code throws here.
		Collections.sort(features);
		
		this.putExtData("features", features);
	}
	/**
	 * The ids are not sorted; they follow the set's iteration order. A relation with no feature
	 * adds a null entry, and "featureIds" is left unset when there are no relations.
	 */
	public void loadFeatureIds() {
		if (getFeatureRelations() == null || getFeatureRelations().isEmpty()) {
			return;
		}
		
		List<String> ids = this.getFeatureRelations()
				.stream()
				.map(r -> r.getFeatureId())
				.collect(Collectors.toList());
		
		this.putExtData("featureIds", ids);
	}
	
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getRsvString0() {
		return rsvString0;
	}
	public void setRsvString0(String rsvString0) {
		this.rsvString0 = rsvString0;
	}
	
	public String getRsvString1() {
		return rsvString1;
	}
	public void setRsvString1(String rsvString1) {
		this.rsvString1 = rsvString1;
	}
	
	public Integer getRsvInt0() {
		return rsvInt0;
	}
	public void setRsvInt0(Integer rsvInt0) {
		this.rsvInt0 = rsvInt0;
	}

	/**
	 * Derived from the parent association. It is null for a root menu.
	 */
	@Transient
	public String getParentId() {
		Menu p = getParent();
		return (p != null) ? p.getId() : null;
	}
	/**
	 * The parent is ignored by JSON while children is not, so JSON output of a menu walks only
	 * downward through the tree.
	 */
	@Override
	@JsonIgnore
	@XmlTransient
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId")
	@NotFound(action = NotFoundAction.EXCEPTION)
	public Menu getParent() {
		return parent;
	}
	public void setParent(Menu parent) {
		this.parent = parent;
	}

	/**
	 * Cascade ALL has no orphanRemoval here, so removing a child from the list does not delete it.
	 * OrderBy sorts the children by ordinal only when they are loaded.
	 */
	@Override
	@OneToMany(mappedBy = "parent", cascade = CascadeType.ALL)
	@OrderBy("ordinal")
	public List<Menu> getChildren() {
		return children;
	}
	public void setChildren(List<Menu> children) {
		this.children = children;
	}
	/**
	 * Creates an empty list when children is null, so callers can add to the result directly.
	 */
	public List<Menu> ensureChildren() {
		if (getChildren() == null) {
			setChildren(new ArrayList<>());
		}
		return getChildren();
	}
	
	/**
	 * Copies through the superclass clone, then drops parent and children so the copy is not
	 * linked into the tree. Other references, such as featureRelations, are not cleared here. Any
	 * failure is rethrown unchecked.
	 */
	@Override
	public Menu clone() {
		Menu menuCopy = null;
		try {
			menuCopy = (Menu)super.clone();
			menuCopy.children = null;
			menuCopy.parent = null;
			return menuCopy;
		} catch(Exception ex) {
			throw new UnsupportedOperationException(
					"failed to clone menu", ex);
		}
	}
	
	/**
	 * With name "Users" and url "/users" this gives "Users@/users". With a null url it gives just
	 * "Users", and with a null name it falls back to the superclass form.
	 */
	@Override
	public String toString() {
		if (this.name != null) {
			return (url != null)
					? (name + "@" + url)
					: name;
		}
		
		return super.toString();
	}
}
