/*
 * Integration tests that boot the SecurityExample application together with two recording
 * listeners, running JPA work through inTransaction. They check that entity graphs persist and
 * reload, that pre-persist fills only missing defaults, and that UuidEntityListener and
 * AttachmentListener beans get entity callbacks in a fixed order. They also check that the
 * ObjectMapper bean writes users and menus in a reduced form and that attachment content keeps its
 * bytes. The nested entities supply attachment, content and versioned types to persist.
 */
package bralabex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Transient;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import bralabex.attachment.domain.Attachment;
import bralabex.attachment.domain.AttachmentContent;
import bralabex.attachment.domain.AttachmentListener;
import bralabex.data.domain.RealityIdAware;
import bralabex.data.domain.SoftDeletable;
import bralabex.data.domain.UuidEntity;
import bralabex.data.domain.UuidEntityListener;
import bralabex.data.domain.VersionAware;
import bralabex.example.SecurityExample;
import bralabex.sysmgt.domain.Feature;
import bralabex.sysmgt.domain.Menu;
import bralabex.sysmgt.domain.RelationRoleFeature;
import bralabex.sysmgt.domain.RelationUserRole;
import bralabex.sysmgt.domain.Role;
import bralabex.sysmgt.domain.User;

/**
 * The jobs that need JPA and Spring, on the example application with two listeners of its own.
 */
@SpringBootTest(classes = { SecurityExample.class, SecurityPersistenceTest.UuidRecorder.class,
		SecurityPersistenceTest.AttachmentRecorder.class })
public class SecurityPersistenceTest {

	// Shared log of listener calls; the listener test clears it just before its own work, so calls
	// from other tests are not in its assertions.
	static final List<String> CALLS = new ArrayList<>();

	// Made a bean through the SpringBootTest classes. Logs each UuidEntity callback with the
	// entity's simple class name, so the log tells Document from Feature.
	public static class UuidRecorder implements UuidEntityListener {
		@Override
		public int getOrder() {
			return 5;
		}
		@Override
		public void prePersist(UuidEntity entity) {
			CALLS.add("uuid prePersist " + entity.getClass().getSimpleName());
		}
		@Override
		public void postUpdate(UuidEntity entity) {
			CALLS.add("uuid postUpdate " + entity.getClass().getSimpleName());
		}
		@Override
		public void preRemove(UuidEntity entity) {
			CALLS.add("uuid preRemove " + entity.getClass().getSimpleName());
		}
	}

	// Logs Attachment callbacks without a class name; Document is the only Attachment these tests
	// persist.
	public static class AttachmentRecorder implements AttachmentListener {
		@Override
		public int getOrder() {
			return 3;
		}
		@Override
		public void prePersist(Attachment entity) {
			CALLS.add("attachment prePersist");
		}
		@Override
		public void postPersist(Attachment entity) {
			CALLS.add("attachment postPersist");
		}
		@Override
		public void preUpdate(Attachment entity) {
			CALLS.add("attachment preUpdate");
		}
		@Override
		public void postRemove(Attachment entity) {
			CALLS.add("attachment postRemove");
		}
	}

	// Smallest concrete Attachment entity, owned by a Feature; the owner getter is Transient, so
	// it maps to no column.
	@SuppressWarnings("serial")
	@Entity
	public static class Document extends Attachment<Feature> {
		private Feature owner;

		@Override
		@Transient
		public Feature getOwner() {
			return owner;
		}
		@Override
		public void setOwner(Feature owner) {
			this.owner = owner;
		}
	}

	// Concrete AttachmentContent entity, so content bytes can be persisted.
	@SuppressWarnings("serial")
	@Entity
	public static class DocumentContent extends AttachmentContent {
	}

	// Entity that implements the version, soft-delete and reality-id interfaces, so the prePersist
	// test can see which defaults get filled.
	@SuppressWarnings("serial")
	@Entity
	public static class Versioned extends UuidEntity implements VersionAware, SoftDeletable, RealityIdAware {
		private Integer version;
		private Boolean deleted;
		private String realityId;

		public Integer getVersion() {
			return version;
		}
		public void setVersion(Integer version) {
			this.version = version;
		}
		public Boolean getDeleted() {
			return deleted;
		}
		public void setDeleted(Boolean deleted) {
			this.deleted = deleted;
		}
		public String getRealityId() {
			return realityId;
		}
		public void setRealityId(String realityId) {
			this.realityId = realityId;
		}
	}

