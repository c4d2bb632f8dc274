/*
 * Shows device details as an expandable list of ten titled groups. loadDeviceData runs off the
 * main thread: it fills groups with titles and row labels, then measures screen, cameras, storage,
 * memory, CPU, sensors, battery, NFC and network, and stores formatted strings in static
 * DeviceConstans fields. It ends by calling showDeviceList, which hides the progress bar, attaches
 * a DeviceExpandAdapter over groups and expands every group. On Android M and later,
 * showDeviceList also asks for camera permission when it is missing, and a grant reloads camera
 * data and refreshes the adapter. osHelper and networkHelper must be injected in onCreate before
 * loading starts.
 */
package com.garlator.wanjiandroid.ui.device;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.DeviceUtils;
import com.garlator.wanjiandroid.base.NetworkHelper;
import com.garlator.wanjiandroid.base.OSHelper;
import com.garlator.wanjiandroid.components.stat.UmAgent;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 设备信息
 */
@EActivity(R.layout.activity_device_main)
public class DeviceMainActivity extends BaseActivity {
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the camera permission
     * request.
     */
    public final static int cameraRequestCode = 100;

    @ViewById(R.id.deviceListProgress)
    ProgressBar progressBar;

    @ViewById(R.id.deviceList)
    ExpandableListView groupList;

    /**
     * loadDeviceData fills this list and showDeviceList hands it to the adapter. It is never
     * cleared, so each load run appends another ten groups.
     */
    private List<DeviceInfo> groups = new ArrayList<>();

    @Inject
    OSHelper osHelper;

    @Inject
    NetworkHelper networkHelper;

    //<editor-fold desc="注入对象">
    private ObjectGraph objectGraph;

