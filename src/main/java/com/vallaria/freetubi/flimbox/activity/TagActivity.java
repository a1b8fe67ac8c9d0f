/*
 * Hosts a TagFragment for the tag name passed in the intent extra "PARAMETER_MORE_HEAD", and feeds
 * accelerometer events to the Jzvd player's auto-fullscreen listener. initView must run before
 * initData because it reads the tag name that initData hands to the fragment. The sensor listener
 * is registered in onResume and removed in onPause, so it receives events only while the activity
 * is resumed.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.fragment.TagFragment;

public class TagActivity extends BaseActivity {

    private Fragment mTagFragment;
    private String tagName = "";

    Jzvd.JZAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;


    /**
     * Uses the same extra key that initView reads; a null tagName is stored as a null extra and
     * then replaces the field's empty-string default.
     */
    public static void startMe(Context context, String tagName) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra("PARAMETER_MORE_HEAD", tagName);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_title_bg)
                .init();
    }

    @Override
    protected void initView() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        tagName = getIntent().getStringExtra("PARAMETER_MORE_HEAD");
    }

    @Override
    protected void initData() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A fragment already in the container is reused, so a recreated activity does not add a
        // second copy on top of the one the fragment manager restored.
        mTagFragment = supportFragmentManager.findFragmentById(R.id.fl_more_list_content);
        if (mTagFragment == null) {
            mTagFragment = TagFragment.newInstance(tagName);
            supportFragmentManager.beginTransaction().add(R.id.fl_more_list_content, mTagFragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_tag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the back press, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
