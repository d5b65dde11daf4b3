/*
 * A Cordova plugin whose "get" action turns an encrypted session key and a user input into login
 * values. The session key is Base64-decoded, AES-decrypted and read as UTF-16LE text. The input is
 * hashed with MD5 twice around a fixed suffix. That hash and the key are combined into two
 * digests, and only the second includes the device uuid. A device description is encrypted with
 * the session key. The hash, both digests and the encrypted blob are returned as one JSON result.
 * hardInfo is built in initialize from the application context and supplies the device fields.
 */
package com.eltarix.pur5edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.eltarix.app.HardInfo;

import java.io.UnsupportedEncodingException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import secure.tool.aes.AES;

public class Pur5edit extends CordovaPlugin {
	public HardInfo hardInfo;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		Context context = this.cordova.getActivity().getApplicationContext();
		this.hardInfo = new HardInfo(context);
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		Log.v("action", action);
		if (action.equals("get")) {
			// args[0] must be a JSON string holding "code" and "input". A missing key throws
			// JSONException out of execute.
			String params = args.getString(0);
			JSONObject jsonParams = new JSONObject(params);
			String code = jsonParams.getString("code");
			String input = jsonParams.getString("input");

			this.get(code, input, callbackContext);
			return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	private void get(String code, String input, CallbackContext callbackContext) throws JSONException {
		// If UTF-16LE decoding fails, this stays null, and String.format then writes "null"
		// wherever the key is used.
		String sessionKey = null;
		// The session key arrives AES-encrypted and Base64-encoded.
		byte[] cipherSessionKey = Base64.decode(code, Base64.DEFAULT);

		AES aesTool = new AES();
		byte[] byteSessionKey = aesTool.decrypt(cipherSessionKey);

		try {
			// UTF-16LE takes two bytes per character, so for example 32 decrypted bytes yield a
			// 16-character key.
			sessionKey = new String(byteSessionKey, "UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The same hash is returned to the caller as outpwd.
		String pwdMd5 = AES.DoMd5(AES.DoMd5(input).concat("pur5com45as4d5f"));
		// output1 puts "0" where output2 puts hardInfo.uuid, so only l2 is tied to this device.
		String output1 = String.format("0--0--%s--%s", pwdMd5, sessionKey);
		String output2 = String.format("%s--0--%s--%s", this.hardInfo.uuid, pwdMd5, sessionKey);
		output1 = AES.Sha2AndBase64(output1);
		output2 = AES.Sha2AndBase64(output2);
		String output = String.format("{\"l0\":\"x\",\"l1\":\"%s\",\"l2\":\"%s\"}", output1, output2);

		// diskIdLo is the MD5 of the uuid, while HD carries the raw uuid, and the CPU slot holds
		// the imei.
		String msg = String.format("{\"diskIdLo\":\"%s\",\"diskIdHi\":\"0\",\"key\":\"%s\", \"hardInfo\": {\"CPU\":\"%s\",\"MAC\":\"%s\",\"HD\":\"%s\"}}",
				AES.DoMd5(this.hardInfo.uuid), sessionKey, this.hardInfo.imei, this.hardInfo.mac, this.hardInfo.uuid);

		byte[] cipher = aesTool.encrypt(msg, sessionKey);

		// Base64.DEFAULT inserts line breaks, and they are stripped here so "h" is a single line.
		String hardinfo = Base64.encodeToString(cipher, Base64.DEFAULT).replaceAll("[\\r\\n]", "");

		JSONObject result = new JSONObject();
		result.put("output", output);
		result.put("outpwd", pwdMd5);
		result.put("h", hardinfo);
		callbackContext.success(result);
	}

}
