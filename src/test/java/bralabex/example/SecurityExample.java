/*
 * main boots Spring Boot and then works in two entity-manager sessions. The first persists a small
 * security graph in one transaction; the second reads it back and prints a menu's features, a
 * user's role links and the user as JSON and XML. TimeAuditor is exposed as a bean to stamp audit
 * times on persist and update. The context is closed in a finally block whatever happens.
 */
package bralabex.example;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringWriter;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

import bralabex.data.domain.AuditableEntity;
import bralabex.data.domain.EntityAuditor;
import bralabex.sysmgt.domain.Feature;
import bralabex.sysmgt.domain.Menu;
import bralabex.sysmgt.domain.RelationRoleFeature;
import bralabex.sysmgt.domain.RelationUserRole;
import bralabex.sysmgt.domain.Role;
import bralabex.sysmgt.domain.User;

/**
 * The library's example: a Spring Boot application that scans bralabex for components and
 * entities and adds one entity listener of its own, on H2 in memory. Its main stores a few users,
 * a role, features and a menu, reloads them and prints what the library makes of them.
 */
@SpringBootApplication(scanBasePackages = "bralabex")
@EntityScan("bralabex")
public class SecurityExample {

	/**
	 * Stamps the audit times: both before persist, the last updated time before update.
	 */
	public static class TimeAuditor implements EntityAuditor {
		/**
		 * The casts in both hooks assume supports returned true for the entity; any other entity
		 * would throw ClassCastException.
		 */
		@Override
		public boolean supports(Object entity) {
			return entity instanceof AuditableEntity;
		}

		@Override
		public void prePersist(Object entity) {
			// One Date serves both fields, so a new entity's created and last updated times are
			// equal.
			Date now = new Date();
			((AuditableEntity<?>) entity).setCreatedTime(now);
			((AuditableEntity<?>) entity).setLastUpdatedTime(now);
		}

		@Override
		public void preUpdate(Object entity) {
			((AuditableEntity<?>) entity).setLastUpdatedTime(new Date());
		}
	}

	/**
	 * Exposing the auditor as a bean puts it in the application context.
	 */
	@Bean
	public TimeAuditor timeAuditor() {
		return new TimeAuditor();
	}

	public static void main(String[] args) throws Exception {
		ConfigurableApplicationContext context = SpringApplication.run(SecurityExample.class, args);
		try {
			EntityManagerFactory emf = context.getBean(EntityManagerFactory.class);
			EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();

			// A null id is left for generation on persist.
			User admin = new User(null, "admin", "管理员");
			User alice = new User(null, "alice", "Alice");
			alice.setEmail("alice@example.org");
			alice.setCaExpirationDate(new Date());
			alice.setCreatedUser(admin);
			alice.setCreatedUserRn(admin.getRecordName());
			Feature view = new Feature("user.view");
			view.setName("查看用户");
			view.setKind(Feature.KIND_PAGE);
			Feature edit = new Feature("user.edit");
			edit.setName("编辑用户");
			edit.setKind(Feature.KIND_PAGE);
			Role role = new Role();
			role.setName("editor");
			// Links are set only on the owning sides, and persisting role and alice saves them.
			role.setFeatureRelations(new HashSet<>(List.of(new RelationRoleFeature(role, edit))));
			alice.ensureRoleRelations().add(new RelationUserRole(alice, role));
			Menu root = new Menu();
			root.setName("系统管理");
			Menu users = new Menu();
			users.setName("用户");
			users.setUrl("/sysmgt/users");
			users.setParent(root);
			// The tree is set in both directions: the child's parent and the parent's child list.
			root.ensureChildren().add(users);
			users.addFeatureRelation(view);
			users.addFeatureRelation(edit);
			// Entities that others refer to come first; the users menu is reached only through
			// root.
			for (Object entity : List.of(admin, view, edit, role, alice, root)) {
				em.persist(entity);
			}
			em.getTransaction().commit();
			em.close();

			// A new manager with no transaction, so these finds are reads from the database and
			// not from the first manager's cache.
			em = emf.createEntityManager();
			Menu menu = em.find(Menu.class, users.getId());
			// loadFeatures stores the features in extData under "features", which the typed
			// getExtData reads back.
			menu.loadFeatures();
			List<Feature> features = menu.getExtData("features");
			System.out.println("menu " + menu + ", parent id " + menu.getParentId() + ", features "
					+ features.stream().map(f -> f.getCode() + " " + f.getName()).collect(Collectors.toList()));
			User user = em.find(User.class, alice.getId());
			for (RelationUserRole relation : user.getRoleRelations()) {
				System.out.println("role link " + relation.getId() + ": user " + relation.getUser().getRecordName()
						+ ", role " + relation.getRole().getName());
			}
			// Uses the context's ObjectMapper bean rather than a new mapper, so the application's
			// Jackson configuration applies.
			System.out.println("JSON: " + context.getBean(ObjectMapper.class).writeValueAsString(user));
			StringWriter xml = new StringWriter();
			// JAXB_FRAGMENT leaves out the XML declaration, and the JAXBElement gives the user the
			// root element name "user".
			Marshaller marshaller = JAXBContext.newInstance(User.class).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
			marshaller.marshal(new JAXBElement<>(new QName("user"), User.class, user), xml);
			System.out.println("XML: " + xml);
			em.close();
		} finally {
			context.close();
		}
	}
}
