/*
 * The game's activity and the start of the Java side: onCreate hands it to every bridge and
 * starts the analytics agent. The bridges reach it through app.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.cocos.analytics.CAAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.UUID;

public class AppActivity extends Cocos2dxActivity {

    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        RelativeLayout mainLayout = new RelativeLayout(this);
        setContentView(mainLayout);

        Notice.init(this);
        AdsBridge.init(this, mainLayout, false);
        AnalyticsBridge.init(this, null, null, null);
        GooglePayBridge.initPaySdk(this, false);
        CAAgent.init(this);
    }

    /**
     * Made once for this install and kept in the preferences, so every call gives the same id.
     */
    static String getTouristID() {
        SharedPreferences preferences = app.getSharedPreferences("tourist", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return id;
    }

    static String getNetworkCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkCountryIso();
    }
}
