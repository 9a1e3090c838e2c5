// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ButtonWrapper): Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
