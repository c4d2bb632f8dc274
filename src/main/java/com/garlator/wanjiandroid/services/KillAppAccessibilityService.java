package com.garlator.wanjiandroid.services;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garlator.wanjiandroid.ui.main.killapp.floatwindow.KillAppPreMainFloatWindow;
import com.garlator.wanjiandroid.ui.main.killapp.type.KillBasePhone;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Force-stops the apps the deep clean chose. On the Settings app's details screen of each it
 * presses the force-stop button, then the confirm button of the dialog that follows, found by the
 * rules of KillBasePhone, and goes back to the next app. At the end of the list it brings the
 * deep clean grid back.
 */
public class KillAppAccessibilityService extends AccessibilityService {

    /**
     * Set while a pass runs: the service acts on the screens only then.
     */
    public static boolean running = false;
    /**
     * The pass: the packages to stop in order, the index of the one at hand, and those whose stop
     * was confirmed.
     */
    public static List<String> packages = new ArrayList<String>();
    public static int current;
    public static final List<String> stopped = new ArrayList<String>();
    /**
     * Force stop was pressed; the confirm dialog is awaited.
     */
    private static boolean confirming;
    private static KillAppAccessibilityService instance;
    private KillBasePhone phone;

    /**
     * Whether the user has turned the service on in the accessibility settings.
     */
    public static boolean isEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName self = new ComponentName(context, KillAppAccessibilityService.class);
        if (enabled != null) {
            for (String name : enabled.split(":")) {
                if (self.equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void start(List<String> chosen) {
        packages = new ArrayList<String>(chosen);
        current = 0;
        confirming = false;
        stopped.clear();
        running = true;
    }

    /**
     * Makes running tell the truth: a pass runs only while the service is connected and has apps
     * left.
     */
    public static void ensureRunning() {
        if (instance == null || current >= packages.size()) {
            running = false;
        }
    }

    /**
     * The Settings app's details screen of the app at hand.
     */
    public static void openDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packages.get(current), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        phone = KillBasePhone.create(Build.MODEL.toLowerCase(Locale.US), this);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!running || current >= packages.size()) {
            return;
        }
        String className = String.valueOf(event.getClassName());
        // The details screen and its scroll view report content changes all the time: no new screen
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED && phone.ignoredClasses.contains(className)) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (confirming) {
            AccessibilityNodeInfo ok = phone.dialogClasses.contains(className) ? find(root, phone.button1Id, phone.confirmTexts) : null;
            if (ok != null && ok.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                stopped.add(packages.get(current));
                next();
            }
        } else if (find(root, phone.titleId, null) != null) {
            AccessibilityNodeInfo forceStop = find(root, phone.rightButtonId, null);
            if (forceStop != null && forceStop.isEnabled()) {
                confirming = forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            } else if (forceStop != null) {
                // not running any more: nothing to stop
                next();
            }
        }
    }

    /**
     * Depth first: the node with the view id, or a text view showing one of the texts.
     */
    private AccessibilityNodeInfo find(AccessibilityNodeInfo node, String id, List<String> texts) {
        if (node == null) {
            return null;
        }
        CharSequence text = node.getText();
        if (id.equals(node.getViewIdResourceName()) || (texts != null && text != null
                && phone.textViewClass.equals(String.valueOf(node.getClassName())) && texts.contains(text.toString().trim()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), id, texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void next() {
        confirming = false;
        current++;
        performGlobalAction(GLOBAL_ACTION_BACK);
        if (current < packages.size()) {
            openDetails(this);
        } else {
            running = false;
            KillAppPreMainFloatWindow.openKillAppGrid();
        }
    }

    @Override
    public void onInterrupt() {
    }
}
