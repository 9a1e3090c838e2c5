package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

// Click handlers of the main screen; the returns button fills the product list
// with rejected quantities that are still in stock.
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _root = null;
	public ButtonWrapper _trabajar = null;
	public SQL.CursorWrapper _c = null;
	public ButtonWrapper _connecta = null;
	public ButtonWrapper _busca = null;
	public ButtonWrapper _b_clieprod = null;
	public PanelWrapper _panel1 = null;
	public ButtonWrapper _btn_ubicar_ru = null;
	public ButtonWrapper _b_check = null;
	public PanelWrapper _p_prod = null;
	public ButtonWrapper _b_regreso = null;
	public ListViewWrapper _lv_prod_prin = null;

	public String _b_mapa_click() throws Exception{
		b4xpages._showpage(ba, "mapas");
		return "";
	}
	
	public String _b_rechazos_click() throws Exception{
		int i, j;
		LabelWrapper label;
		String producto;
		String str;
		String str2;
		String str3;
		String str4;
		String str5;
		SQL.CursorWrapper cursor2;
		
		label = new LabelWrapper();

		_lv_prod_prin.getSingleLineLayout().Label.setTextSize(14);
		
		_p_prod.setWidth(_root.getWidth());
        _p_prod.setHeight(_root.getHeight());
        // Centers the button horizontally and pins it to the panel bottom. For example, a 400-wide
        // panel and a 100-wide button give left = 150.
        _b_regreso.setLeft((int)((_p_prod.getWidth() - _b_regreso.getWidth()) / 2.0));
        _b_regreso.setTop(_p_prod.getHeight() - _b_regreso.getHeight());
		
		_p_prod.setVisible(true);
		_p_prod.BringToFront();
				
		_c = new SQL.CursorWrapper();
		// One row per product id, skipping rows with hvd_rechazo = 2 and non-positive rejected
		// quantities, sorted by product name.
		_c = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PRONOMBRE, IFNULL(SUM(HVD_RECHAZOCANT), 0) AS HVD_RECHAZOCANT, HVD_PROID from HIST_VENTAS WHERE hvd_rechazo <> 2 and HVD_RECHAZOCANT > 0 GROUP BY HVD_PROID order by HVD_PRONOMBRE asc"));
		label = _lv_prod_prin.getSingleLineLayout().Label;

		label.setTextColor(Colors.Black);
		_lv_prod_prin.Clear();
		
		// The placeholder appears only when no product qualifies at all. If every product's
		// remainder is zero or less, the list stays empty.
		if (_c.getRowCount() > 0) {
			i = _c.getRowCount() - 1;
			for (j = 0; j <= i; j++) {
				_c.setPosition(j);
				str = Common.SmartStringFormatter("", _c.GetString("HVD_PROID"));
				cursor2 = new SQL.CursorWrapper();
				cursor2 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_PROID = ?", new String[]{str}));
				// Defaults to "0" so the subtraction still works if the order query returns no
				// row.
				str2 = BA.NumberToString(0);
				if (cursor2.getRowCount() > 0) {
					cursor2.setPosition(0);
					str2 = cursor2.GetString("PE_CANT");
				}
				
				// Remaining stock is the summed rejected quantity minus all ordered quantity for
				// the product, and only products with a positive remainder are listed. For
				// example, 10 rejected and 4 ordered shows "Inventario: 6".
				if (!((_c.GetInt("HVD_RECHAZOCANT") - Double.parseDouble(str2)) <= 0)) {
					str3 = Common.SmartStringFormatter("", _c.GetString("HVD_PRONOMBRE"));
					
					str4 = Common.SmartStringFormatter("", "\n");
					
					str5 = Common.SmartStringFormatter("", (_c.GetInt("HVD_RECHAZOCANT") - Double.parseDouble(str2)));
					
					producto = str3 + " " + str4 + "Inventario: " + str5;

					_lv_prod_prin.AddSingleLine(BA.ObjectToCharSequence(producto));
				}
				
			}
		} else {
			_lv_prod_prin.AddSingleLine(BA.ObjectToCharSequence("No hay datos disponibles."));
		}
		
		_c.Close();
		
		return "";
	}
	
	public String _b_regresa_click() throws Exception{
		Common.LogImpl("250790401", "B_REGRESA_Click", 0);
		_busca.setVisible(false);
		_connecta.setVisible(true);
		_trabajar.setVisible(true);
		_b_clieprod.setVisible(true);
		_panel1.setVisible(false);
		_btn_ubicar_ru.setVisible(true);
		return "";
	}
	
	public String _b_regreso_click() throws Exception{
		_p_prod.setVisible(false);
		return "";
	}
	
	public String _b_tabulador_click() throws Exception{
		// The tabulador page stays blocked while _b_check is visible.
		if (_b_check.getVisible() == true) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		} else {
			b4xpages._showpage(ba, "tabulador");
		}
		return "";
	}
	
	public String _b_venta_emp_click() throws Exception{
		
		// Clearing first leaves CUENTAA with exactly one row before the client page opens.
		starter._skmt.ExecNonQuery("delete from CUENTAA");
		starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", Common.ArrayToList(new Object[]{"63403"}));
		b4xpages._showpage(ba, "Cliente");
		return "";
	}
	
}
