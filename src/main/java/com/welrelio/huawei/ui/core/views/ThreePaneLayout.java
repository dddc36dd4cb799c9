/*
 * Lays out three child panes side by side and switches between two states: left and middle
 * visible, or middle and right visible with the left pane pushed off screen. onSizeChanged derives
 * fixed pixel widths from the view width and the screen density. hideLeft and showLeft then shift
 * all three panes by translationX, while an ObjectAnimator drives setMiddleWidth to shrink or grow
 * the middle pane. The showLeft flag is the shared state: it is saved and restored with the view
 * state, and it is reapplied without animation on the next size change. The children must be
 * captured in onFinishInflate before any width logic runs.
 */
package com.welrelio.huawei.ui.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class ThreePaneLayout extends LinearLayout {
    private static final String TAG = "ThreePaneLayout";

    private View left = null;
    private View middle = null;
    private View right = null;
    /**
     * True while the left pane is on screen; hideLeft and showLeft only animate when this flag
     * actually changes.
     */
    private boolean showLeft = true;

    /**
     * Pixel widths computed in onSizeChanged; they stay -1 until that method first runs.
     */
    private int leftWidthClose = -1;
    private int middleWidthClose = -1;

    private int leftWidthOpen = -1;
    private int middleWidthOpen = -1;

    private int rightWidthOpen;
    private int rightWidthClose;

    /**
     * Distance in pixels that every pane moves left when the left pane is hidden; onSizeChanged
     * shows how it is derived.
     */
    private int scrollWidth;

    private onThreePaneListener listener;


    private final static int ANIM_DURATION = 250;


    public void setListener(onThreePaneListener listener) {
        this.listener = listener;
    }

    public boolean isShowLeft() {
        return showLeft;
    }


    public ThreePaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    void initSelf() {
        setOrientation(LinearLayout.HORIZONTAL);
    }


    public void setVisibleLeft(boolean value) {
        if (left != null) {
            if (value) {
                left.setVisibility(View.VISIBLE);
            } else {
                left.setVisibility(View.GONE);
            }
        }
    }

    public void setVisibleRight(boolean value) {
        if (right != null) {
            if (value) {
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Assumes exactly three children in left, middle, right order; with fewer, getChildAt
        // returns null and resetWidget in onSizeChanged fails on the missing pane.
        left = getChildAt(0);
        middle = getChildAt(1);
        right = getChildAt(2);

        Log.i(TAG, "onFinishInflate");
    }


    public View getLeftView() {
        return left;
    }

    public View getMiddleView() {
        return middle;
    }

    public View getRightView() {
        return right;
    }

    /**
     * Returns true when back was consumed by reopening the left pane, and false when it was
     * already open so the caller can handle back itself.
     */
    public boolean onBackPressed() {
        boolean useBack = false;
        if (!showLeft) {
            showLeft();
            useBack = true;
        }
        return useBack;
    }

    public void hideLeft() {
        // The listener is told on every call, even when the pane is already hidden and nothing
        // animates.
        if (listener != null) {
            listener.onLeftViewShow(false);
        }
        if (showLeft) {
            showLeft = false;
            translateWidgets(scrollWidth * -1, ANIM_DURATION, left, middle, right);

            // ObjectAnimator finds setMiddleWidth through the property name "middleWidth", so
            // renaming that setter stops the middle pane from resizing while the panes slide.
            ObjectAnimator animation = ObjectAnimator.ofInt(this, "middleWidth", middleWidthOpen, middleWidthClose);
            animation.setDuration(ANIM_DURATION);
            animation.start();
        }
    }

    public void showLeft() {
        if (listener != null) {
            listener.onLeftViewShow(true);
        }
        if (!showLeft) {
            showLeft = true;
            translateWidgets(0, ANIM_DURATION, left, middle, right);

            ObjectAnimator animation = ObjectAnimator.ofInt(this, "middleWidth", middleWidthClose, middleWidthOpen);
            animation.setDuration(ANIM_DURATION);
            animation.start();
        }
    }

    /**
     * Target of the "middleWidth" animation; requestLayout is needed because changing the
     * LayoutParams width alone does not remeasure the child.
     */
    public void setMiddleWidth(int value) {
        middle.getLayoutParams().width = value;
        requestLayout();
    }


    //setting animation parametres of widget
    private void translateWidgets(int deltaX, long time, final View... views) {
        // translationX sets an absolute offset, not a delta, so passing 0 returns every pane to
        // its laid-out position. A hardware layer is used only while the animation runs and is
        // dropped in onAnimationEnd.
        for (final View v : views) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            v.animate().translationX(deltaX).setDuration(time).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
            });
        }
    }

    private void resetWidget(View v, int size) {
        // Zero weight makes LinearLayout use the fixed pixel width instead of sharing leftover
        // space among the panes.
        LayoutParams p = ((LayoutParams) v.getLayoutParams());
        p.width = size;
        p.weight = 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        // Only the left-pane flag is persisted; the widths are recomputed from the view size.
        ss.showLeft = showLeft;

        Log.i(TAG, "onSaveInstanceState");

        return ss;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example with density 2 and w = 2000: the left pane is 600 px, the open middle is 1400,
        // the closed middle is 600, the right pane is max(1400, 800) = 1400, and scrollWidth =
        // 1400 - (1400 - 600) = 600. When the left pane is hidden, the panes shift by -600 and the
        // middle shrinks to 600. The right pane then spans 600 to 2000 and fills the rest of the
        // view.
        float leftWidthPx = getResources().getDisplayMetrics().density * 300.0f;

        float rightSize = getResources().getDisplayMetrics().density * 400.0f;

        leftWidthOpen = (int) leftWidthPx;
        leftWidthClose = (int) leftWidthPx;

        middleWidthOpen = w - leftWidthOpen;
        middleWidthClose = (int) leftWidthPx;

        // The right pane matches the open middle width but is never narrower than 400 dp.
        rightWidthOpen = middleWidthOpen > rightSize ? middleWidthOpen : (int) rightSize;
        rightWidthClose = rightWidthOpen;

        scrollWidth = rightWidthClose - (middleWidthOpen - middleWidthClose);

        resetWidget(left, leftWidthOpen);
        resetWidget(middle, middleWidthOpen);
        resetWidget(right, rightWidthOpen);

        // A hidden state is reapplied with zero duration, so after a resize or restore the panes
        // jump into place instead of animating.
        if (!showLeft) {
            setMiddleWidth(middleWidthClose);
            translateWidgets(scrollWidth * -1, 0, left, middle, right);
        }

        if (listener != null) {
            listener.onLeftViewShow(showLeft);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Log.i(TAG, "onRestoreInstanceState START");
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Only the flag is restored here; the panes are repositioned the next time onSizeChanged
        // runs.
        showLeft = ss.showLeft;

        Log.i(TAG, "onRestoreInstanceState END");
    }


    private static class SavedState extends BaseSavedState {
        boolean showLeft;
        int leftWidth;
        int middleWidthNormal;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: leftWidth,
         * middleWidthNormal, then showLeft as 1 or 0.
         */
        private SavedState(Parcel in) {
            super(in);
            this.leftWidth = in.readInt();
            this.middleWidthNormal = in.readInt();
            this.showLeft = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.leftWidth);
            out.writeInt(this.middleWidthNormal);
            out.writeInt(showLeft ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Receives true when the left pane is shown and false when it is hidden; it is also called
     * after every size change with the current state.
     */
    public interface onThreePaneListener {
        void onLeftViewShow(boolean isShow);
    }
}
