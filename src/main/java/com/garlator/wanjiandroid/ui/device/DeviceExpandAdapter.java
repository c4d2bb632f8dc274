/*
 * Feeds an expandable list from DeviceInfo groups, each with a title and a list of item titles. A
 * row's value is looked up by its title: values() maps the localized string of each title resource
 * to its DeviceConstans field, and getChildView shows map.get(title) under the title. Item titles
 * therefore must equal those resource strings exactly. A title with no entry shows an empty second
 * line. The groups list is kept by reference, so changes to it show only after a data-set-changed
 * notification.
 */
package com.garlator.wanjiandroid.ui.device;

import android.content.Context;
import android.hardware.Sensor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device list: a DeviceGroupView_ per group, and per item its title and the value that
 * DeviceMainActivity stored for it in DeviceConstans (read each time the row is shown).
 */
public class DeviceExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Sensor item titles and the sensor type each stands for.
     */
    private static final int[][] SENSORS = {
            {R.string.device_sensor_orientation, Sensor.TYPE_ORIENTATION},
            {R.string.device_sensor_gravity, Sensor.TYPE_GRAVITY},
            {R.string.device_sensor_accelerometer, Sensor.TYPE_ACCELEROMETER},
            {R.string.device_sensor_light, Sensor.TYPE_LIGHT},
            {R.string.device_sensor_magnetic_field, Sensor.TYPE_MAGNETIC_FIELD},
            {R.string.device_sensor_proximity, Sensor.TYPE_PROXIMITY},
            {R.string.device_sensor_gyroscope, Sensor.TYPE_GYROSCOPE},
            {R.string.device_sensor_pressure, Sensor.TYPE_PRESSURE},
            {R.string.device_sensor_temperature, Sensor.TYPE_AMBIENT_TEMPERATURE},
            {R.string.device_sensor_humidity, Sensor.TYPE_RELATIVE_HUMIDITY},
            {R.string.device_sensor_linear_acceleration, Sensor.TYPE_LINEAR_ACCELERATION},
            {R.string.device_sensor_rotation_vector, Sensor.TYPE_ROTATION_VECTOR},
    };

    private final Context context;
    /**
     * Kept as passed, not copied.
     */
    private final List<DeviceInfo> groups;

    public DeviceExpandAdapter(Context context, List<DeviceInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group needs a non-null items list, or counting its children throws.
        return groups.get(groupPosition).items.size();
    }

    @Override
    public DeviceInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child's position, so ids repeat across groups; hasStableIds returning
        // false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a DeviceGroupView; any other view is replaced
        // by a new one from DeviceGroupView_.create.
        DeviceGroupView view = convertView instanceof DeviceGroupView
                ? (DeviceGroupView) convertView : DeviceGroupView_.create(context);
        view.nameView.setText(getGroup(groupPosition).title);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // A recycled row must come from simple_list_item_2, since the next lines look up text1 and
        // text2 in it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        String title = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(values().get(title));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows cannot be selected, so tapping an item does nothing.
        return false;
    }

    /**
     * Item title to its current value.
     */
    private Map<String, String> values() {
        // A new map on each call, holding one entry per distinct title string.
        Map<String, String> values = new HashMap<>();
        put(values, R.string.device_model, DeviceConstans.systemInfo);
        put(values, R.string.device_os, DeviceConstans.osInfo);
        // Both device_screen and device_screen_inches map to screenInches, and device_battery and
        // device_battery_level both map to batteryLevel.
        put(values, R.string.device_screen, DeviceConstans.screenInches);
        put(values, R.string.device_battery, DeviceConstans.batteryLevel);
        put(values, R.string.device_screen_resolution, DeviceConstans.screenResolution);
        put(values, R.string.device_screen_inches, DeviceConstans.screenInches);
        put(values, R.string.device_screen_dpi, DeviceConstans.screenDpi);
        put(values, R.string.device_screen_multitouch, DeviceConstans.screenFeature);
        put(values, R.string.device_cpu_name, DeviceConstans.cpuName);
        put(values, R.string.device_cpu_cores, DeviceConstans.cpuCores);
        // Minimum goes first and maximum second into device_cpu_frequency_value; the string is
        // built on every call, even before the CPU has been read.
        put(values, R.string.device_cpu_frequency, context.getString(R.string.device_cpu_frequency_value,
                DeviceConstans.cpuMinFrequency, DeviceConstans.cpuMaxFrequency));
        put(values, R.string.device_cpu_bogomips, DeviceConstans.cpuBogoMips);
        put(values, R.string.device_memory_total, DeviceConstans.memoryTotal);
        put(values, R.string.device_memory_available, DeviceConstans.memoryAvailable);
        put(values, R.string.device_system_total, DeviceConstans.systemTotal);
        put(values, R.string.device_system_available, DeviceConstans.systemAvailable);
        put(values, R.string.device_internal_total, DeviceConstans.internalTotal);
        put(values, R.string.device_internal_available, DeviceConstans.internalAvailable);
        put(values, R.string.device_camera_front, DeviceConstans.frontCamera);
        put(values, R.string.device_camera_back, DeviceConstans.backCamera);
        put(values, R.string.device_battery_level, DeviceConstans.batteryLevel);
        put(values, R.string.device_battery_temperature, DeviceConstans.batteryTemperature);
        put(values, R.string.device_battery_voltage, DeviceConstans.batteryVoltage);
        put(values, R.string.device_battery_technology, DeviceConstans.batteryTechnology);
        put(values, R.string.device_sdcard_state, DeviceConstans.sdcardState);
        put(values, R.string.device_sdcard_total, DeviceConstans.externalTotal);
        put(values, R.string.device_sdcard_available, DeviceConstans.externalAvailable);
        put(values, R.string.device_network_type, DeviceConstans.networkType);
        put(values, R.string.device_nfc, DeviceConstans.nfcSupport);
        for (int[] sensor : SENSORS) {
            // Unboxing throws NullPointerException when sensors is still null or lacks this type,
            // and that breaks every child row, not only the sensor ones.
            boolean present = DeviceConstans.sensors.get(sensor[1]);
            // Each sensor item shows the yes or the no string, according to the stored flag.
            put(values, sensor[0], context.getString(present ? R.string.device_yes : R.string.device_no));
        }
        return values;
    }

    private void put(Map<String, String> values, int titleId, String value) {
        // Keys are the localized texts, so two resources with the same text share one key and the
        // later put wins.
        values.put(context.getString(titleId), value);
    }
}
