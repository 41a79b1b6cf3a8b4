/*
 * Mapped superclass that gives each subclass a string primary key from
 * SimpleUuidEntityIdGenerator, a non-persisted extData map, and the EntityListenerProxy callbacks.
 * Before insert, its own prePersist fills defaults for the optional VersionAware, SoftDeletable
 * and RealityIdAware contracts wherever those values are null. A caller can fix the id of a new
 * entity through setPredeterminedId; otherwise the generator creates one with
 * ZStringUtils.createIdString. The Jackson and JAXB annotations serialise properties
 * alphabetically, skip proxy internals and ignore unknown JSON fields.
 */
package bralabex.data.domain;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

import org.hibernate.HibernateException;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

import bralabex.core.util.ZStringUtils;

/**
 * entity use alternative primary key and global unique<br>
 * base class of all entities in data tier<br>
 * implement useful interfaces
 */
@MappedSuperclass
@EntityListeners(value = EntityListenerProxy.class)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@JsonIgnoreProperties(value = { "hibernateLazyInitializer", "fieldHandler" }, ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.None.class)
public abstract class UuidEntity implements IEntity, Serializable {

	private static final long serialVersionUID = -7566193125712732133L;
	public static final String EXT_DATA = "extData";
	public static final String JOINED_ENTITY = "joined_";
	// Evaluates to "extData.joined_", the extData property name followed by the JOINED_ENTITY
	// prefix.
	public static final String EXT_DATA_JOINED_ENTITY = EXT_DATA + "." + JOINED_ENTITY;

	private String id;
	// Java-transient so it is not serialised. It has no getter, so under property access it is not
	// mapped either. The nested generator reads it directly.
	private transient String predeterminedId;
	private Map<String, Object> extData;

	// The generator name links this id to the nested SimpleUuidEntityIdGenerator through its
	// binary class name.
	@Override
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "bralabex.data.domain.UuidEntity$SimpleUuidEntityIdGenerator")
	@Id
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	// Takes effect only if set before the entity is first persisted, because generate consumes it
	// once and resets it to null.
	public void setPredeterminedId(String predeterminedId) {
		this.predeterminedId = predeterminedId;
	}

	@Transient
	@JsonIgnore
	@Override
	public boolean isNew() {
		// Same logic as the IEntity default; overridden only to carry @Transient and @JsonIgnore,
		// so it is neither mapped nor serialised.
		if (getId() == null) {
			return true;
		}
		return false;
	}

	@Transient
	@Override
	public Map<String, Object> getExtData() {
		// Not persisted; stays null until set or until IEntity.putExtData creates a small HashMap.
		return extData;
	}

	@Override
	public void setExtData(Map<String, Object> extData) {
		this.extData = extData;
	}

	// JPA runs entity-listener classes such as EntityListenerProxy before the entity's own
	// callbacks, so listeners' prePersist hooks still see these values as null. Only nulls are
	// replaced, so values set earlier are kept.
	@PrePersist
	protected void prePersist() {
		if (this instanceof VersionAware) {
			VersionAware versionAware = (VersionAware) this;
			if (versionAware.getVersion() == null) {
				// A new versioned entity starts at version 0.
				versionAware.setVersion(0);
			}
		}
		if (this instanceof SoftDeletable) {
			SoftDeletable softDeletable = (SoftDeletable) this;
			if (softDeletable.getDeleted() == null) {
				softDeletable.setDeleted(Boolean.FALSE);
			}
		}
		if (this instanceof RealityIdAware) {
			RealityIdAware realityIdAware = (RealityIdAware) this;
			if (realityIdAware.getRealityId() == null) {
				// The reality id is a fresh id string, generated separately from the primary key.
				realityIdAware.setRealityId(ZStringUtils.createIdString());
			}
		}
	}

	// For a class Invoice with no record name, hash 12345 and id x1, this gives
	// "Invoice@12345[x1]". Before an id is assigned, the bracketed part is left off.
	@Override
	public String toString() {
		StringBuilder result = ZStringUtils.sb(50);
		String recordName = getRecordName();
		if (recordName != null) {
			result.append(recordName);
		} else {
			result.append(getClass().getSimpleName());
		}
		result.append('@').append(hashCode());
		if (getId() != null) {
			result.append('[').append(getId()).append(']');
		}
		return result.toString();
	}

	/**
	 * Uses the predetermined id once if one is set, otherwise creates a new id string.
	 */
	public static final class SimpleUuidEntityIdGenerator implements IdentifierGenerator {
		/**
		 * The cast requires the generator to be used only for UuidEntity subclasses.
		 */
		public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
			UuidEntity entity = (UuidEntity) object;
			if (entity.predeterminedId != null) {
				String s = entity.predeterminedId;
				// Cleared before returning, so any later generation for this object creates a new
				// id instead of reusing it.
				entity.predeterminedId = null;
				return s;
			}
			return ZStringUtils.createIdString();
		}
	}

	@Transient
	@XmlTransient
	@Override
	public String getRecordName() {
		// Returns null, so toString falls back to the simple class name; the annotations keep this
		// getter out of mapping and XML.
		return null;
	}
}
