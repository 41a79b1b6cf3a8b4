/*
 * Runtime-retained method annotation carrying a list of strings, empty by default.
 */
package bralabex.data.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SecondaryProperties {

	public String[] value() default {};
}
