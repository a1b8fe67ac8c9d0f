/*
 * Lays out a fixed-height horizontal bar with a centered title and up to two text or image buttons
 * on each side. Buttons live in mViews at their TopType ordinal; the constructor and setType fill
 * a slot, then updateChildView attaches any slot view not yet a child. onMeasure, which demands an
 * exact height, sizes buttons to the bar height and gives the title the width left after reserving
 * twice the wider side, and onLayout places left buttons, the centered title, then right buttons.
 * Clicks on attached buttons reach the listener with their slot's type.
 */
package com.vallaria.freetubi.flimbox.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;

/**
 * 公共Top栏，
 * Top自由配置
 */
public class TopTitleBar extends LinearLayout implements View.OnClickListener {


    /**
     * 只保留 两个左边按钮 一个标题 两个右边按钮
     */
    public static enum TopType {
        /**
         * Ordinals index mViews: 0 and 1 sit left of the title, 3 and 4 right of it, and onMeasure
         * and onLayout split the slots at length / 2, which is 2.
         */
        LEFT_BTN1,
        LEFT_BTN2,
        TITLE,
        RIGHT_BTN1,
        RIGHT_BTN2
    }

    public static interface OnTopClickListener {
        void onTopClick(TopType type, View v);
    }

    private final View[] mViews = new View[TopType.values().length];
    private final TextView mTitle;
    /**
     * Pixel sizes from attributes 0 and 5, both defaulting to 20: the icon area inside image
     * buttons and the text size of new text buttons.
     */
    private final int nIconSize;
    private final int nTextSize;

    private OnTopClickListener mListener;

    public TopTitleBar(Context context) {
        this(context, null);
    }

    public TopTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        setOrientation(HORIZONTAL);

        mTitle = new MarqueeTextView(context, attrs, defStyle);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setBackgroundDrawable(null);

