/*
 * Tests for the sysmgt entities and XML mapping that need no database or Spring context. Each test
 * builds entities in memory and asserts how menus, features, users, JAXB round trips, attachments
 * and the shared entity helpers behave. The attachment test uses the Document entity nested in
 * SecurityPersistenceTest.
 */
package bralabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

import bralabex.SecurityPersistenceTest.Document;
import bralabex.sysmgt.domain.Feature;
import bralabex.sysmgt.domain.Menu;
import bralabex.sysmgt.domain.RelationMenuFeature;
import bralabex.sysmgt.domain.RelationRoleFeature;
import bralabex.sysmgt.domain.RelationUserRole;
import bralabex.sysmgt.domain.Role;
import bralabex.sysmgt.domain.User;

/**
 * The jobs that run on the entities alone.
 */
public class SecurityDomainTest {

	@Test
	void menusLoadTheirFeatures() {
		Menu menu = new Menu("m");
		menu.putExtData("features", "kept");
		// With no feature relations set, loading leaves an existing "features" entry untouched and
		// adds no "featureIds" entry.
		menu.loadFeatures();
		menu.loadFeatureIds();
		assertEquals("kept", menu.getExtData("features"));
		assertNull(menu.getExtData("featureIds"));

		Feature b = new Feature("b");
		b.setId("fb");
		Feature a = new Feature("a");
		a.setId("fa");
		menu.setFeatureRelations(new LinkedHashSet<>());
		menu.addFeatureRelation(b);
		menu.addFeatureRelation(a);
		// The ids keep the LinkedHashSet's insertion order (fb, fa), while the features list comes
		// back sorted as a, b.
		menu.loadFeatures();
		menu.loadFeatureIds();
		assertEquals(List.of(a, b), menu.getExtData("features"));
		assertEquals(List.of("fb", "fa"), menu.getExtData("featureIds"));
		// addFeatureRelation points the new link back at this menu.
		assertSame(menu, menu.getFeatureRelations().iterator().next().getMenu());
		// A link's text shows the menu id and the feature id.
		assertEquals("menu[m]--feature[fb]", new RelationMenuFeature(menu, b).toString());
	}

	@Test
	void featureKindNames() {
		Feature feature = new Feature();
		// A feature with no kind set has an empty kind name; each kind constant has its own fixed
		// name.
		assertEquals("", feature.getKindName());
		String[] names = { "菜单", "页面及相关", "流程", "其他" };
		int[] kinds = { Feature.KIND_MENU, Feature.KIND_PAGE, Feature.KIND_WORKFLOW, Feature.KIND_ADHOC };
		for (int i = 0; i < kinds.length; i++) {
			feature.setKind(kinds[i]);
			assertEquals(names[i], feature.getKindName());
		}
	}

	@Test
	void menuTreeCloneAndNames() {
		Menu root = new Menu("r");
		Menu child = new Menu("c");
		child.setName("child");
		child.setParent(root);
		root.ensureChildren().add(child);
		// Once the list exists, ensureChildren returns that same list, not a new one.
		assertSame(root.getChildren(), root.ensureChildren());
		assertEquals("r", child.getParentId());
		assertNull(root.getParentId());

		// clone keeps the id, drops the children and leaves the original tree as it was; a cloned
		// child has no parent.
		Menu copy = root.clone();
		assertNull(copy.getChildren());
		assertEquals("r", copy.getId());
		assertEquals(List.of(child), root.getChildren());
		assertNull(child.clone().getParent());
		assertSame(root, child.getParent());

		// The text is the name alone, then name@url once a url is set; an unnamed menu shows
		// Menu@hash[id].
		assertEquals("child", child.toString());
		child.setUrl("/c");
		assertEquals("child@/c", child.toString());
		assertEquals("Menu@" + root.hashCode() + "[r]", root.toString());
		// A new menu reports 128, and after its ordinal is set to null the fallback is 0.
		assertEquals(128.0d, root.getOrdinalOrDefault());
		root.setOrdinal(null);
		assertEquals(0.0d, root.getOrdinalOrDefault());
	}

	@Test
	void userCloneDropsRoleLinksAndAuditFields() {
		User user = new User("u", "alice", "Alice");
		user.setPassword("secret");
		user.setCreatedUser(new User("admin"));
		user.setCreatedTime(new Date());
		user.setLastUpdatedUserRn("Admin");
		user.ensureRoleRelations().add(new RelationUserRole(user, new Role("r")));
		// The copy keeps the id, name, password and record name, drops the role links and every
		// audit field, and the original keeps both.
		User copy = user.clone();
		assertNull(copy.getRoleRelations());
		assertNull(copy.getCreatedUser());
		assertNull(copy.getCreatedTime());
		assertNull(copy.getLastUpdatedUserRn());
		assertEquals("u", copy.getId());
		assertEquals("alice", copy.getName());
		assertEquals("secret", copy.getPassword());
		assertEquals("Alice", copy.getRecordName());
		assertEquals(1, user.getRoleRelations().size());
		assertNotNull(user.getCreatedUser());
	}

