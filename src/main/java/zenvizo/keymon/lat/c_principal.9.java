package zenvizo.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.sql.SQL;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public dbrequestmanager _reqmanager = null;
	public Timer _t1 = null;
	public SQL.CursorWrapper _c = null;
	public String _usuario = "";
	public dbrequestmanager._dbcommand _cmd = null;
	public LabelWrapper _l_ruta = null;
	public String _almacen = "";
	public ImageViewWrapper _img2 = null;
	public PanelWrapper _panel1 = null;
	public ButtonWrapper _b_check = null;
	public PanelWrapper _p_prod = null;
	public b4xpages _b4xpages = null;

	public String _listview1_itemclick(int position, Object value) throws Exception {
		Common.LogImpl("251052545", BA.ObjectToString(value), 0);
		// The account number is the first word of the item text
		String[] parts = Regex.Split(" ", BA.ObjectToString(value));
		Common.LogImpl("251052548", parts[0], 0);
		// CUENTAA keeps only the selected account, so it is emptied before the insert.
		starter._skmt.ExecNonQuery("delete from CUENTAA");
		starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", Common.ArrayToList(new Object[]{parts[0]}));
		b4xpages._showpage(ba, "Cliente");
		return "";
	}

	public String _subir_click() throws Exception {
		if (Common.Not(_isconnectedtointernet())) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a conexi\u00f3n a Internet"),
					BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
		}
		(_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
		_usuario = _c.GetString("USUARIO");
		_c.Close();
		// BLOCKENVIO gets a row with ENVIADO = 1 if it has none; the send runs either way.
		if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				starter._skmt.ExecQuery("SELECT * FROM BLOCKENVIO"))).getRowCount() == 0) {
			starter._skmt.ExecNonQuery2("INSERT INTO BLOCKENVIO(ENVIADO) VALUES (?)",
					Common.ArrayToList(new Object[]{Integer.valueOf(1)}));
			_envioinfo();
		} else {
			_envioinfo();
		}
		_c.Close();
		return "";
	}

	public String _t1_tick() throws Exception {
		// The same command object is reused for all three queries, so it is reinitialized before
		// each one; the distinct tags let the job handler tell the replies apart.
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedido";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedido");
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_noventa_mards";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_noventa");
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedidoc";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedidoc");
		_img2.setVisible(false);
		// Disabling the timer here makes each start fire only once.
		_t1.setEnabled(false);
		return "";
	}

	public String _to_number_vb(Object value) throws Exception {
		String text = BA.ObjectToString(value);
		text.replace(":", "");
		try {
			// Colons are removed before parsing and the result is truncated toward zero, so
			// "12:30" gives "1230" and "3.9" gives "3"; any text that fails to parse yields "0".
			return BA.NumberToString((int) Double.parseDouble(text.replace(":", "")));
		} catch (Exception e) {
			ba.setLastException(e);
			return BA.NumberToString(0);
		}
	}

	public String _trabajar_click() throws Exception {
		// While the checklist button is still shown, the clients page stays blocked.
		if (_b_check.getVisible()) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."),
					BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		} else {
			b4xpages._showpage(ba, "Clientes");
		}
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Events are dispatched by name; any other name returns SubNotFound.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		if (BA.fastSubCompare(sub, "JOBDONE")) {
			return _jobdone((httpjob) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	public String _p_prod_click() throws Exception {
		return "";
	}

	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		c_principal parent;

		public ResumableSub_B4XPage_CloseRequest(c_principal parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						break;
					case 1:
						// Close the open panel first; otherwise go back to the login page
						this.state = 8;
						if (parent._panel1.getVisible()) {
							this.state = 3;
						} else if (parent._p_prod.getVisible()) {
							this.state = 5;
						} else {
							this.state = 7;
						}
						break;
					case 3:
						this.state = 8;
						Common.LogImpl("250266115", "PANEL1 VISIBLE", 0);
						parent._b_regresa_click();
						break;
					case 5:
						this.state = 8;
						parent._p_prod.setVisible(false);
						break;
					case 7:
						this.state = 8;
						b4xpages._showpage(ba, "Login");
						break;
					case 8:
						// The page itself is never closed
						this.state = -1;
						Common.ReturnFromResumableSub(this, false);
						return;
					default:
						break;
				}
			}
		}
	}
}
