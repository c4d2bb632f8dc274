package com.garlator.wanjiandroid.ui.device;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A group row of the device list: a guide bar and the group's title. DeviceGroupView_ inflates and
 * binds it.
 */
@EViewGroup(R.layout.devices_group_item)
public class DeviceGroupView extends LinearLayout {

    @ViewById(R.id.device_group_root_guide)
    TextView guideView;

    @ViewById(R.id.device_gruop_root_name)
    TextView nameView;

    public DeviceGroupView(Context context) {
        super(context);
    }
}
