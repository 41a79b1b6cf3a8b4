/*
 * A persisted user account in table sysmgt_User that implements IUser. It holds the login name,
 * person name, contact and certificate fields, kind and state codes, and a set of RelationUserRole
 * links to roles. Both passwords are excluded from JSON, and the plain password is transient, so
 * it never reaches the table. Role relations cascade fully with orphan removal. clone returns a
 * copy without role links or audit properties.
 */
package bralabex.sysmgt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

@SuppressWarnings("serial")
@Entity
@Table(name = "sysmgt_User")
@DynamicUpdate
public class User extends AbstractAuditableEntity implements IUser {
	/**
	 * A zero-length array is immutable in content, so this single instance can be shared by all
	 * callers.
	 */
	public static final User[] EMPTY_USERS = new User[0];
	
	/**
	 * These are the values for kind. Nothing in this class checks kind against them.
	 */
	public static final int KIND_INTERNAL = 0;
	public static final int KIND_PUBLIC = 1;
	public static final int KIND_EXT_0 = 10;
	public static final int KIND_EXT_1 = 11;
	
	/**
	 * setState accepts any Integer, including null and codes not listed here.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_DISABLED = 1;
	public static final int STATE_TOO_MANY_FAILED_LOGINS = 9;
	
	
	private String name;
	private String personName;
	private String department;
	private String position;
	private String officePhone;

	private String password;
	private String plainPassword;	
	private Integer kind;
	
	private String bizEntityId;
	
	/**
	 * caExpirationDate has a DateTimeFormat for form binding but no JsonFormat, so JSON uses the
	 * default Date format and not the audit dates' pattern.
	 */
	private String caKey;
	@DateTimeFormat(pattern="yyyy-M-d")
	private Date caExpirationDate;
	
	private String mobile;
	private String email;
	private Integer state;
	
	private String rsvString0;
	private String rsvString1;
	private String rsvString2;
	private String rsvString3;
	private Integer rsvInt0;
	
	private transient Set<RelationUserRole> roleRelations;
	/**
	 * Transient and JsonIgnore on its getter, so this value is neither stored in the table nor
	 * written to JSON. Java serialization also skips it.
	 */
	private transient Object extendedData;
	
	public User() {
	}
	public User(String id) {
		setId(id);
	}
	public User(String id, String name, String personName) {
		setId(id);
		setName(name);
		setPersonName(personName);
	}
	
	/**
	 * Returns the person name rather than the login name, unlike Feature, Menu and Role, which
	 * return their name.
	 */
	@Transient
	@Override
	public String getRecordName() {
		return getPersonName();
	}
	
	// ========== 功能性属性==========
	
	@Override
	public String getName() {
		return name;
	}
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getPersonName() {
		return personName;
	}
	@Override
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	
	public String getOfficePhone() {
		return officePhone;
	}
	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}
	
	/**
	 * JsonIgnore keeps the stored password out of JSON, but it is still a mapped column.
	 */
	@JsonIgnore
	@Override
	public String getPassword() {
		return password;
	}
	@Override
	public void setPassword(String password) {
		this.password = password;
	}
	
	@JsonIgnore
	@Transient
	@Override
	public String getPlainPassword() {
		return this.plainPassword;
	}
	@Override
	public void setPlainPassword(String plainPassword) {
		this.plainPassword = plainPassword;
	}
	
	/**
	 * 用户类别：内部、公众或扩展类别
	 */
	public Integer getKind() {
		return kind;
	}
	public void setKind(Integer kind) {
		this.kind = kind;
	}
	
	public String getBizEntityId() {
		return bizEntityId;
	}
	public void setBizEntityId(String bizEntityId) {
		this.bizEntityId = bizEntityId;
	}
	
	public String getCaKey() {
		return caKey;
	}
	public void setCaKey(String caKey) {
		this.caKey = caKey;
	}
	public Date getCaExpirationDate() {
		return caExpirationDate;
	}
	public void setCaExpirationDate(Date caExpirationDate) {
		this.caExpirationDate = caExpirationDate;
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	/**
	 * @return 用户帐号状态：0正常，1禁用，9登录失败次数过多。
	 */
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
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
	
	public String getRsvString2() {
		return rsvString2;
	}
	public void setRsvString2(String rsvString2) {
		this.rsvString2 = rsvString2;
	}
	
	public String getRsvString3() {
		return rsvString3;
	}
	public void setRsvString3(String rsvString3) {
		this.rsvString3 = rsvString3;
	}
	
	public Integer getRsvInt0() {
		return rsvInt0;
	}
	public void setRsvInt0(Integer rsvInt0) {
		this.rsvInt0 = rsvInt0;
	}
	
	/**
	 * Because of mappedBy = "user", the relation rows hold the foreign key. A relation removed
	 * from this set is deleted, and saving or deleting the user carries through to its relations.
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL, orphanRemoval = true)
	@JsonIgnore
	public Set<RelationUserRole> getRoleRelations() {
		return roleRelations;
	}
	
	/**
	 * Creates the set on first use, so callers can add relations even when none were loaded or
	 * set.
	 */
	public Set<RelationUserRole> ensureRoleRelations() {
		if (this.roleRelations == null) {
			this.roleRelations = new HashSet<>();
		}
		
		return this.roleRelations;
	}
	
	public void setRoleRelations(Set<RelationUserRole> roleRelations) {
		this.roleRelations = roleRelations;
	}
	
	@Transient
	@JsonIgnore
	public Object getExtendedData() {
		return this.extendedData;
	}
	public void setExtendedData(Object extendedData) {
		this.extendedData = extendedData;
	}
	
	/** 复制用户，并清除角色关联及审计属性 */
	@Override
	public User clone() {
		User userCopy = null;
		try {
			// The superclass clone produces the copy. After it, only the role relations and audit
			// properties are reset, so fields such as extendedData keep whatever that call copied.
			userCopy = (User)super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(
					"failed to clone " + User.class.getName(),
					ex);
		}
		
		// Nulls the copy's set so that the copy and the original no longer share one relation set
		// under cascade and orphan removal.
		userCopy.setRoleRelations(null);
		// The copy has no creator, updater or timestamps until they are set again.
		userCopy.clearAuditProperties();
		
		return userCopy;
	}
}
