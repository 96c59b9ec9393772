// Stand-in for the obfuscated compat activity base class: the same as CompatActivity.
package b.b.k;

import support.compat.app.CompatActivity;

public class h_2 extends CompatActivity {
}
