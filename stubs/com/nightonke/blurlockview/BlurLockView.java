// Stand-in for BlurLockView, which no registry serves: a PIN pad over a blurred copy of another view; it reports each digit and, once as many digits as the password has are in, whether they match.
package com.nightonke.blurlockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlurLockView extends FrameLayout {
    private final TextView mTitle;
    private final TextView mDots;
    private final GridLayout mKeypad;
    private final List<TextView> mTexts = new ArrayList<>();
    private final StringBuilder mInput = new StringBuilder();
    private final Paint mBlurPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private String mCorrectPassword = "";
    private OnPasswordInputListener mListener;
    private View mBlurredView;
    private int mBlurRadius = 1;
    private TextView mLeftButton, mRightButton;

    public BlurLockView(Context context) {
        this(context, null);
    }

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTitle = text(18);
        column.addView(mTitle);
        mDots = text(24);
        column.addView(mDots);
        mKeypad = new GridLayout(context);
        mKeypad.setColumnCount(3);
        column.addView(mKeypad);
        setType(Password.NUMBER, false);
        updateDots();
    }

    private TextView text(int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        mTexts.add(view);
        return view;
    }

    public void setCorrectPassword(String password) {
        mCorrectPassword = password == null ? "" : password;
        mInput.setLength(0);
        updateDots();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The left key clears the input; with an empty label it is not shown. */
    public void setLeftButton(String label) {
        mLeftButton.setText(label);
        mLeftButton.setVisibility(label == null || label.isEmpty() ? INVISIBLE : VISIBLE);
    }

    /** The right key deletes the last digit. */
    public void setRightButton(String label) {
        mRightButton.setText(label);
    }

    public void setTypeface(Typeface typeface) {
        for (TextView view : mTexts) view.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        for (TextView view : mTexts) view.setTextColor(color);
    }

    /** Lays out the digit keys, in shuffled order when randomKeys is true. */
    public void setType(Password type, boolean randomKeys) {
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) digits.add(String.valueOf(i));
        digits.add("0");
        if (randomKeys) Collections.shuffle(digits);
        CharSequence left = mLeftButton == null ? "" : mLeftButton.getText();
        CharSequence right = mRightButton == null ? "" : mRightButton.getText();
        for (int i = mKeypad.getChildCount() - 1; i >= 0; i--) mTexts.remove(mKeypad.getChildAt(i));
        mKeypad.removeAllViews();
        for (int i = 0; i < 9; i++) addKey(digits.get(i), this::onDigit);
        mLeftButton = addKey(left, v -> {
            mInput.setLength(0);
            updateDots();
        });
        mLeftButton.setVisibility(left.length() == 0 ? INVISIBLE : VISIBLE);
        addKey(digits.get(9), this::onDigit);
        mRightButton = addKey(right, v -> {
            if (mInput.length() > 0) mInput.setLength(mInput.length() - 1);
            updateDots();
        });
        if (!mTexts.isEmpty()) {
            setTextColor(mTitle.getCurrentTextColor());
            setTypeface(mTitle.getTypeface());
        }
    }

    private TextView addKey(CharSequence label, OnClickListener onClick) {
        TextView key = text(24);
        key.setText(label);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()));
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        lp.height = size;
        key.setClickable(true);
        key.setOnClickListener(onClick);
        mKeypad.addView(key, lp);
        return key;
    }

    private void onDigit(View key) {
        mInput.append(((TextView) key).getText());
        String input = mInput.toString();
        updateDots();
        if (mListener != null) mListener.input(input);
        if (input.length() >= Math.max(1, mCorrectPassword.length())) {
            mInput.setLength(0);
            updateDots();
            if (mListener == null) return;
            if (input.equals(mCorrectPassword)) mListener.correct(input);
            else mListener.incorrect(input);
        }
    }

    private void updateDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < Math.max(1, mCorrectPassword.length()); i++) {
            if (i > 0) dots.append(' ');
            dots.append(i < mInput.length() ? '\u25CF' : '\u25CB');
        }
        mDots.setText(dots);
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        mListener = listener;
    }

    public void setBlurredView(View view) {
        mBlurredView = view;
        invalidate();
    }

    /** Larger radii blur more: the view is drawn at 1/radius scale and stretched back. */
    public void setBlurRadius(int radius) {
        mBlurRadius = Math.max(1, radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null || mBlurredView.getWidth() == 0 || mBlurredView.getHeight() == 0) return;
        // The library blurs the view behind it with a Gaussian blur. This stub only shrinks that
        // view by the radius and stretches it back with bitmap filtering, so a larger radius gives
        // a coarser picture rather than a true blur.
        int w = Math.max(1, mBlurredView.getWidth() / mBlurRadius);
        int h = Math.max(1, mBlurredView.getHeight() / mBlurRadius);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale((float) w / mBlurredView.getWidth(), (float) h / mBlurredView.getHeight());
        mBlurredView.draw(smallCanvas);
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), mBlurPaint);
        small.recycle();
    }

    /** Fades the view out over duration ms, then removes it from the layout. */
    public void hide(int duration, Directions.HideType hideType, Eases.EaseType easeType) {
        animate().alpha(0f).setDuration(duration).setInterpolator(easeType).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        }).start();
    }

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }
}
