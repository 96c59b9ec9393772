// Stand-in for androidx's ArrayMap (obfuscated name): a HashMap.
package b.f;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {
}