	@Test
	void entitiesGoToXmlAndBack() throws Exception {
		// JAXB_FRAGMENT leaves out the XML declaration, so each output can be searched and read
		// back as a fragment.
		JAXBContext jaxb = JAXBContext.newInstance(RelationUserRole.class, User.class, Menu.class);
		Marshaller marshaller = jaxb.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

		Role role = new Role("r");
		role.setName("editor");
		// The role and the user are wired to the same link on both sides, which makes a cycle that
		// XML output must not follow forever.
		role.setFeatureRelations(new HashSet<>(List.of(new RelationRoleFeature(role, new Feature("f")))));
		User user = new User("u", "alice", "Alice");
		user.setCaExpirationDate(new Date(1615075200000L));
		RelationUserRole link = new RelationUserRole(user, role);
		role.setUserRelations(new HashSet<>(List.of(link)));
		user.ensureRoleRelations().add(link);
		StringWriter xml = new StringWriter();
		marshaller.marshal(new JAXBElement<>(new QName("link"), RelationUserRole.class, link), xml);
		// The link's user is written as its id alone: read back, the id is set but the name is
		// null, while the role returns with its name.
		assertTrue(xml.toString().contains("<user>u</user>"), xml.toString());
		RelationUserRole back = jaxb.createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml.toString())), RelationUserRole.class).getValue();
		assertEquals("u", back.getUser().getId());
		assertNull(back.getUser().getName());
		assertEquals("editor", back.getRole().getName());

		xml = new StringWriter();
		marshaller.marshal(new JAXBElement<>(new QName("user"), User.class, user), xml);
		// The expected text uses the adapter's pattern in the default zone, so the check holds in
		// any zone; the timestamp has zero milliseconds, so the round trip compares equal.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(user.getCaExpirationDate());
		assertTrue(xml.toString().contains("<caExpirationDate>" + date + "</caExpirationDate>"), xml.toString());
		User userBack = jaxb.createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml.toString())), User.class).getValue();
		assertEquals(user.getCaExpirationDate(), userBack.getCaExpirationDate());
		// Read back, the user's role link refers to its user by id.
		assertEquals("u", userBack.getRoleRelations().iterator().next().getUser().getId());

		Menu root = new Menu("r");
		Menu child = new Menu("c");
		child.setParent(root);
		root.ensureChildren().add(child);
		// A two-level menu whose child has a feature link is written and read back with the
		// child's id kept.
		child.addFeatureRelation(new Feature("f"));
		xml = new StringWriter();
		marshaller.marshal(new JAXBElement<>(new QName("menu"), Menu.class, root), xml);
		Menu rootBack = jaxb.createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml.toString())), Menu.class).getValue();
		assertEquals("c", rootBack.getChildren().get(0).getId());
	}

	@Test
	void attachmentNamesKeysAndSizes() {
		// Document is the Attachment subclass nested in SecurityPersistenceTest.
		Document document = new Document();
		document.setId("d");
		// Before a stored path is set: not uploaded, no storage key, empty size text, and the
		// readable name is the uploaded name.
		assertFalse(document.getFileUploaded());
		assertNull(document.getFileStorageKey());
		assertEquals("", document.getReadableFileSize());
		document.setUploadedFileName("upload.pdf");
		assertEquals("upload.pdf", document.getReadableFileName());

		// Once stored: the key is the stored path, the readable name is the document name plus the
		// stored file's extension (report + pdf), and 1536 bytes read as "1.5 KB".
		document.setStoredFilePath("2021/03/x.y/stored.pdf");
		document.setName("report");
		document.setFileSize(1536L);
		assertTrue(document.getFileUploaded());
		assertEquals("2021/03/x.y/stored.pdf", document.getFileStorageKey());
		assertEquals("report.pdf", document.getReadableFileName());
		assertEquals("1.5 KB", document.getReadableFileSize());
		// An external storage reference changes the key to the class name, a comma, then the id.
		document.setExternalStorageRef("ref");
		assertEquals(Document.class.getName() + ",d", document.getFileStorageKey());
	}

	@Test
	void entityBasics() {
		Feature feature = new Feature("code");
		// A new feature has no id, so isNew is true and the text is Feature@hash; with an id and a
		// name it becomes name@hash[id].
		assertNull(feature.getExtData("x"));
		assertTrue(feature.isNew());
		assertEquals("Feature@" + feature.hashCode(), feature.toString());
		feature.putExtData("x", 1);
		feature.putExtData("y", 2);
		assertEquals(Integer.valueOf(1), feature.getExtData("x"));
		// getExtData with no key returns the whole map, here two entries.
		assertEquals(2, feature.getExtData().size());
		feature.setId("f");
		feature.setName("name");
		assertFalse(feature.isNew());
		assertEquals("name@" + feature.hashCode() + "[f]", feature.toString());
		// Features sort by code, so b, a becomes a, b.
		Feature[] sorted = { new Feature("b"), new Feature("a") };
		Arrays.sort(sorted);
		assertEquals("a", sorted[0].getCode());
	}
}
