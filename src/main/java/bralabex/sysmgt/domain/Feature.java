/*
 * A persisted feature in table sysmgt_Feature, identified by a code and grouped by a numeric kind
 * that getKindName turns into a display label. Features sort by code, which is how
 * Menu.loadFeatures orders a menu's features. DynamicUpdate limits each UPDATE to the columns that
 * changed.
 */
package bralabex.sysmgt.domain;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicUpdate;

@SuppressWarnings("serial")
@Entity
@Table(name = "sysmgt_Feature")
@DynamicUpdate
public class Feature extends AbstractAuditableEntity implements Comparable<Feature> {
	/**
	 * These are the values for kind. Nothing here checks kind against them.
	 */
	public static final int KIND_MENU = 1;
	public static final int KIND_PAGE = 2;
	public static final int KIND_WORKFLOW = 3;
	public static final int KIND_ADHOC = 4;
	
	private String name;
	private String code;
	private Integer kind;
	private String remarks;

	private String rsvString0;
	private Integer rsvInt0;
	
	public Feature() {
	}
	
	public Feature(String code) {
		setCode(code);
	}

	/**
	 * Uses the natural String order of the codes, so "A2" sorts before "B1". It throws
	 * NullPointerException if either code is null.
	 */
	@Override
	public int compareTo(Feature x) {
		return getCode().compareTo(x.getCode());
	}
	
	/**
	 * The record name is simply the feature name.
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

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public Integer getKind() {
		return kind;
	}
	public void setKind(Integer kind) {
		this.kind = kind;
	}

	/**
	 * Computed and not persisted. A null kind gives "". Values 1 to 3 get their own labels, while
	 * 4 (KIND_ADHOC) and any unlisted value, such as 7, fall to the default label.
	 */
	@Transient
	public String getKindName() {
		if (this.kind == null) {
			return "";
		}
		switch (this.kind.intValue()) {
			case Feature.KIND_MENU:
				return "菜单";
			case Feature.KIND_PAGE:
				return "页面及相关";
			case Feature.KIND_WORKFLOW:
				return "流程";
			default:
				return "其他";
		}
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
	
	public Integer getRsvInt0() {
		return rsvInt0;
	}
	public void setRsvInt0(Integer rsvInt0) {
		this.rsvInt0 = rsvInt0;
	}
}
