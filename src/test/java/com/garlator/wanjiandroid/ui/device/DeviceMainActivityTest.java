/*
 * Tests the device-info screen, which gathers its data in the background and shows it as an
 * expandable list of groups of title and value rows. open starts the screen from its generated
 * intent and polls the main looper until the list has an adapter. rows flattens every child row
 * into a map from its text1 title to its text2 value; a title that repeats keeps the last value.
 * Each test first sets the host state it needs: battery broadcast, storage, network, sensors,
 * cameras, permissions and DeviceConstans' static fields.
 */
package com.garlator.wanjiandroid.ui.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceMainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The host's sticky battery broadcast. */
    private void setBattery(int level, int scale, int voltage) {
        // Temperature 315 and technology "Li-ion" are the same in every test; only level, scale
        // and voltage vary.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
    }

    /** Opens the screen as the main screen does and waits until the background load shows the list. */
    private DeviceMainActivity_ open() throws InterruptedException {
        DeviceMainActivity_ activity = Robolectric.buildActivity(DeviceMainActivity_.class,
                DeviceMainActivity_.intent(app).get()).setup().get();
        ExpandableListView list = list(activity);
        // At most 500 polls of 20 ms, about 10 s, before the assertion below fails the test.
        for (int i = 0; i < 500 && list.getExpandableListAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("list shown", list.getExpandableListAdapter());
        return activity;
    }

    private static ExpandableListView list(DeviceMainActivity_ activity) {
        return (ExpandableListView) activity.findViewById(R.id.deviceList);
    }

    /** Item title to the value its row shows. */
    private static Map<String, String> rows(DeviceMainActivity_ activity) {
        ExpandableListView list = list(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, String> rows = new HashMap<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Passing null as convertView makes the adapter build every child row afresh, so
                // rows not on screen are counted too.
                View row = adapter.getChildView(g, c, false, null, list);
                rows.put(((TextView) row.findViewById(android.R.id.text1)).getText().toString(),
                        ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void showsAllTenGroupsExpandedWithTheirValues() throws Exception {
        setBattery(45, 100, 4123);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted and the camera permission is granted up front, so those rows are
        // filled on the first load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeviceMainActivity_ activity = open();
        ExpandableListView list = list(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        assertEquals(View.GONE, activity.findViewById(R.id.deviceListProgress).getVisibility());
        assertEquals(10, adapter.getGroupCount());
        for (int g = 0; g < 10; g++) {
            assertTrue("group " + g + " expanded", list.isGroupExpanded(g));
        }
        DeviceGroupView first = (DeviceGroupView) adapter.getGroupView(0, true, null, list);
        assertEquals("Overview", first.nameView.getText().toString());
        // a click on a group does not fold it
        list.performItemClick(first, 0, 0);
        assertTrue(list.isGroupExpanded(0));

        Map<String, String> rows = rows(activity);
        assertEquals(41, rows.size());
        for (Map.Entry<String, String> row : rows.entrySet()) {
            // an Arm host's CPU files may name no processor
            if (!row.getKey().equals("Processor")) {
                assertFalse(row.getKey(), row.getValue().isEmpty());
            }
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // getRealSize gives the full display size, including system decorations.
        assertEquals(size.x + " x " + size.y, rows.get("Resolution"));
        assertEquals("45%", rows.get("Level"));
        assertEquals("45%", rows.get("Battery"));
        // 4123 mV is shown in volts with two decimals and a lowercase v; 315 tenths of a degree is
        // 31.5°C.
        assertEquals("4.12v", rows.get("Voltage"));
        assertEquals("31.5°C", rows.get("Temperature"));
        assertEquals("Li-ion", rows.get("Technology"));
        // No camera info is added in this test, so the back camera reads Unknown even with the
        // permission granted.
        assertEquals("Unknown", rows.get("Back camera"));
    }

    @Test
    public void lowVoltageWifiSensorsAndUnreadableSizesFollowTheirRules() throws Exception {
        setBattery(3, 4, 0);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only a light sensor is registered, so Light reads Yes and Gyroscope reads No.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // DeviceConstans fields are static and outlive a test. A marker value is put here so the
        // check below can show it survives the load.
        DeviceConstans.externalTotal = "kept";

        Map<String, String> rows = rows(open());
        // whole percent of the scale; a reading under 100 mV is replaced by 3.5451 + 0.01 x level x 0.7072
        assertEquals("75%", rows.get("Level"));
        // The estimate uses the raw level 3, not the 75 %: 3.5451 + 0.01 × 3 × 0.7072 = 3.5663,
        // shown as 3.57v.
        assertEquals("3.57v", rows.get("Voltage"));
        assertEquals("Wi-Fi", rows.get("Connection"));
        assertEquals("Yes", rows.get("Light"));
        assertEquals("No", rows.get("Gyroscope"));
        assertEquals("Not mounted", rows.get("SD card"));
        // an unreadable (negative) size keeps the text read before
        assertEquals("kept", rows.get("SD card space"));
    }

    @Test
    public void cameraIsAskedForAndReadOnceGranted() throws Exception {
        setBattery(45, 100, 4123);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // One back-facing and one front-facing camera at ids 0 and 1; the cached camera texts are
        // cleared so this run's values are read.
        DeviceConstans.backCamera = DeviceConstans.frontCamera = null;

        DeviceMainActivity_ activity = open();
        // Without the camera permission the row is empty and the screen requests the permission.
        assertEquals("", rows(activity).get("Back camera"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(DeviceMainActivity.cameraRequestCode, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Robolectric only records permission requests, so the app is granted the permission first
        // and the result is then delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Map<String, String> rows = rows(activity);
        // the largest picture size the host's cameras offer, 800 x 600, in units of 10,000 pixels
        assertEquals("48 ×10,000 pixels", rows.get("Back camera"));
        // 800 × 600 = 480,000 pixels, 48 units of 10,000; the front camera shows the same figure.
        assertEquals("48 ×10,000 pixels", rows.get("Front camera"));
    }
}
