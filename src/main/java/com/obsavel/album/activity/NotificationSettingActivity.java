/*
 * A settings screen with a back row and two switches for the version push and moment push options.
 * Each switch starts from the value in PreferenceHelper and writes every change back to it at
 * once.
 */
package com.obsavel.album.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.obsavel.videoeditor.activity.BaseActivity;
import com.obsavel.videoeditor.tool.PreferenceHelper;
import com.obsavel.videoeditorprofree.R;

public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    
    
    private RelativeLayout backLayout;
    private TextView titleView;
    private SwitchButton versionPushSwitch;
    private SwitchButton momentPushSwitch;
    
    /**
     * Kept so the anonymous switch listeners can pass the activity to PreferenceHelper, since
     * "this" inside them is the listener.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        
        context = this;
        
        initViews();
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        findViewById(R.id.iv_back_arrow).setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getText(R.string.setting_notification));
        
        versionPushSwitch = (SwitchButton) findViewById(R.id.bt_setting_version_push_switch);
        // The stored value is applied before the listener is attached, so setting the starting
        // state does not write it back.
        versionPushSwitch.setChecked(PreferenceHelper.isVersionPushOn(this));
        versionPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.setVersionPushOn(context, isChecked);
            }
        });
        momentPushSwitch = (SwitchButton) findViewById(R.id.bt_setting_moment_push_switch);
        momentPushSwitch.setChecked(PreferenceHelper.isMomentPushOn(this));
        momentPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.setMomentPushOn(context, isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, and a click on it closes the screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
