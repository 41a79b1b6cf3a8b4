/*
 * Narrows supports to UuidEntity instances, so implementors receive every such entity's events.
 */
package bralabex.data.domain;

public interface UuidEntityListener extends EntityListener<UuidEntity> {
    @Override
    default boolean supports(Object entity) {
        return entity instanceof UuidEntity;
    }
}
