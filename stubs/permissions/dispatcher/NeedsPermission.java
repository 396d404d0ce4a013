/*
 * Stand-in for PermissionsDispatcher's @NeedsPermission (permissions.dispatcher): the served 4.x is built on androidx,
 * which clashes with the support library. It only marks the method; the checked-in *PermissionsDispatcher
 * classes do the work, and no annotation processor runs.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
