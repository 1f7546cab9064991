// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview): a round badge with a number, drawn over the top-right
// corner of the view it is bound to (placed in that view's parent overlay, so the layout is left as it is).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private View mTarget;
    private int mBadgeNumber;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackgroundPaint.setColor(Color.RED);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(0);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        setMinimumHeight((int) (16 * density));
    }

    /**
     * This stub puts the badge in the parent's overlay and leaves the layout tree alone, whereas
     * QBadgeView moves the target into a new container view that also holds the badge.
     */
    public QBadgeView bindTarget(View target) {
        mTarget = target;
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().add(this);
        }
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        place();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView stroke(int color, float width, boolean isDpValue) {
        mStrokePaint.setColor(color);
        mStrokePaint.setStrokeWidth(isDpValue ? width * getResources().getDisplayMetrics().density : width);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    public void setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        place();
    }

    private String badgeText() {
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    private void place() {
        if (mTarget == null) {
            return;
        }
        int height = getMinimumHeight();
        int width = Math.max(height, (int) (mTextPaint.measureText(badgeText()) + height / 2f));
        int right = mTarget.getRight() + width / 2;
        int top = mTarget.getTop() - height / 2;
        layout(right - width, top, right, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A negative number is drawn as digits here, whereas QBadgeView shows a plain dot for it.
        if (mBadgeNumber == 0) {
            return;
        }
        float inset = mStrokePaint.getStrokeWidth() / 2f;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = mRect.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        if (mStrokePaint.getStrokeWidth() > 0) {
            canvas.drawRoundRect(mRect, radius, radius, mStrokePaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(badgeText(), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
