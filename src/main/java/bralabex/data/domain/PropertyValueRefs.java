package bralabex.data.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * entity refered by value of property, no declared relationship
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyValueRefs {
	/**
	 * Both values are plain class and property references, not checked against any declared
	 * mapping.
	 */
	Class targetEntity();
	String property();
}
