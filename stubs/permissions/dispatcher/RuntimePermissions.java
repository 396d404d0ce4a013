/*
 * Stand-in for PermissionsDispatcher's @RuntimePermissions (permissions.dispatcher): the served 4.x is built
 * on androidx, which clashes with the support library. It only marks the class.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
