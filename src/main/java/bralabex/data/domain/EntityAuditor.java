package bralabex.data.domain;

/**
 * common auditor sets the created user/time and last updated user/time
 */
public interface EntityAuditor extends EntityListener<Object> {
}
