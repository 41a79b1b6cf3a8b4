package bralabex.data.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.criteria.JoinType;

/**
 * Extension settings for a many-to-one property.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ManyToOneExtension {
	/**
	 * work with attribute "oneCodeTextTable" concurrency
	 *
	 * @return ignore default
	 */
	String inverseManyToOne() default "";

	/**
	 * this is a connection from a textual rel table to a code table.<br>
	 *
	 * @return ignore default if this is not a connection from a textual rel table to a code table
	 */
	String oneCodeTextTable() default "";

	/**
	 * Defaults to a left join, which keeps rows whose reference is null.
	 */
	JoinType joinType() default JoinType.LEFT;
}
