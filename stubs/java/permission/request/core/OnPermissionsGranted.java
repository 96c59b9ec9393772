// Stand-in for the permissions library's AfterPermissionGranted annotation: marks a method to run
// once every permission of the request code is granted.
package permission.request.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionsGranted {
    int value();
}