        LayoutParams params;
        params = new LayoutParams(0, -1, 3);
        addView(mTitle, params);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopTitleBar);

        nIconSize = a.getDimensionPixelSize(0, 20);
        nTextSize = a.getDimensionPixelSize(5, 20);

        // Title定制
        mTitle.setText(a.getString(6));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(8, 25));
        ColorStateList tcsl = a.getColorStateList(7);
        mTitle.setTextColor(tcsl == null ? ColorStateList.valueOf(0xffffffff) : tcsl);


        // Added in slot order; with all four set, updateChildView yields the children L1, L2,
        // title, R1, R2.
        addType(context, TopType.LEFT_BTN1, a, 1);
        addType(context, TopType.LEFT_BTN2, a, 2);
        addType(context, TopType.RIGHT_BTN1, a, 3);
        addType(context, TopType.RIGHT_BTN2, a, 4);

    }

    /**
     * Attaches each slot view that is set but not yet a child and wires its clicks to onClick.
     * Child order affects only drawing and touch order, since onLayout positions views by slot;
     * titleIndex and childCount are read once, before any insert in this call.
     */
    private final void updateChildView(Context context) {

        int titleIndex = indexOfChild(mTitle);
        final int childCount = getChildCount();

        for (int i = 0, len = mViews.length; i < len; i++) {

            View v = mViews[i];

            if (v == null || v.getParent() == this) {
                continue;
            }

            int index  = 0;//必须赋初始值, lint 无法感受到后面的switch(i)中一定有一个值符合条件
            switch (i) {
                case 0: {
                    index = 0;
                    break;
                }
                case 1: {
                    index = titleIndex * i;
                    break;
                }
                // continue here moves to the next slot rather than out of the switch, so a view
                // set in the title slot is never attached.
                case 2: {
                    // 标题位置不添加
                    continue;
                }
                case 3: {
                    index = titleIndex + i - 2;
                    break;
                }
                case 4: {
                    // Simplifies to titleIndex + childCount - 2: with L1, L2, title and R1
                    // attached (2 and 4) it is 4, the end; with only the title (0 and 1) it is -1,
                    // which addView also treats as the end.
                    index = titleIndex + i - 2 - (i - childCount);
                    break;
                }

            }

            v.setClickable(true);
            v.setFocusable(true);
            v.setOnClickListener(this);
            addView(v, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Puts text in slot t, reusing its TextView or creating one; the old view is always detached,
     * so updateChildView re-inserts it, and a non-text view is discarded.
     */
    public void setType(Context context, TopType t, CharSequence text) {

        View v = mViews[t.ordinal()];

        if (v != null) {
            removeViewInLayout(v);
            if (!(v instanceof TextView)) {
                v = null;
                mViews[t.ordinal()] = null;
            }
        }
        if (v == null) {
            TextView tv = new TextView(context);
            v = tv;
            // New text buttons are white, single-line, centered, sized by nTextSize and described
            // by the enum name.
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextSize);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setContentDescription(t.toString());
            tv.setBackgroundColor(0xff88aa88);
        }

        ((TextView) v).setText(text);

        mViews[t.ordinal()] = v;

        updateChildView(context);
    }

    /**
     * Puts a drawable in slot t; an ImageView already there stays attached and is updated in
     * place, any other view is detached and replaced. drawable must not be null.
     */
    public void setType(Context context, TopType t, Drawable drawable) {

        View v = null;

        if (mViews[t.ordinal()] != null) {
            v = mViews[t.ordinal()];

            if (!(v instanceof ImageView)) {
                removeViewInLayout(v);
                v = null;
                mViews[t.ordinal()] = null;
            }
        }
        if (v == null) {
            v = new ImageView(context);
            v.setContentDescription(t.toString());
        }

        drawable.setBounds(0, 0, 10, 10);
        ImageView iv = (ImageView) v;
        iv.setImageDrawable(drawable);
        iv.setAdjustViewBounds(true);
        v.setPadding(50, 50, 50, 50);

        mViews[t.ordinal()] = v;

        updateChildView(context);
    }

    /**
     * Fills slot t from attribute index rel. A literal string has resourceId 0 and becomes text; a
     * reference keeps its resourceId, whose resource type name picks drawable or text. Non-string
     * values, such as plain colors, leave the slot empty.
     */
    private void addType(Context context, TopType t, TypedArray a, int rel) {

        TypedValue v = new TypedValue();
        String textValue = null;
        Drawable drawable = null;

        if (a.getValue(rel, v) && TypedValue.TYPE_STRING == v.type) {

            if (v.resourceId == 0) {
                textValue = a.getString(rel);
            } else {
                String typeName = context.getResources().getResourceTypeName(v.resourceId);
                if ("drawable".equals(typeName)) {
                    drawable = a.getDrawable(rel);
                } else {
                    textValue = a.getString(rel);
                }
            }
        }

        if (textValue != null) {
            setType(context, t, textValue);
        } else if (drawable != null) {
            setType(context, t, drawable);
        }
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against every slot and reports the matching TopType; with no
        // listener, clicks are ignored.
        OnTopClickListener l = mListener;
        if (l != null) {
            for (int i = 0, len = mViews.length; i < len; ++i) {
                if (mViews[i] == v) {
                    l.onTopClick(TopType.values()[i], v);
                }
            }
        }
    }

    public void setTopBarListener(OnTopClickListener l) {
        mListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an exact height is accepted; wrap_content or unspecified heights throw.
        if (mode != MeasureSpec.EXACTLY) {
            throw new RuntimeException("顶部请指定固定高度");
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        int maxHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        //左右2个按钮的max宽度
        int leftMaxWidth = 0;
        int rightMaxWidth = 0;

        int mid = mViews.length / 2;
        for (int i = 0; i < mViews.length; i++) {
            View v = mViews[i];

            if (v == null || v == mTitle) {
                continue;
            }

            if (v instanceof ImageView) {
                // Image buttons become maxHeight squares whose equal padding leaves nIconSize for
                // the icon: maxHeight 120 and nIconSize 48 give padding 36.
                int padding = (maxHeight - nIconSize) / 2;
                v.setPadding(padding, padding, padding, padding);
                v.measure(MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));

            } else if (v instanceof TextView) {
                // 15 dp on every side. Width is at most the bar's own width, and height at most
                // the content height.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        15, getResources().getDisplayMetrics());
                v.setPadding(padding, padding, padding, padding);
                v.measure(getChildMeasureSpec(widthMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT),
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }

            if (i < mid ) {
                leftMaxWidth += v.getMeasuredWidth();
            } else {
                rightMaxWidth += v.getMeasuredWidth();
            }
        }

        // Reserving twice the wider side keeps the title centered without overlapping buttons:
        // width 1080, no padding, left 120 and right 240 give 1080 - 480 = 600.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - Math.max(leftMaxWidth, rightMaxWidth) * 2;
        mTitle.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));

    }

    /**
     * Places children by slot rather than by child order; each button is centered vertically in
     * the content area.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int x, y, width, height;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int contentWidth = r - l - paddingLeft - getPaddingRight();
        int contentHeight = b - t - paddingTop - getPaddingBottom();

        x = paddingLeft;
        View v;

        // 左边从左到右
        int mid = mViews.length / 2;
        for (int i = 0; i < mid; i++) {
            v = mViews[i];
            if(v != null) {
                width = v.getMeasuredWidth();
                height = v.getMeasuredHeight();

                y = (contentHeight - height) / 2 + paddingTop;
                v.layout(x, y, x + width, y + height);
                x += width;

            }
        }
        // 标题居中
        x = paddingLeft + (contentWidth - mTitle.getMeasuredWidth()) / 2;
        // x centers the title horizontally (contentWidth 1080 and title width 600 give paddingLeft
        // + 240), and y centers it vertically the same way.
        y = (contentHeight - mTitle.getMeasuredHeight()) / 2 + paddingTop;
        mTitle.layout(x, y, x + mTitle.getMeasuredWidth(), y + getMeasuredHeight());

        // 右边从左到右
        x += mTitle.getMeasuredWidth();

        // Right buttons start at the title's right edge, inside the space reserved in onMeasure;
        // starting at mid + 1 skips the title slot.
        for (int i = mid + 1; i < mViews.length; i++) {
            v = mViews[i];
            if (v != null) {
                width = v.getMeasuredWidth();
                height = v.getMeasuredHeight();

                y = (contentHeight - height) / 2 + paddingTop;
                v.layout(x, y, x + width, y + height);
                x += width;
            }
        }
    }
}
