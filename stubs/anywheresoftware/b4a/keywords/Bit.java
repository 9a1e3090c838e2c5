// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): Bit, bitwise operations.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int Or(int N1, int N2) {
		return N1 | N2;
	}
}
