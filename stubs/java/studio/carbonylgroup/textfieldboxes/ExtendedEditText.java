// Stand-in for TextFieldBoxes' studio.carbonylgroup.textfieldboxes.ExtendedEditText: the edit text a TextFieldBoxes hosts.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ExtendedEditText extends AppCompatEditText {

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
