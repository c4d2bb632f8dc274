/*
 * Holds per-device matching rules for the kill-app flow: view ids, class names and text lists used
 * to recognize the app-details screen and the force-stop confirmation dialog. The constructor
 * fills the defaults, and two of the text lists come from string-array resources. create returns
 * these base rules unless the device name marks a Smartisan phone.
 */
package com.garlator.wanjiandroid.ui.main.killapp.type;

import android.content.Context;

import com.garlator.wanjiandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KillBasePhone {
	
	public static final int TYPE_PRIMARY = 1; //主力机
	public static final int TYPE_SECONDARY = 2; //次入门级
	
	
	/**
	 * Created at declaration so the constructor can add to it directly; it starts with the
	 * settings app-details class and ScrollView.
	 */
	public List<String> ignoredClasses = new ArrayList<String>(); 
	//在辅助功能开启时上报应用名称，跳过所有包含以下字符的应用
	public List<String> skipTexts;
	public String rightButtonId;
	//判定是否进入应用详情页时判定的特征
	public String titleId;
	//对话框类名，进入应用详情页后，会出现点击强制停止的对话框
	public List<String> dialogClasses;
	//强制停止手机弹出的确认对话框中的确认文字表现形式
	public List<String> confirmTexts;
	public String textViewClass;
	public String button1Id;
	
	//1 为主力机，优先级高，2为入门级，重要性低
	public int phoneType;
	
	public KillBasePhone(Context context) {
		ignoredClasses.add("com.android.settings.applications.InstalledAppDetails");
		ignoredClasses.add("android.widget.ScrollView");

		skipTexts = new ArrayList<String>();
		String[] data = context.getResources().getStringArray(R.array.skip_app_array);
		if ( data != null ) {
			// Arrays.asList returns a fixed-size list backed by the array, so add or remove on
			// skipTexts throws. The empty ArrayList remains only when data is null; confirmTexts
			// below follows the same pattern.
			skipTexts = Arrays.asList(data);
		}
		
		rightButtonId = "com.android.settings:id/right_button";
		titleId = "android:id/title";
		dialogClasses = new ArrayList<String>();
		dialogClasses.add("android.app.AlertDialog");
		dialogClasses.add("com.htc.widget.HtcAlertDialog");
		
		confirmTexts = new ArrayList<String>();
		data = context.getResources().getStringArray(R.array.confirm_ok_text_array);
		if ( data != null ) {
			confirmTexts = Arrays.asList(data);
		}
		
		button1Id = "android:id/button1";
		textViewClass = "android.widget.TextView";
		phoneType = TYPE_PRIMARY;  //1为优先级高
	}

	// Smartisan devices get their own rule set
	public static KillBasePhone create(String deviceName, Context context) {
		KillBasePhone base = new KillBasePhone(context);
		// The base rules are built first and replaced only on a match. contains is case-sensitive,
		// so "smartisan-x" matches but "Smartisan" does not, and a null name keeps the base rules.
		if (deviceName != null ) {
			if ( deviceName.contains("smartisan") ) {
				base = new KillSmartisanPhone(context);
			}
		}
		return base;
	}
	
}
