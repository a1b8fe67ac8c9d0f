package com.vallaria.freetubi.flimbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

/**
 * Draws a verification code for the user to read and type back: each character slightly turned
 * and shifted, over a few crossing lines. invalidateCheckCode draws it afresh.
 */
public class CheckView extends View {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private String mCheckCode = "";
    private long mSeed;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        mTextPaint.setFakeBoldText(true);
        mLinePaint.setStrokeWidth(2);
    }

    public String getCheckCode() {
        return mCheckCode;
    }

    public void setCheckCode(String checkCode) {
        mCheckCode = checkCode == null ? "" : checkCode;
    }

    public void invalidateCheckCode() {
        mSeed = mRandom.nextLong();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mTextPaint.getTextSize() * Math.max(4, mCheckCode.length())) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mTextPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Random random = new Random(mSeed);
        int width = getWidth(), height = getHeight();
        canvas.drawColor(Color.rgb(236, 236, 236));
        for (int i = 0; i < 4; i++) {
            mLinePaint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1), random.nextInt(width + 1), random.nextInt(height + 1), mLinePaint);
        }
        int count = mCheckCode.length();
        if (count == 0) return;
        float step = (float) width / (count + 1);
        for (int i = 0; i < count; i++) {
            float x = step * (i + 1) - mTextPaint.getTextSize() / 3;
            float y = height / 2f + mTextPaint.getTextSize() / 3 + random.nextInt(9) - 4;
            mTextPaint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.save();
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(mCheckCode.charAt(i)), x, y, mTextPaint);
            canvas.restore();
        }
    }
}
