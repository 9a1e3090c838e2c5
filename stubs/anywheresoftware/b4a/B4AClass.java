// Stand-in for the B4A runtime (anywheresoftware.b4a): the base of the classes that B4A compiles
// from class modules (pages, custom views, helpers).
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	boolean IsInitialized();

	public abstract static class ImplB4AClass implements B4AClass, BA.SubDelegator {
		public BA ba;

		public BA getBA() {
			return ba;
		}

		public boolean IsInitialized() {
			return ba != null;
		}
	}
}
