/*
 * A Cordova plugin whose only action, "register", returns the push service state to JavaScript:
 * whether it is enabled, whether it is registered, and the device token. initialize obtains the
 * PushAgent. register stores the caller's callback context. If a registration id already exists,
 * it replies at once. Otherwise it enables push on the Cordova thread pool, and the registration
 * callback posts getInfo through the handler. getInfo then reads the stored context to send the
 * reply.
 */
package com.eltarix.message;

import android.content.Intent;
import android.os.Handler;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends CordovaPlugin {
    /**
     * Set in initialize, and every other method dereferences it, so initialize must run before any
     * action.
     */
    PushAgent mPushAgent;
    /**
     * Each register call overwrites this, so a registration that is still pending answers the most
     * recent caller.
     */
    CallbackContext registerCallbackContext;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the plugin.
     */
    public Handler handler = new Handler();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        mPushAgent = PushAgent.getInstance(cordova.getActivity()); 
        mPushAgent.setDebugMode(true);
    }

    @Override  
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getExtras();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.LOG = true;

        // Any other action returns false, which Cordova reports back to JavaScript as an invalid
        // action.
        if (action.equals("register")) {
            this.register(callbackContext);
            return true;
        }
        return false;
    }

    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            // Report back on the main thread once the push service has registered.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getInfo();
                }
            });
        }
    };

    /**
     * Needs registerCallbackContext to have been set by register. If a put throws, the trace is
     * printed and the partly filled object is still sent as success.
     */
    private void getInfo() {
        JSONObject userinfo = new JSONObject();
        try {
            userinfo.put("enabled", this.mPushAgent.isEnabled());
            userinfo.put("isRegistered", this.mPushAgent.isRegistered());
            userinfo.put("deviceToken", this.mPushAgent.getRegistrationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.registerCallbackContext.success(userinfo);
    }

    private void register(CallbackContext callbackContext) {
        this.registerCallbackContext = callbackContext;
        String deviceToken = this.mPushAgent.getRegistrationId();
        // Fast path: a known id means the stored state can be reported without enabling push
        // again.
        if (deviceToken != null) {
            this.getInfo();
        } else {
            // enable runs on the thread pool rather than on the thread that called execute; its
            // result returns only through mRegisterCallback.
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    mPushAgent.enable(mRegisterCallback);
                }
            });
        }
    }
}
