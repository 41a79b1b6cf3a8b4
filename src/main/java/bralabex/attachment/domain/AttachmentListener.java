/*
 * Restricts supports to Attachment instances, so EntityListenerProxy hands only attachments to
 * implementors.
 */
package bralabex.attachment.domain;

import bralabex.data.domain.EntityListener;

/**
 * Interface of attachment listeners.
 *
 */
public interface AttachmentListener extends EntityListener<Attachment> {

	@Override
	default boolean supports(Object entity) {
		return entity instanceof Attachment;
	}
}