    private void injectDependencies() {
        App app = (App) getApplication();
        objectGraph = app.getApplicationGraph().plus(new DeviceMainActivityModule(this));
        objectGraph.inject(this);
    }
//</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs here so both helpers are set before the views are bound and loading begins.
        injectDependencies();
    }

    /**
     * Created on the UI thread in showDeviceList and refreshed after the camera permission is
     * granted.
     */
    private DeviceExpandAdapter adapter;

    @AfterViews
    @Background
    void loadDeviceData() {
        // 各分组的标题和条目
        DeviceInfo firstGroup = new DeviceInfo();
        // Each group is a title plus an ordered list of row labels. The overview group repeats
        // several labels that appear again in the detail groups, such as CPU name and memory
        // total.
        firstGroup.title = getString(R.string.device_group_overview);
        firstGroup.items.add(getString(R.string.device_model));
        firstGroup.items.add(getString(R.string.device_os));
        firstGroup.items.add(getString(R.string.device_sdcard_state));
        firstGroup.items.add(getString(R.string.device_cpu_name));
        firstGroup.items.add(getString(R.string.device_memory_total));
        firstGroup.items.add(getString(R.string.device_internal_total));
        firstGroup.items.add(getString(R.string.device_screen));
        firstGroup.items.add(getString(R.string.device_battery));
        groups.add(firstGroup);

        DeviceInfo secondGroup = new DeviceInfo();
        secondGroup.title = getString(R.string.device_group_screen);
        secondGroup.items.add(getString(R.string.device_screen_resolution));
        secondGroup.items.add(getString(R.string.device_screen_inches));
        secondGroup.items.add(getString(R.string.device_screen_dpi));
        secondGroup.items.add(getString(R.string.device_screen_multitouch));
        groups.add(secondGroup);

        DeviceInfo thirdGroup = new DeviceInfo();
        thirdGroup.title = getString(R.string.device_group_cpu);
        thirdGroup.items.add(getString(R.string.device_cpu_name));
        thirdGroup.items.add(getString(R.string.device_cpu_cores));
        thirdGroup.items.add(getString(R.string.device_cpu_frequency));
        thirdGroup.items.add(getString(R.string.device_cpu_bogomips));
        groups.add(thirdGroup);

        DeviceInfo fourthGroup = new DeviceInfo();
        fourthGroup.title = getString(R.string.device_group_storage);
        fourthGroup.items.add(getString(R.string.device_memory_total));
        fourthGroup.items.add(getString(R.string.device_memory_available));
        fourthGroup.items.add(getString(R.string.device_system_total));
        fourthGroup.items.add(getString(R.string.device_internal_total));
        fourthGroup.items.add(getString(R.string.device_system_available));
        fourthGroup.items.add(getString(R.string.device_internal_available));
        groups.add(fourthGroup);

        DeviceInfo fifthGroup = new DeviceInfo();
        fifthGroup.title = getString(R.string.device_group_camera);
        fifthGroup.items.add(getString(R.string.device_camera_front));
        fifthGroup.items.add(getString(R.string.device_camera_back));
        groups.add(fifthGroup);

        DeviceInfo sixthGroup = new DeviceInfo();
        sixthGroup.title = getString(R.string.device_group_battery);
        sixthGroup.items.add(getString(R.string.device_battery_level));
        sixthGroup.items.add(getString(R.string.device_battery_temperature));
        sixthGroup.items.add(getString(R.string.device_battery_voltage));
        sixthGroup.items.add(getString(R.string.device_battery_technology));
        groups.add(sixthGroup);

        DeviceInfo seventhGroup = new DeviceInfo();
        seventhGroup.title = getString(R.string.device_group_sdcard);
        seventhGroup.items.add(getString(R.string.device_sdcard_state));
        seventhGroup.items.add(getString(R.string.device_sdcard_total));
        seventhGroup.items.add(getString(R.string.device_sdcard_available));
        groups.add(seventhGroup);

        DeviceInfo eighthGroup = new DeviceInfo();
        eighthGroup.title = getString(R.string.device_group_network);
        eighthGroup.items.add(getString(R.string.device_network_type));
        groups.add(eighthGroup);

        DeviceInfo ninthGroup = new DeviceInfo();
        ninthGroup.title = getString(R.string.device_group_nfc);
        ninthGroup.items.add(getString(R.string.device_nfc));
        groups.add(ninthGroup);

        DeviceInfo tenthGroup = new DeviceInfo();
        tenthGroup.title = getString(R.string.device_group_sensor);
        tenthGroup.items.add(getString(R.string.device_sensor_orientation));
        tenthGroup.items.add(getString(R.string.device_sensor_gyroscope));
        tenthGroup.items.add(getString(R.string.device_sensor_accelerometer));
        tenthGroup.items.add(getString(R.string.device_sensor_light));
        tenthGroup.items.add(getString(R.string.device_sensor_magnetic_field));
        tenthGroup.items.add(getString(R.string.device_sensor_proximity));
        tenthGroup.items.add(getString(R.string.device_sensor_humidity));
        tenthGroup.items.add(getString(R.string.device_sensor_gravity));
        tenthGroup.items.add(getString(R.string.device_sensor_pressure));
        tenthGroup.items.add(getString(R.string.device_sensor_rotation_vector));
        tenthGroup.items.add(getString(R.string.device_sensor_linear_acceleration));
        tenthGroup.items.add(getString(R.string.device_sensor_temperature));
        groups.add(tenthGroup);

        // From here on, measured values are formatted into DeviceConstans static strings; groups
        // only holds labels.
        Point point = ShowUtils.getScreenResolution(this);
        DeviceConstans.screenResolution = point.x + " x " + point.y;
        // Formatted to two decimals, so 5.4687 becomes "5.47", followed by the inches string.
        DeviceConstans.screenInches = String.format("%.2f", ShowUtils.getScreenInches(this)) + getString(R.string.inches);//屏幕尺寸
        DeviceConstans.screenDpi = ShowUtils.getDensityDpi() + " dpi";//屏幕密度 dpi
        // The multitouch row reads yes or no from hasScreenFeature.
        DeviceConstans.screenFeature = ShowUtils.hasScreenFeature(this) ? getString(R.string.device_yes) : getString(R.string.device_no);

        // Below Android M the camera permission is granted at install, so cameras are read
        // directly. On M and later they are read here only if permission is already held;
        // otherwise showDeviceList requests it and onRequestPermissionsResult reads them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            loadCameraInfo();
        else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            loadCameraInfo();
        }

        // A null result leaves both system strings untouched. Otherwise x is shown as the total
        // and y as the available size, each cast to long before formatting.
        PointF systemSpace = osHelper.getSystemSpace();
        if (systemSpace != null) {
            DeviceConstans.systemTotal = android.text.format.Formatter.formatFileSize(this, (long) systemSpace.x);
            DeviceConstans.systemAvailable = android.text.format.Formatter.formatFileSize(this, (long) systemSpace.y);
        }

        long intSize = DeviceUtils.getInternalTotalSize(this);
        long intAvailable = DeviceUtils.getInternalAvailableSize(this);
        // Both sizes must be non-negative for either to be written, so a negative value from
        // either call leaves both internal strings unchanged. The same rule applies to external
        // storage and RAM below.
        if (intAvailable >= 0 && intSize >= 0) {
            DeviceConstans.internalAvailable = android.text.format.Formatter.formatFileSize(this, intAvailable);
            DeviceConstans.internalTotal = android.text.format.Formatter.formatFileSize(this, intSize);
        }

        long extAvailable = DeviceUtils.getExternalAvailableSize(this);
        long extSize = DeviceUtils.getExternalTotalSize(this);
        if (extAvailable >= 0 && extSize >= 0) {
            DeviceConstans.externalAvailable = android.text.format.Formatter.formatFileSize(this, extAvailable);
            DeviceConstans.externalTotal = android.text.format.Formatter.formatFileSize(this, extSize);
        }

        long ramAvailable = DeviceUtils.getAvailableMemory();
        long ramSize = DeviceUtils.getTotalMemory();
        if (ramAvailable >= 0 && ramSize >= 0) {
            DeviceConstans.memoryAvailable = android.text.format.Formatter.formatFileSize(this, ramAvailable);
            DeviceConstans.memoryTotal = android.text.format.Formatter.formatFileSize(this, ramSize);
        }

        // The mounted state comes from the static OSHelper method, not from the injected instance.
        DeviceConstans.sdcardState = OSHelper.isSdcardMounted() ? getString(R.string.device_sdcard_mounted) : getString(R.string.device_sdcard_unmounted);

        //CPU
        CPUUtils.CPU cpu = CPUUtils.getCpuInfo();
        DeviceConstans.cpuName = cpu.name;
        DeviceConstans.cpuCores = cpu.cores + "";
        DeviceConstans.cpuBogoMips = cpu.bogoMips + "";
        // Both frequencies are divided by 1000 before being turned into text.
        DeviceConstans.cpuMaxFrequency = (cpu.maxFrequency / 1000) + "";
        DeviceConstans.cpuMinFrequency = (cpu.minFrequency / 1000) + "";

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // A new map is made on each run. The twelve listed types are first marked absent, so each
        // sensor row always has an entry.
        DeviceConstans.sensors = new HashMap<>();
        DeviceConstans.sensors.put(Sensor.TYPE_ORIENTATION, false);//方向
        DeviceConstans.sensors.put(Sensor.TYPE_GRAVITY, false);
        DeviceConstans.sensors.put(Sensor.TYPE_ACCELEROMETER, false);//加速器
        DeviceConstans.sensors.put(Sensor.TYPE_LIGHT, false);
        DeviceConstans.sensors.put(Sensor.TYPE_MAGNETIC_FIELD, false);//磁场
        DeviceConstans.sensors.put(Sensor.TYPE_PROXIMITY, false);//距离传感器
        DeviceConstans.sensors.put(Sensor.TYPE_GYROSCOPE, false);//陀螺仪
        DeviceConstans.sensors.put(Sensor.TYPE_PRESSURE, false);//压力
        DeviceConstans.sensors.put(Sensor.TYPE_AMBIENT_TEMPERATURE, false);//温度
        DeviceConstans.sensors.put(Sensor.TYPE_RELATIVE_HUMIDITY, false);//湿度
        DeviceConstans.sensors.put(Sensor.TYPE_LINEAR_ACCELERATION, false);//线性加速度
        DeviceConstans.sensors.put(Sensor.TYPE_ROTATION_VECTOR, false);//方向（旋转）

        // Every type the device reports is then marked present. Types outside the preset twelve
        // simply add extra keys.
        for (Sensor sensor : sensors) {
            DeviceConstans.sensors.put(sensor.getType(), true);
        }

        DeviceConstans.systemInfo = osHelper.getSystemInfo();

        // Passing a null receiver returns the current sticky battery intent without registering
        // anything.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Any missing integer extra defaults to 0.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        String technology = batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

        // Level is scaled to a percentage with integer arithmetic: level 45 and scale 50 give 45 *
        // 100 / 50 = 90, shown as "90%".
        DeviceConstans.batteryLevel = level * 100 / (scale) + "%";//电量
        // The temperature extra is in tenths of a degree, so 312 becomes "31.2°C".
        DeviceConstans.batteryTemperature = temperature / 10f + "°C";//温度

        //电压
        double volt = 3.5451;
        // A reported voltage below 100 is not used; instead the value is estimated from the level.
        // For example, level 50 gives 3.5451 + 0.01 * 50 * 0.7072 ≈ 3.8987, shown as "3.90v".
        // Otherwise the value is read as millivolts, so 4200 gives "4.20v".
        if (voltage < 100) volt += 0.01f * level * 0.7072;
        else
            volt = voltage / 1000.0;
        DeviceConstans.batteryVoltage = String.format("%.2f", volt) + "v";

        DeviceConstans.batteryTechnology = technology;
        // Any exception here leaves nfcSupport as it was. A null default adapter is shown as no
        // NFC.
        try {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            DeviceConstans.nfcSupport = nfcAdapter == null ? getString(R.string.device_no) : getString(R.string.device_yes);
        } catch (Exception ex) {
        }

        // Only "3g" and "wifi" get their own label; every other type string shows the none label.
        switch (networkHelper.getNetworkType()) {
            case "3g":
                DeviceConstans.networkType = getString(R.string.netopt_3g);
                break;
            case "wifi":
                DeviceConstans.networkType = getString(R.string.netopt_wifi);
                break;
            default:
                DeviceConstans.networkType = getString(R.string.netopt_none);
        }

        DeviceConstans.osInfo = OSHelper.getOsInfo();
        // Hands off to the UI thread once the values above are set.
        showDeviceList();
    }

    @UiThread
    void showDeviceList() {
        progressBar.setVisibility(View.GONE);
        groupList.setVisibility(View.VISIBLE);

        // Returning true consumes group clicks, so the groups expanded below can't be collapsed by
        // tapping them.
        groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        adapter = new DeviceExpandAdapter(this, groups);
        groupList.setAdapter(adapter);

        // Read once, before any group is expanded, while the list rows are only the group headers.
        int groupCount = groupList.getCount();
        for (int i = 0; i < groupCount; i++) {
            groupList.expandGroup(i);
        }

        // Camera permission is asked for only after the list is shown. The answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        cameraRequestCode);
            }
        }
    }

    /**
     * First sets both camera labels to the unknown string. Then it opens each camera from the
     * highest index down to 0 and records the largest supported picture area for that camera's
     * facing.
     */
    private void loadCameraInfo() {
        DeviceConstans.frontCamera = DeviceConstans.backCamera = getString(R.string.device_camera_unknown);
        try {
            // j holds each size's pixel area during the scan below.
            for (int i = Camera.getNumberOfCameras() - 1, j; i != -1; i--) {
                Camera.CameraInfo ci = new Camera.CameraInfo();
                Camera.getCameraInfo(i, ci);
                int imageSize = 0;
                // Opening a busy or missing camera throws. The catch at the end then stops the
                // whole loop, so cameras with lower indexes keep the unknown label.
                Camera mCamera = Camera.open(i);
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                if (sizes != null && sizes.size() > 0) {
                    // Starts from the first size's area and keeps the maximum. For example, sizes
                    // 4000x3000 and 1920x1080 give 12,000,000, shown as 1200 followed by the
                    // wan_pixel string.
                    imageSize = sizes.get(0).height * sizes.get(0).width;
                    for (Camera.Size size : sizes) {
                        j = size.height * size.width;
                        if (j > imageSize) imageSize = j;
                    }
                    String cameraDesc = (imageSize / 10000) + getString(R.string.wan_pixel);
                    // A camera with any other facing, or one with no picture sizes, changes
                    // neither label. When two cameras share a facing, the lower index is handled
                    // last and its value wins.
                    if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                        DeviceConstans.backCamera = cameraDesc;
                    else if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                        DeviceConstans.frontCamera = cameraDesc;
                }
                // Each opened camera is released before the next index is opened.
                if (mCamera != null) mCamera.release();
            }

        } catch (Exception e) {}
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.activity_title_device);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case cameraRequestCode:
                // Only a grant reloads the camera fields and redraws the rows; a denial leaves the
                // camera fields as they are.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This reload runs on the main thread, because the permission result callback
                    // arrives there.
                    loadCameraInfo();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmAgent.onPause in onPause.
        UmAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        UmAgent.onPause(this);
    }

}
