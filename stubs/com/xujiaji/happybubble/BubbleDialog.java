/*
 * Small working replacement for the HappyBubble library's BubbleDialog, which no registry here
 * serves: a dialog that shows its content as a popup beside the clicked view, on the given side.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private final FrameLayout mContent;
    private Position mPosition = Position.TOP;
    private View mClickedView;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new FrameLayout(context);
        setContentView(mContent);
    }

    public BubbleDialog setPosition(Position position) {
        mPosition = position;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public void addContentView(View view) {
        mContent.addView(view);
    }

    @Override
    public void show() {
        if (mClickedView != null) {
            int[] at = new int[2];
            mClickedView.getLocationOnScreen(at);
            mContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = at[0];
            params.y = at[1];
            // This stub draws no bubble or arrow and lines the popup up with the clicked view's
            // corner, shifted past one side; HappyBubble's dialog draws a bubble whose arrow
            // points at that view.
            switch (mPosition) {
                case LEFT:
                    params.x -= mContent.getMeasuredWidth();
                    break;
                case TOP:
                    params.y -= mContent.getMeasuredHeight();
                    break;
                case RIGHT:
                    params.x += mClickedView.getWidth();
                    break;
                case BOTTOM:
                    params.y += mClickedView.getHeight();
                    break;
            }
            getWindow().setAttributes(params);
        }
        super.show();
    }
}
