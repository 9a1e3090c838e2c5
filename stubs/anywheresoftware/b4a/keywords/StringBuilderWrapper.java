// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): StringBuilder, a wrapper of a
// java.lang.StringBuilder. The app only creates it; none of its members are called.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
}
