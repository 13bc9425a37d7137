/* Stand-in for Realm 4.0 (not served at this version, and native-only): an unmanaged, in-memory list of models or values. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
