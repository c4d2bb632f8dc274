/*
 * Tappable home-screen button that shows a title and an icon taken from its XML attributes and
 * opens the screen chosen by its own view id. The two-argument constructor reads the attributes.
 * After the child views are bound, initViews puts the title and icon on screen and makes the view
 * its own click listener.
 */
package com.garlator.wanjiandroid.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.ui.battery.BatteryManageActivity_;
import com.garlator.wanjiandroid.ui.device.DeviceMainActivity_;
import com.garlator.wanjiandroid.ui.network.NetworkSpeedActivity_;
import com.garlator.wanjiandroid.ui.traffic.TrafficMainActivity_;
import com.garlator.wanjiandroid.ui.traffic.TrafficTotalSettingActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.vw_main_btn)
public class MainBtnView extends LinearLayout implements View.OnClickListener {


    /**
     * Kept from the constructor and cast to Activity in onClick, so the button has to be created
     * with an Activity context.
     */
    private Context context;


    private CharSequence title;
    private int iconResId;

    @ViewById(R.id.iconView)
    ImageView iconView;

    @ViewById(R.id.titleView)
    TextView titleView;


    /**
     * With this constructor no attributes are read, so title stays null and iconResId stays 0.
     */
    public MainBtnView(Context context) {
        super(context);
        this.context = context;
    }


    public MainBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The icon falls back to main_btn_default_icon when the attribute is absent, while the
        // title is null in that case; recycle returns the TypedArray once both values are read.
        TypedArray array = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.MainBtnView, 0, 0);
        title = array.getText(R.styleable.MainBtnView_mainBtnTitle);
        iconResId = array.getResourceId(R.styleable.MainBtnView_mainBtnIcon, R.drawable.main_btn_default_icon);
        array.recycle();
    }

    @AfterViews
    final void initViews(){
        titleView.setText(title);
        iconView.setImageResource(iconResId);


        // The view listens to its own clicks, so onClick always receives this view and its id
        // picks the branch.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id comes from the layout that places this button; an id not listed here does
        // nothing.
        switch (v.getId()){
            case R.id.mainBtnView:
                ActivityHelper.startActivityWithTransition((Activity)context,NetworkSpeedActivity_.intent(context).get());
                UmengHelper.onEvent(context,"wjzs_bottom_network");
                break;
            case R.id.mainBtnDevice:
                UmengHelper.onEvent(context,"wjzs_bottom_device");
                ActivityHelper.startActivityWithTransition((Activity)context,DeviceMainActivity_.intent(context).get());
                break;
            case R.id.mainBtnBattery:
                ActivityHelper.startActivityWithTransition((Activity)context,BatteryManageActivity_.intent(context).get());
                UmengHelper.onEvent(context,"wjzs_bottom_battery");
                break;
            case R.id.mainBtnFlow:
                UmengHelper.onEvent(context,"wjzs_bottom_flow");

                // The flag is read from preferences on every click: true opens the traffic main
                // screen, and false opens the total-setting screen.
                Boolean trafficMonitorEnabled = new OtherPref_(context).trafficMonitorEnabled().get();
                if(trafficMonitorEnabled){
                    ActivityHelper.startActivityWithTransition((Activity)context,TrafficMainActivity_.intent(context).get());
                }else{
                    ActivityHelper.startActivityWithTransition((Activity)context,TrafficTotalSettingActivity_.intent(context).get());
                }
                break;
        }
    }
}
