/*
 * getObject hands back the class object itself; nothing in this activity builds a view or handles
 * an event.
 */
package zenvizo.keymon.lat;

// The activity with the map of the route (started by the Principal page's "btn_ubicar_ru" button): a map page is not rebuilt here, so this activity starts and shows nothing.
public class mapa_rutas extends android.app.Activity {
	public static Class<?> getObject() {
		return mapa_rutas.class;
	}
}
