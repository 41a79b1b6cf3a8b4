package bralabex.data.domain;

/**
 * certain subclasses will extend auditing attributes
 */
public interface BizEntity extends IEntity {
}
