/* Stand-in for Realm 4.0 (not served at this version, and native-only): marks a module of model classes. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Has none of Realm's elements (library, allClasses, classes), so a module marked here cannot name
 * or limit its model classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
}
