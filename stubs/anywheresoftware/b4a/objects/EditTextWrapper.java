// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.EditTextWrapper): EditText.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
}
