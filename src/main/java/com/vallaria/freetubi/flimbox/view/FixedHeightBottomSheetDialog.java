package com.vallaria.freetubi.flimbox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet of a fixed height in pixels, opened fully expanded.
 */
public class FixedHeightBottomSheetDialog extends BottomSheetDialog {
    private final int mHeight;

    public FixedHeightBottomSheetDialog(@NonNull Context context, int height) {
        super(context);
        mHeight = height;
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = mHeight;
            sheet.setLayoutParams(params);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setPeekHeight(mHeight);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
