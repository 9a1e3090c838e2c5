// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.CompoundButtonWrapper): CheckBox and
// RadioButton.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
	}

	/** Exclusive among the RadioButtons of the same parent (the layout loader wires that). */
	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
	}
}
