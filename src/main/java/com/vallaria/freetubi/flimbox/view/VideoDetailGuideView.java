/*
 * Draws a guide overlay: a dark translucent mask plus one of two animated hints, chosen by type.
 * In the default mode, the first draw places a text image, a hand image and a target image around
 * the screen centre. It then starts an AnimatorSet whose listeners write handAniYY and
 * currentValue, from which every later frame is redrawn. In the double mode, each onDraw posts a
 * message to the handler, which steps the circle radii and alphas and invalidates again, forming a
 * redraw loop. Nothing is drawn until setDoDraw(true), and any touch hides the view.
 */
package com.vallaria.freetubi.flimbox.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.utils.ScreenUtil;
import com.vallaria.freetubi.flimbox.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailGuideView extends RelativeLayout {

    /**
     * onDraw compares type with == against these two values only, so any other type draws nothing
     * at all.
     */
    public static int GUIDE_SHOW_TYPE_DEFAULT = 0;//默认类型：手势动画引导
    public static int GUIDE_SHOW_TYPE_DOUBLE = 1;//圆圈闪烁引导

    private int type = GUIDE_SHOW_TYPE_DEFAULT;

    private Bitmap textBitmap;//底部文字
    private Bitmap targetBitmap;//目标位置
    private Bitmap handBitmap;//手动画位置
    /**
     * Gate for all drawing; it starts false, so the view stays blank until setDoDraw(true).
     */
    private boolean doDraw = false;

    public VideoDetailGuideView(Context context) {
        this(context, null);
    }

    public VideoDetailGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Setting a background, even a transparent one, gives this ViewGroup something to draw, so
        // its onDraw is called.
        setBackgroundColor(Color.TRANSPARENT);
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaintChange = new Paint();
            mPaintChange.setAntiAlias(true);
        }
        // Black with alpha 0xb2 (about 70% opaque) for the mask; the text bitmap is drawn with
        // this paint too, so it takes the same alpha.
        mPaint.setColor(Color.parseColor("#b2000000"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch event, starting with the first ACTION_DOWN, hides the overlay and stops the
        // hand animation. Returning true consumes the event, so children never receive it.
        setVisibility(GONE);
        setDoDraw(false);
        return true;
    }

    /**
     * Stretches to an exact dp size without keeping the aspect ratio. For example, a 100x50 bitmap
     * asked for 195x34 dp, with dip2px giving 390x68, gets scale factors 3.9 and 1.36.
     */
    private Bitmap setBitmapSize(Bitmap bitmap, int width, int height) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        float scaleWidth = (float) ScreenUtils.dip2px(width) / bmpWidth;
        float scaleHeight = (float) ScreenUtils.dip2px(height) / bmpHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    private Paint mPaint;

    private Paint mPaintChange;

    @Override
    protected void onDraw(Canvas canvas) {
        if (doDraw) {
            if (type == GUIDE_SHOW_TYPE_DEFAULT) {
                if (textBitmap == null) {
                    // textBitmap is loaded once and shared by both modes, so after it is set the
                    // other mode's drawable is never loaded.
                    textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.mbridge_reward_shape_order)).getBitmap();
                    textBitmap = setBitmapSize(textBitmap, 195, 34);
                }
                if (targetBitmap == null) {
                    targetBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.mbridge_reward_shape_mof_like_pressed)).getBitmap();
                }

                if (handBitmap == null) {
                    handBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.mbridge_reward_shape_mof_like_normal)).getBitmap();
                    handBitmap = setBitmapSize(handBitmap, 70, 70);
                }

                //半透明遮罩
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                // The mask uses the view's own size, while every image position below comes from
                // the screen size.
                canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);

                // A handAniYY of 0 means no animator value has arrived yet. On this frame the
                // positions are computed and the animation is started. For example, a 1080x1920
                // screen with a 210 px hand gives handX = 540 - 70 = 470 and handY = 960 - 210 =
                // 750.
                if (handAniYY == 0) {
                    drawTextBitmap(canvas);
                    //手  top x画布居中，y在画布居中上方 文字bitmap上方
                    handX = (ScreenUtil.getCurrentScreenWidth(getContext()) / 2) - (handBitmap.getWidth() / 3);
                    handY = (ScreenUtil.getCurrentScreenHeight(getContext()) / 2) - handBitmap.getHeight();
                    drawHandBitmap(canvas);
                    //实心 有边距
                    targetX = handX + ScreenUtil.dip2px(getContext(), 4);
                    targetY = handY + ScreenUtil.dip2px(getContext(), 4);
                    drawTargetBitmap(canvas);

                    startHandAnim();
                } else {
                    drawTextBitmap(canvas);
                    drawHandBitmap(canvas);
                    drawTargetBitmap(canvas);
                }
            } else if (type == GUIDE_SHOW_TYPE_DOUBLE) {
                //半透明遮罩
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);
                // The radii are set only when this branch loads textBitmap. For example, a width
                // of 120 with 7dp = 21 px gives radius 60, radiusMax 81, radiusBig 81 and
                // radiusBigMax 102.
                if (textBitmap == null) {
                    textBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.mbridge_reward_shape_mf_selector)).getBitmap();
                    radius = textBitmap.getWidth() / 2;
                    radiusBig = textBitmap.getWidth() / 2 + ScreenUtil.dip2px(getContext(), 7);
                    radiusBigMin = radiusBig;
                    radiusMax = radius + ScreenUtil.dip2px(getContext(), 7);
                    radiusBigMax = radiusBig + ScreenUtil.dip2px(getContext(), 7);
                }

                circleInnerXX = ScreenUtil.getCurrentScreenWidth(getContext()) / 2;
                circleInnerYY = ScreenUtil.getCurrentScreenHeight(getContext()) / 2;

                drawTextBitmap(canvas);
                // Both circles are centred radiusBigMax above the screen centre, so the big circle
                // at full size just reaches the centre line.
                canvas.drawCircle(circleInnerXX, circleInnerYY - radiusBigMax, radiusBig, initPaintBig(alphaIntBig));
                canvas.drawCircle(circleInnerXX, circleInnerYY - radiusBigMax, radius, initPaint(alphaInt));

                // pause briefly once fully faded before the next pulse step
                if (alphaInt <= 0) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessageDelayed(message, 800);
                } else {
                    // An immediate message makes the handler step the values and invalidate, which
                    // calls onDraw again, so the pulse runs every frame while doDraw is true.
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * A new Paint is built for each circle on each frame, carrying that frame's alpha.
     */
    private Paint initPaint(int alpha) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        return paint;
    }

    private Paint initPaintBig(int alpha) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(R.color.default_like_color));
        paint.setAlpha(alpha);
        return paint;
    }

    private int circleInnerXX;
    private int circleInnerYY;
    private int radius;
    private int radiusBig;
    private int radiusBigMin;

    private boolean radiusAdd = true;
    private boolean radiusBigAdd = true;

    private int radiusMax = 0;

    private int alphaInt = 255;
    private int alphaIntBig = 255;
    private boolean alphaIntAdd = false;

    private boolean alphaIntBigAdd = false;

    private int radiusBigMax = 0;

    /**
     * Each message steps both radii by 2 px and both alphas, then invalidates. The inner alpha
     * falls by 13 and needs 20 steps from 255 to 0 (the last step gives -5, clamped to 0). The
     * outer alpha falls by 10 and needs 26 steps.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (radiusAdd) {
                    radius = radius + 2;
                } else {
                    radius = radius - 2;
                }

                // Direction flips only after a bound is crossed, so a radius can pass its bound by
                // 1 px. For example, 80 + 2 = 82 is past radiusMax 81.
                if (radius >= radiusMax) {
                    radiusAdd = false;
                } else if (radius <= textBitmap.getWidth() / 2) {
                    radiusAdd = true;
                }


                if (radiusBigAdd) {
                    radiusBig = radiusBig + 2;
                } else {
                    radiusBig = radiusBig - 2;
                }

                if (radiusBig >= radiusBigMax) {
                    radiusBigAdd = false;
                } else if (radiusBig <= radiusBigMin) {
                    radiusBigAdd = true;
                }

                if (!alphaIntAdd) {
                    alphaInt = alphaInt - 13;
                } else {
                    alphaInt = alphaInt + 13;
                }

                // The alpha is clamped to 0..255 before use, and the direction is reversed at each
                // end.
                if (alphaInt <= 0) {
                    alphaInt = 0;
                    alphaIntAdd = true;
                } else if (alphaInt >= 255) {
                    alphaInt = 255;
                    alphaIntAdd = false;
                }

                if (!alphaIntBigAdd) {
                    alphaIntBig = alphaIntBig - 10;
                } else {
                    alphaIntBig = alphaIntBig + 10;
                }
                if (alphaIntBig <= 0) {
                    alphaIntBig = 0;
                    alphaIntBigAdd = true;
                } else if (alphaIntBig >= 255) {
                    alphaIntBig = 255;
                    alphaIntBigAdd = false;
                }

                Log.e("======", "======alpha444:" + alphaIntBig);
                // Leads back into onDraw, which posts the next message, so the loop runs while
                // doDraw and the double type hold.
                invalidate();
            }
        }
    };

    private int handX;
    private int handY;
    private int targetX;
    private int targetY;
    /**
     * Holds 0 until the first animator update; onDraw uses that 0 to tell the first frame from the
     * rest.
     */
    private float handAniYY = 0f;
    /**
     * Opacity factor from 1 down to 0, shared by the hand and the target through mPaintChange.
     */
    private float currentValue = 1;


    private void drawHandBitmap(Canvas canvas) {
        try {
            mPaintChange.setAlpha((int) (currentValue * 255));
            // Once the animation runs, the hand's top follows handAniYY instead of the fixed
            // handY.
            canvas.drawBitmap(handBitmap, handX, handAniYY == 0 ? handY : handAniYY, mPaintChange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawTargetBitmap(Canvas canvas) {
        try {
            mPaintChange.setAlpha((int) (currentValue * 255));
            // tempTop is how far the hand has risen. The whole target bitmap is stretched into a
            // rect of that height, ending at targetY. For example, with handY 750 and handAniYY
            // 500, the rect spans from targetY - 250 to targetY.
            int tempTop = (int) (handY - handAniYY);
            int padingTop = targetY - tempTop;
            Rect mSroRect = new Rect();
            mSroRect.left = 0;
            mSroRect.bottom = targetBitmap.getHeight();
            mSroRect.right = targetBitmap.getWidth();
            Rect mDesRect = new Rect();
            mDesRect.left = targetX;
            mDesRect.top = padingTop;
            mDesRect.bottom = targetY;
            mDesRect.right = targetX + targetBitmap.getWidth();
            canvas.drawBitmap(targetBitmap, mSroRect, mDesRect, mPaintChange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawTextBitmap(Canvas canvas) {
        try {
            // The text is centred horizontally, and its top sits one text height plus 10dp below
            // the screen centre. For example, a 1080x1920 screen with 585x102 text and 10dp = 30
            // px gives (248, 1092).
            canvas.drawBitmap(textBitmap,
                    (ScreenUtil.getCurrentScreenWidth(getContext()) / 2) - textBitmap.getWidth() / 2,
                    (ScreenUtil.getCurrentScreenHeight(getContext()) / 2) + textBitmap.getHeight() + ScreenUtil.dip2px(getContext(), 10)
                    , mPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Kept so that setDoDraw(false) can cancel the running hand animation.
     */
    AnimatorSet set;


    public void startHandAnim() {
        try {
            set = new AnimatorSet();
            ValueAnimator handTranYAnim = getHandTranYAnim();
            ValueAnimator alphaAnim = new ValueAnimator();//透明度
            alphaAnim.setFloatValues(1f, 0f);
            alphaAnim.setDuration(1500);
            alphaAnim.addUpdateListener(animation -> {
                currentValue = (float) animation.getAnimatedValue();
                invalidate();
            });

            // Both animators repeat forever from the start, so the hand keeps rising and fading
            // every 1500 ms until the set is cancelled.
            handTranYAnim.setRepeatCount(ValueAnimator.INFINITE);
            handTranYAnim.setRepeatMode(ValueAnimator.RESTART);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setRepeatMode(ValueAnimator.RESTART);

            List<Animator> animators = new ArrayList<>();
            animators.add(handTranYAnim);
            animators.add(alphaAnim);

            set.playTogether(animators);
            set.setDuration(1500);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ValueAnimator getHandTranYAnim() {
        ValueAnimator valueAnimator = new ValueAnimator();
        // The hand moves 500 px upward from handY over each 1500 ms cycle.
        valueAnimator.setFloatValues(handY, handY - 500);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(animation -> handAniYY = (float) animation.getAnimatedValue());
        return valueAnimator;
    }

    public void setType(int type) {
        this.type = type;
        if (type == GUIDE_SHOW_TYPE_DOUBLE) {
            // The hide is posted on the same handler that drives the pulse loop. Once the view is
            // gone and no longer drawn, no further pulse messages are posted.
            handler.postDelayed(() -> setVisibility(GONE), 5000);
        }
        invalidate();
    }

    /**
     * Turning drawing off cancels only the hand animation. The pulse loop stops on its own,
     * because its next invalidate reaches an onDraw that posts no new message.
     */
    public void setDoDraw(boolean doDraw) {
        this.doDraw = doDraw;
        if (!doDraw && set != null) {
            set.cancel();
        }
    }
}
