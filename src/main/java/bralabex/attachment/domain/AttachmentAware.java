/*
 * Runtime-retained marker for types, methods or fields, inherited by subclasses when placed on a
 * class, carrying optional category strings that default to none.
 */
package bralabex.attachment.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface AttachmentAware {
	/**
	 * return the possible data categories
	 */
	public String[] value() default {};
}
