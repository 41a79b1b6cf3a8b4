/*
 * Jackson serializer, registered through @JsonComponent, that writes a User as a JSON object whose
 * id is always present. It writes the remaining fields only when the value is a plain User, an
 * initialized Hibernate proxy, or an element of an array or the root value. Otherwise, for example
 * an uninitialized proxy held in another object's field, the object carries only the id. Audit
 * users are nested once through the same serializer.
 */
package bralabex.sysmgt.domain.support;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Date;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.springframework.boot.jackson.JsonComponent;

import bralabex.core.util.ZDateUtils;
import bralabex.sysmgt.domain.User;

@JsonComponent
public class UserJsonSerializer extends StdSerializer<User> {

	private static final long serialVersionUID = 1046146688626355581L;

	public UserJsonSerializer() {
		super(User.class);
	}

	@Override
	public void serialize(User user, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonGenerationException {

		if (user == null) {
			jgen.writeNull();
			return;
		}

		jgen.writeStartObject();

		// A proxy's id is read from its initializer: getId, bridged for Persistable, would load it.
		writeStringField(jgen, "id", (user instanceof HibernateProxy)
				? (String) ((HibernateProxy) user).getHibernateLazyInitializer().getIdentifier()
				: user.getId());

		//是否仅输出id字段？
		boolean writeDetails = false;
		// Exact class comparison, so proxy subclasses fail here and go through the initialization
		// check instead.
		if (user.getClass() == User.class) {
			writeDetails = true;
		} else if (isInitializedProxy(user)) {
			writeDetails = true;
		}
		if (!writeDetails) {  //可能是一对多，多对多从Entity发起的引用，寻找追溯一下
			// After writeStartObject the output context is this user's own object, so its parent
			// is where the user sits. For example, users in a top-level list have an array parent
			// and get details, while a proxy stored as a field of another entity has an object
			// parent and gets only the id, so it is not loaded.
			JsonStreamContext context = jgen.getOutputContext().getParent();
			writeDetails = !context.inObject() && (context.inArray() || context.inRoot());
		}

		if (writeDetails) {
			writeStringField(jgen, "name", user.getName());
			writeStringField(jgen, "personName", user.getPersonName());
			writeStringField(jgen, "recordName", user.getRecordName());
			writeStringField(jgen, "department", user.getDepartment());
			writeStringField(jgen, "position", user.getPosition());
			writeStringField(jgen, "officePhone", user.getOfficePhone());
			writeNumberField(jgen, "kind", user.getKind());
			writeNumberField(jgen, "state", user.getState());
			writeStringField(jgen, "bizEntityId", user.getBizEntityId());
			writeStringField(jgen, "mobile", user.getMobile());
			writeStringField(jgen, "email", user.getEmail());
			writeStringField(jgen, "caKey", user.getCaKey());
			writeDateField(jgen, "caExpirationDate", user.getCaExpirationDate());
			writeStringField(jgen, "rsvString0", user.getRsvString0());
			writeStringField(jgen, "rsvString1", user.getRsvString1());
			writeStringField(jgen, "rsvString2", user.getRsvString2());
			writeStringField(jgen, "rsvString3", user.getRsvString3());
			writeNumberField(jgen, "rsvInt0", user.getRsvInt0());

			writeAuditingFields(user, jgen);
		}

		jgen.writeEndObject();
	}

	/**
	 * Non-proxies return false; a proxy counts only once its target has been loaded, so reading
	 * its getters triggers no fetch.
	 */
	private boolean isInitializedProxy(Object maybeProxy) {
		if (maybeProxy instanceof HibernateProxy) {
			LazyInitializer initializer = ((HibernateProxy) maybeProxy).getHibernateLazyInitializer();
			return !initializer.isUninitialized();
		}
		return false;
	}

	/**
	 * Null values are skipped, so absent properties are left out of the JSON rather than written
	 * as null.
	 */
	private void writeStringField(JsonGenerator jgen, String fieldName, String v) throws IOException {
		if (v != null) jgen.writeStringField(fieldName, v);
	}

	private void writeDateField(JsonGenerator jgen, String fieldName, Date date) throws IOException {
		// The pattern has no zero padding, so a single-digit month or day is written with one
		// digit.
		if (date != null) jgen.writeStringField(fieldName, ZDateUtils.format(date, "yyyy-M-d"));
	}

	private void writeNumberField(JsonGenerator jgen, String fieldName, Integer value) throws IOException {
		if (value != null) jgen.writeNumberField(fieldName, value);
	}

	private void writeAuditingFields(User user, JsonGenerator jgen) throws IOException {
		writeDateField(jgen, "createdTime", user.getCreatedTime());
		// Writes through the generator directly, so this key is emitted even when the value is
		// null.
		jgen.writeStringField("createdUserRn", user.getCreatedUserRn());

		writeDateField(jgen, "lastUpdatedTime", user.getLastUpdatedTime());
		jgen.writeStringField("lastUpdatedUserRn", user.getLastUpdatedUserRn());

		//输出审计关联用户；若当前已处于审计用户字段中则不再输出，以免无限嵌套
		boolean writeNextUsers = true;
		// Parent of this user's object context; if this user is itself the value of createdUser or
		// lastUpdatedUser, nesting stops here and the chain is cut after one level.
		JsonStreamContext context = jgen.getOutputContext().getParent();
		if (context != null  &&  context.inObject()) {
			if ("createdUser".equals(context.getCurrentName())  ||  "lastUpdatedUser".equals(context.getCurrentName())) {
				writeNextUsers = false;
			}
		}

		if (writeNextUsers) {
			if (user.getCreatedUser() != null) {
				jgen.writeFieldName("createdUser");
				// writeObject goes back through Jackson, which serializes the nested User with
				// this same serializer.
				jgen.writeObject(user.getCreatedUser());
			}
			if (user.getLastUpdatedUser() != null) {
				jgen.writeFieldName("lastUpdatedUser");
				jgen.writeObject(user.getLastUpdatedUser());
			}
		}
	}
}
