// Stand-in for TextFieldBoxes' studio.carbonylgroup.textfieldboxes.TextFieldBoxes: a box that hosts its edit text,
// draws a bottom line under it and hands a tap anywhere in the box to the edit text.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class TextFieldBoxes extends FrameLayout {

    private final View bottomLine;

    public TextFieldBoxes(Context context) {
        this(context, null);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFDDDDDD);
        int height = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomLine.bringToFront();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                final EditText editText = (EditText) getChildAt(i);
                setOnClickListener(v -> editText.requestFocus());
                break;
            }
        }
    }

    public View getBottomLine() {
        return bottomLine;
    }
}
