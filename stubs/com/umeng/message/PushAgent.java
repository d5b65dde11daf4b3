// Stand-in for the push SDK: registers with no push server, in the app's SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {
	private SharedPreferences prefs;

	public static PushAgent getInstance(Context context) {
		PushAgent agent = new PushAgent();
		agent.prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		return agent;
	}

	/**
	 * Empty here; the SDK uses this call to switch its debug logging.
	 */
	public void setDebugMode(boolean debug) {
	}

	public boolean isEnabled() {
		return prefs.getBoolean("enabled", false);
	}

	public boolean isRegistered() {
		return prefs.contains("id");
	}

	public String getRegistrationId() {
		return prefs.getString("id", null);
	}

	public void enable(IUmengRegisterCallback callback) {
		String id = java.util.UUID.randomUUID().toString();
		prefs.edit().putString("id", id).putBoolean("enabled", true).commit();
		callback.onRegistered(id);
	}
}
