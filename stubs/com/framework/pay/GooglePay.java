/*
 * Stand-in for the billing library (billing is not rebuilt here). This store is unpaid: a
 * purchase fails, and nothing is owned. requestServerData stands in for the shop server: it
 * answers with the text of stubs/shop_config.json, which a run may change. Each call is logged
 * under the tag "GooglePay".
 */
package com.framework.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.framework.pay.internal.Product;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
    private static final String TAG = "GooglePay";
    private static boolean paid = false;
    private static OnPayListener listener;

    public static void initPaySDK(Context context) {
        Log.i(TAG, "initPaySDK " + context.getPackageName());
    }

    public static void useCnServer() {
        Log.i(TAG, "useCnServer");
    }

    public static void setPayListener(OnPayListener payListener) {
        listener = payListener;
    }

    public static void payForProductWithId(Activity activity, String productId, String productKey) throws JSONException {
        Log.i(TAG, "payForProductWithId " + productId + " " + productKey);
        if (!paid) {
            listener.onPayFailed(1, "purchase of " + productId + " failed: billing is unavailable");
            return;
        }
        JSONObject purchase = new JSONObject();
        purchase.put("productId", productId);
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        purchase.put("purchaseTime", System.currentTimeMillis());
        listener.onPaySuccess(0, purchase.toString());
    }

    public static void requestGoogleProducts(ArrayList<Product> products, String lang) {
        Log.i(TAG, "requestGoogleProducts " + products.size() + " " + lang);
        ArrayList<String> details = new ArrayList<>();
        for (Product product : products) {
            details.add(product.toString());
        }
        listener.onRequestProducts(details);
    }

    public static void requestServerData() {
        try {
            listener.onSeverConfigDataSuccess(new String(Files.readAllBytes(Paths.get("stubs", "shop_config.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            listener.onSeverConfigDataFailed(e.toString(), "-1");
        }
    }

    public static void consumePurchase(String purchase) {
        Log.i(TAG, "consumePurchase " + purchase);
    }

    public static boolean supportSubs() {
        return false;
    }

    public static void queryOwnedProducts() {
        Log.i(TAG, "queryOwnedProducts: none owned");
    }
}
