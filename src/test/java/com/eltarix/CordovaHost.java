/*
 * Runs one Cordova plug-in call inside a Robolectric activity and returns the result as text,
 * either from JUnit system properties through start or from other tests through exec. exec fixes
 * the Android ID and device ID, loads the plug-ins listed in plugin.xml from the working
 * directory, and keeps the first result reported to the overridden sendPluginResult.
 */
package com.eltarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.util.Xml;

import java.io.FileReader;

import org.apache.cordova.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The host: a phone, plugin.xml's plug-ins, a call from JavaScript.
@RunWith(RobolectricTestRunner.class)
public class CordovaHost {
	@Test
	public void start() throws Exception {
		System.out.println(exec(System.getProperty("service"), System.getProperty("action"), System.getProperty("args")));
	}

	public static String exec(String service, String action, String args) throws Exception {
		var activity = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
		shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
		var xml = Xml.newPullParser();
		xml.setInput(new FileReader("plugin.xml"));
		var config = new ConfigXmlParser();
		config.parse(xml);
		// A one-element array lets the anonymous subclass store the result.
		PluginResult[] result = new PluginResult[1];
		new PluginManager(new CordovaWebViewImpl(null) {
			@Override
			public void sendPluginResult(PluginResult pluginResult, String callbackId) {
				result[0] = pluginResult;
			}
		}, new CordovaInterfaceImpl(activity), config.getPluginEntries()).exec(service, action, "1", args);
		// Plug-ins that answer later post to the main looper, so it is idled up to 100 times, 50
		// ms apart, about five seconds in all.
		for (int i = 0; result[0] == null && i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// getStatus gives an ordinal, turned back into the enum name, so a success reads as "OK"
		// followed by a space and the message.
		return PluginResult.Status.values()[result[0].getStatus()] + " " + result[0].getMessage();
	}
}