	@Autowired
	EntityManagerFactory emf;

	@Autowired
	ObjectMapper objectMapper;

	@Autowired
	ApplicationContext context;

	// Runs the work in its own EntityManager and transaction and commits when it returns; if the
	// work or the commit throws, the exception propagates and the manager is still closed.
	void inTransaction(Consumer<EntityManager> work) {
		EntityManager em = emf.createEntityManager();
		try {
			em.getTransaction().begin();
			work.accept(em);
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}

	@Test
	void storesAndReloadsUsersRolesFeaturesAndMenus() {
		User admin = new User(null, "admin", "管理员");
		String adminId = "admin-" + System.nanoTime();
		// Sets the admin's id in advance instead of generating one; nanoTime keeps it from
		// clashing with a row persisted earlier.
		admin.setPredeterminedId(adminId);
		User alice = new User(null, "alice", "Alice");
		alice.setCreatedUser(admin);
		Feature view = new Feature("view");
		Feature edit = new Feature("edit");
		Role role = new Role();
		role.setName("editor");
		role.setFeatureRelations(new HashSet<>(List.of(new RelationRoleFeature(role, edit))));
		alice.ensureRoleRelations().add(new RelationUserRole(alice, role));
		Menu root = new Menu();
		root.setName("root");
		Menu child = new Menu();
		child.setName("child");
		child.setParent(root);
		root.ensureChildren().add(child);
		child.addFeatureRelation(view);
		child.addFeatureRelation(edit);
		// The entities that others refer to are persisted first. The child menu and the link rows
		// are never persisted directly, so they are saved through root, role and alice.
		inTransaction(em -> List.of(admin, view, edit, role, alice, root).forEach(em::persist));
		assertEquals(adminId, admin.getId());
		// A generated id has 32 characters, the length of a UUID without dashes.
		assertEquals(32, alice.getId().length());

		// A fresh manager, so these reads come from the database and not from the first manager's
		// cache.
		inTransaction(em -> {
			User user = em.find(User.class, alice.getId());
			assertEquals("alice", user.getName());
			assertEquals(adminId, user.getCreatedUser().getId());
			// The created time is filled on persist, which SecurityExample's TimeAuditor does.
			assertNotNull(user.getCreatedTime());
			RelationUserRole link = user.getRoleRelations().iterator().next();
			assertEquals("editor", link.getRole().getName());
			assertEquals("edit", link.getRole().getFeatureRelations().iterator().next().getFeature().getCode());
			Menu menu = em.find(Menu.class, root.getId());
			assertEquals(child.getId(), menu.getChildren().get(0).getId());
			assertEquals(root.getId(), menu.getChildren().get(0).getParentId());
			assertEquals(2, menu.getChildren().get(0).getFeatureRelations().size());
			// orphan removal deletes the link row
			menu.getChildren().get(0).getFeatureRelations().removeIf(r -> r.getFeature().getCode().equals("view"));
		});
		// Of the child's two links, one row is left after the commit.
		inTransaction(em -> assertEquals(1L, em.createQuery(
				"select count(r) from RelationMenuFeature r where r.menu.id = :id", Long.class)
				.setParameter("id", child.getId()).getSingleResult()));

		// the predetermined id is used once: a later id is generated
		admin.setId(null);
		inTransaction(em -> em.persist(admin));
		// A second persist of the same admin after its id is cleared gets a generated id, not the
		// one set in advance.
		assertNotEquals(adminId, admin.getId());
	}

	@Test
	void prePersistFillsOnlyMissingDefaults() {
		// One entity with nothing set and one with all three values set. Only the nulls get
		// defaults: version 0, deleted false and a 32-character reality id; 7, true and "reality"
		// are kept.
		Versioned empty = new Versioned();
		Versioned set = new Versioned();
		set.setVersion(7);
		set.setDeleted(Boolean.TRUE);
		set.setRealityId("reality");
		inTransaction(em -> {
			em.persist(empty);
			em.persist(set);
		});
		inTransaction(em -> {
			Versioned loaded = em.find(Versioned.class, empty.getId());
			assertEquals(0, loaded.getVersion());
			assertEquals(Boolean.FALSE, loaded.getDeleted());
			assertEquals(32, loaded.getRealityId().length());
			loaded = em.find(Versioned.class, set.getId());
			assertEquals(7, loaded.getVersion());
			assertEquals(Boolean.TRUE, loaded.getDeleted());
			assertEquals("reality", loaded.getRealityId());
		});
	}

	@Test
	void listenerBeansGetTheCallbacksOfSupportedEntitiesInOrder() {
		// a child context's refresh leaves the root context's listeners in place
		AnnotationConfigApplicationContext child = new AnnotationConfigApplicationContext();
		child.setParent(context);
		// This child recorder would log "child". That entry is missing from the expected list
		// below, which shows the root context's recorder still handles callbacks after the child
		// is refreshed and closed.
		child.registerBean(UuidRecorder.class, () -> new UuidRecorder() {
			@Override
			public void prePersist(UuidEntity entity) {
				CALLS.add("child");
			}
		});
		// Spring also publishes a child context's ContextRefreshedEvent to its parent, so the root
		// ZSpringApplicationListener is called with the child context.
		child.refresh();
		child.close();

		// Cleared only after the child context is gone, so the log holds just the calls from the
		// work below.
		CALLS.clear();
		Document document = new Document();
		document.setName("a");
		Feature feature = new Feature("listened");
		inTransaction(em -> {
			em.persist(document);
			em.persist(feature);
		});
		inTransaction(em -> em.find(Document.class, document.getId()).setName("b"));
		inTransaction(em -> em.remove(em.find(Document.class, document.getId())));
		// On persist, Document reaches the attachment listener and then the uuid listener, while
		// Feature, not an Attachment, reaches only the uuid listener. postPersist comes after both
		// prePersist calls, when the commit flushes. An update logs attachment preUpdate then uuid
		// postUpdate; a remove logs uuid preRemove then attachment postRemove.
		assertEquals(List.of("attachment prePersist", "uuid prePersist Document", "uuid prePersist Feature",
				"attachment postPersist", "attachment preUpdate", "uuid postUpdate Document",
				"uuid preRemove Document", "attachment postRemove"), CALLS);
	}

	@Test
	void objectMapperWritesUsersWithTheirSerializer() throws Exception {
		User root = new User(null, "root", "Root");
		User admin = new User(null, "admin", "Admin");
		admin.setCreatedUser(root);
		User alice = new User("alice-id", "alice", "Alice");
		alice.setEmail("alice@example.org");
		alice.setCreatedUser(admin);
		// The creator is written as a nested object one level deep: its own creator is not
		// written. The two record-name fields are present as null, and department is absent.
		JsonNode json = objectMapper.readTree(objectMapper.writeValueAsString(alice));
		assertEquals("alice-id", json.get("id").asText());
		assertEquals("Alice", json.get("recordName").asText());
		assertEquals("alice@example.org", json.get("email").asText());
		assertFalse(json.has("department"));
		assertTrue(json.get("createdUserRn").isNull());
		assertTrue(json.get("lastUpdatedUserRn").isNull());
		assertEquals("admin", json.get("createdUser").get("name").asText());
		assertFalse(json.get("createdUser").has("createdUser"));

		User stored = new User(null, "stored", "Stored");
		inTransaction(em -> em.persist(stored));
		EntityManager em = emf.createEntityManager();
		// An uninitialized reference from a manager that is then closed; it must be written as an
		// object holding only the id, without loading it.
		alice.setCreatedUser(em.getReference(User.class, stored.getId()));
		em.close();
		json = objectMapper.readTree(objectMapper.writeValueAsString(alice));
		assertEquals(objectMapper.createObjectNode().put("id", stored.getId()), json.get("createdUser"));

		Menu menu = new Menu();
		menu.setName("menu");
		// A menu is written with parentId instead of parent, with its loaded features under
		// extData, and without featureRelations.
		menu.setParent(new Menu("parent-id"));
		menu.addFeatureRelation(new Feature("code"));
		menu.loadFeatures();
		json = objectMapper.readTree(objectMapper.writeValueAsString(menu));
		assertEquals("parent-id", json.get("parentId").asText());
		assertEquals("code", json.get("extData").get("features").get(0).get("code").asText());
		assertFalse(json.has("parent") || json.has("featureRelations"));
	}

	@Test
	void attachmentContentStoresBytes() {
		// Three bytes are persisted and then read back equal in a second transaction.
		DocumentContent content = new DocumentContent();
		content.setContent(new byte[] { 1, 2, 3 });
		inTransaction(em -> em.persist(content));
		inTransaction(em -> assertArrayEquals(new byte[] { 1, 2, 3 },
				em.find(DocumentContent.class, content.getId()).getContent()));
	}
}

