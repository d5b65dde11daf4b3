/*
 * Reads three device identifiers once, at construction, into public fields: the Android ID, the
 * telephony device ID and the Wi-Fi MAC address.
 */
package com.eltarix.app;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class HardInfo {
	public String uuid;
	public String imei = "";
	public String mac;

	public HardInfo(Context context) {
		this.uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			// Only SecurityException is caught, so when the call is refused imei keeps its
			// empty-string default rather than becoming null.
			this.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// Android 10 and later refuse it.
		}
		this.mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
	}
}
