/*
 * getObject returns this activity's class rather than an instance; the activity overrides no
 * lifecycle method.
 */
package zenvizo.keymon.lat;

// The activity with the map of the current client (started by the Cliente page's "nuevo" button): a map page is not rebuilt here, so this activity starts and shows nothing.
public class mapa_cliente extends android.app.Activity {
	public static Class<?> getObject() {
		return mapa_cliente.class;
	}
}
