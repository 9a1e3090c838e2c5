/*
 * Tests the sale detail (DetalleVenta) and product (Productos) pages on route R07, loaded as
 * surtidor. Helpers open a client's page by writing its code into CUENTAA, find a product's row in
 * the page's customlistview by the text it shows, and tap that row's "+" or "-". Results are read
 * from HIST_VENTAS's rejection columns, CAT_GUNAPROD's stock and PEDIDO. On DetalleVenta, "-"
 * rejects one unit back into stock and "+" takes it back, and changing a promotion asks first and
 * splits it into loose products. Revertir restores the sale unless rejected goods were already
 * sold to another client.
 */
package zenvizo.keymon.lat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;

import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VentaTest {

	/**
	 * Opens the client's page as a tap in the Clientes list does (c_clientes _listview1_itemclick:
	 * the code into CUENTAA, then "Cliente"); that list shows no routes yet in this branch.
	 */
	static Object cliente(Host h, String code) throws Exception {
		// Clientes is shown and idled first; CUENTAA is then emptied so that it holds only this
		// code when Cliente opens.
		b4xpages._showpage(null, "Clientes");
		h.idle();
		PrincipalTest.sql("delete from CUENTAA");
		PrincipalTest.sql("INSERT INTO CUENTAA VALUES (?)", code);
		b4xpages._showpage(null, "Cliente");
		h.idle();
		Object c = Host.page("Cliente");
		// A visible "hist" button means Cliente has finished opening.
		h.runUntil(() -> Host.shown(c, "hist"));
		return c;
	}

	/** The button of the list item on the page's list (clv_pedido) that shows that name. */
	static android.view.View button(Object page, String product, String button) throws Exception {
		// Reads the public field _clv_pedido by reflection. It searches each item's panel for the
		// product text, then searches the same panel for the button text.
		b4a.example3.customlistview clv = (b4a.example3.customlistview) page.getClass().getField("_clv_pedido").get(page);
		for (int i = 0; i < clv._getsize(); i++) {
			android.view.View v = clv._getpanel(i).getObject();
			if (find(v, product) != null)
				return find(v, button);
		}
		throw new AssertionError(product + " is not listed");
	}

	static android.view.View find(android.view.View v, String text) {
		// Only visible TextViews match, by prefix, and children are searched depth-first, so the
		// first match in layout order wins.
		if (v instanceof android.widget.TextView && Host.shown(v) && ((android.widget.TextView) v).getText().toString().startsWith(text))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	static void tap(Host h, Object page, String product, String button) throws Exception {
		button(page, product, button).performClick();
		h.idle();
	}

	static String label(Object page, String product) throws Exception {
		// An empty button text matches the row's first visible TextView, which gives the product's
		// label.
		return ((android.widget.TextView) button(page, product, "")).getText().toString();
	}

	static String rejected(String client) {
		StringBuilder sb = new StringBuilder();
		// Each line is product, rejected flag and rejected amount joined by colons, with a null
		// amount read as 0, in CONSECUTIVO order; for example "P001:1:1".
		for (String[] r : Host.local("select HVD_PROID, HVD_RECHAZO, IFNULL(HVD_RECHAZOCANT,0) from HIST_VENTAS where HVD_CLIENTE = ? order by CONSECUTIVO", client))
			sb.append(sb.length() == 0 ? "" : " ").append(String.join(":", r));
		return sb.toString();
	}

	static String stock(String product) {
		// The stock rises with each rejection: one "-" on the colas takes it from 0 to 1.
		return Host.local("select CAT_GP_ALMACEN from CAT_GUNAPROD where CAT_GP_ID = ?", product).get(0)[0];
	}

	/** The client's Detalle de venta: its Cliente page, then "hist". */
	static Object detalle(Host h, String client) throws Exception {
		Object c = cliente(h, client);
		h.click(c, "hist");
		return Host.page("DetalleVenta");
	}

	@Test
	public void detalleVentaRejectsTakesBackBreaksThePromotionAndReverts() throws Exception {
		Host h = Host.start();
		PrincipalTest.loadRoute(h, "surtidor", "R07", 1);
		Object d = detalle(h, "7001");
		assertEquals("l_cant=10 l_total=136.00", PrincipalTest.texts(d, "l_cant", "l_total"));
		assertEquals("REFRESCO COLA 600ML\nCant: 0   $15", label(d, "REFRESCO"));
		// "+" on a line with nothing rejected changes nothing.
		tap(h, d, "REFRESCO", "+");
		assertEquals("P001:0:0 PR7:0:0 P002:0:0 P004:0:0", rejected("7001"));
		// One "-" rejects a single cola: the flag is 1, the amount 1 and the stock 1, and the
		// total drops by one unit of 15, from 136 to 121.
		tap(h, d, "REFRESCO", "-");
		assertEquals("P001:1:1 PR7:0:0 P002:0:0 P004:0:0", rejected("7001"));
		assertEquals("1", stock("P001"));
		assertEquals("REFRESCO COLA 600ML\nCant: 1   $15", label(d, "REFRESCO"));
		assertEquals("l_cant=9 l_total=121.00", PrincipalTest.texts(d, "l_cant", "l_total"));
		// "+" takes the unit back: the amount returns to 0 and the stock to 0, while the flag
		// stays 1.
		tap(h, d, "REFRESCO", "+");
		assertEquals("P001:1:0 PR7:0:0 P002:0:0 P004:0:0", rejected("7001"));
		assertEquals("0", stock("P001"));
		assertEquals("l_cant=10 l_total=136.00", PrincipalTest.texts(d, "l_cant", "l_total"));
		// Answering Yes breaks PR7: the promotion is flagged with amount 1, P002 and P004 each get
		// 2 rejected units, and the list keeps a single item.
		Future<String> asked = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		tap(h, d, "AGUA", "-");
		assertEquals("Si se modifica una promoci\u00f3n, la promoci\u00f3n se rompe y solo quedar\u00e1n los productos sueltos, \u00bfseguro que desea continuar?", asked.get());
		assertEquals("P001:1:0 PR7:2:1 P002:1:2 P004:1:2", rejected("7001"));
		assertEquals("2", stock("P002"));
		assertEquals(1, items(d));
		assertEquals("l_cant=6 l_total=90.00", PrincipalTest.texts(d, "l_cant", "l_total"));
		tap(h, d, "REFRESCO", "-");
		assertEquals("1", stock("P001"));
		// Revertir clears every rejection, empties the stock again and restores the four items and
		// the original totals.
		revertir(h, d);
		assertEquals("P001:0:0 PR7:0:0 P002:0:0 P004:0:0", rejected("7001"));
		assertEquals("0 0", stock("P001") + " " + stock("P002"));
		assertEquals(4, items(d));
		assertEquals("l_cant=10 l_total=136.00", PrincipalTest.texts(d, "l_cant", "l_total"));
		h.click(d, "b_regresar");
		assertTrue(Host.shown(Host.page("Cliente"), "hist"));
	}

	/** Taps "Revertir" (b_revversar: the page declares no field for it, only its Click sub). */
	static void revertir(Host h, Object d) {
		// The Revertir button is found by its text inside p_principal.
		find(Host.view(d, "p_principal"), "Revertir").performClick();
		h.idle();
	}

	static int items(Object page) throws Exception {
		return ((b4a.example3.customlistview) page.getClass().getField("_clv_pedido").get(page))._getsize();
	}

	@Test
	public void aPromotionAnsweredNoStaysWhole() throws Exception {
		Host h = Host.start();
		PrincipalTest.loadRoute(h, "surtidor", "R07", 1);
		Object d = detalle(h, "7001");
		// Answering No leaves PR7 whole: no line changes and the row still shows Cant 0.
		Future<String> asked = h.answerNext(DialogInterface.BUTTON_NEGATIVE);
		tap(h, d, "PAPAS", "-");
		assertTrue(asked.get().startsWith("Si se modifica una promoci\u00f3n"));
		assertEquals("P001:0:0 PR7:0:0 P002:0:0 P004:0:0", rejected("7001"));
		assertEquals(4, items(d));
		assertEquals("PAPAS FRITAS 45G\nCant: 0   $15", label(d, "PAPAS"));
		assertEquals("l_cant=10 l_total=136.00", PrincipalTest.texts(d, "l_cant", "l_total"));
	}

	@Test
	public void productosSellsAnotherClientsReturnedGoods() throws Exception {
		Host h = Host.start();
		PrincipalTest.loadRoute(h, "surtidor", "R07", 1);
		Object d = detalle(h, "7001");
		// Three "-" taps reject three of 7001's colas, which Productos then offers to 7002.
		for (int i = 0; i < 3; i++)
			tap(h, d, "REFRESCO", "-");
		h.click(d, "b_regresar");
		// 7001's pre-sale priced its colas at 12, below the catalog's 15: a loose line resells at that cost
		PrincipalTest.sql("update HIST_VENTAS set HVD_COSTO_TOT = '72' where HVD_CLIENTE = '7001' and HVD_PROID = 'P001'");
		Object c = cliente(h, "7002");
		h.click(c, "tar");
		Object pr = Host.page("Productos");
		assertEquals(1, items(pr));
		// Lists the 3 rejected colas at the catalog price of 15; each "+" sells one, and the order
		// line records the unit cost of 12 with 7001 as its origin.
		assertEquals("REFRESCO COLA 600ML\nCant: 3   $15", label(pr, "REFRESCO"));
		tap(h, pr, "REFRESCO", "+");
		tap(h, pr, "REFRESCO", "+");
		assertEquals("REFRESCO COLA 600ML\nCant: 1   $15", label(pr, "REFRESCO"));
		assertEquals("[P001, 2, 7001, 7002, 12, 24, PREVENTA, 0]", pedido());
		// "-" returns one sold unit: the order drops to 1 and the list shows 2 again.
		tap(h, pr, "REFRESCO", "-");
		assertEquals("[P001, 1, 7001, 7002, 12, 12, PREVENTA, 0]", pedido());
		assertEquals("REFRESCO COLA 600ML\nCant: 2   $15", label(pr, "REFRESCO"));
		assertEquals("2", stock("P001"));
		tap(h, pr, "REFRESCO", "+");
		h.back();
		assertEquals("l_cant=6 l_total=84.00", PrincipalTest.texts(c, "l_cant", "l_total"));
		// the bought line on 7002's Detalle de venta: "-" keeps its unit cost too
		h.click(c, "hist");
		// The bought line is found by its full label, which shows its unit cost of 12.
		tap(h, Host.page("DetalleVenta"), "REFRESCO COLA 600ML\nCant: 0   $12", "-");
		assertEquals("[P001, 1, 7001, 7002, 12, 12, PREVENTA, 0]", pedido());
		assertEquals("2", stock("P001"));
		d = detalle(h, "7001");
		// Revertir is refused once rejected goods have been sold, and 7001 keeps its 3 rejected
		// units.
		Future<String> told = h.answerNext(DialogInterface.BUTTON_POSITIVE);
		revertir(h, d);
		assertEquals("Hay productos que ya se vendieron, no se puede regresar la venta", told.get());
		assertEquals("P001:1:3 PR7:0:0 P002:0:0 P004:0:0", rejected("7001"));
	}

	@Test
	public void productosSellsReturnedBoxes() throws Exception {
		Host h = Host.start();
		PrincipalTest.loadRoute(h, "surtidor", "R07", 1);
		// 7001's six colas came as 3 boxes of 2 (30 each), and all came back
		PrincipalTest.sql("update CAT_GUNAPROD set CONVERSION = '2' where CAT_GP_ID = 'P001'");
		PrincipalTest.sql("update HIST_VENTAS set BCAJAS = '1', CANTC = '3', HVD_RECHAZO = 1, HVD_RECHAZOCANT = '6' where HVD_CLIENTE = '7001' and HVD_PROID = 'P001'");
		Object c = cliente(h, "7002");
		h.click(c, "tar");
		Object pr = Host.page("Productos");
		// A box is priced at 2 * 15 = 30.
		assertEquals("REFRESCO COLA 600ML\nCant: 3   $30", label(pr, "REFRESCO"));
		tap(h, pr, "REFRESCO", "+");
		// PE_FECHA holds a date and a time in the form dd/dd/dddd hh:mm:ss.
		assertTrue(Host.local("select PE_FECHA from PEDIDO where PE_CLIENTE = '7002'").get(0)[0].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		// 7001 takes one of the two boxes left: one box is its own and one is still free
		c = cliente(h, "7001");
		h.click(c, "tar");
		// Two boxes remain after 7002 took one.
		assertEquals("REFRESCO COLA 600ML\nCant: 2   $30", label(pr, "REFRESCO"));
		tap(h, pr, "REFRESCO", "+");
		assertEquals("REFRESCO COLA 600ML\nCant: 1   $30", label(pr, "REFRESCO"));
	}

	@Test
	public void pricesOfAThousandOrMoreAreListed() throws Exception {
		Host h = Host.start();
		PrincipalTest.loadRoute(h, "surtidor", "R07", 1);
		// A price of 1250 shows with a thousands separator, both on DetalleVenta and on Productos.
		PrincipalTest.sql("update CAT_GUNAPROD set CAT_GP_PRECIO = '1250' where CAT_GP_ID = 'P001'");
		Object d = detalle(h, "7001");
		assertEquals("REFRESCO COLA 600ML\nCant: 0   $1,250", label(d, "REFRESCO"));
		tap(h, d, "REFRESCO", "-");
		h.click(d, "b_regresar");
		h.click(cliente(h, "7002"), "tar");
		assertEquals("REFRESCO COLA 600ML\nCant: 1   $1,250", label(Host.page("Productos"), "REFRESCO"));
	}

	static String pedido() {
		// Only the first PEDIDO row is read; these tests create a single order line.
		return java.util.Arrays.toString(Host.local("select PE_PROID, PE_CANT, PE_CLIENTEOR, PE_CLIENTE, PE_COSTOU, PE_COSTO_TOT, PE_TIPO, PE_REGALO from PEDIDO").get(0));
	}
}
