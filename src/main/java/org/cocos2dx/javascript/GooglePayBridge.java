/*
 * Static bridge between script code and the GooglePay purchase library. initPaySdk stores the
 * activity and initializes the library. setPayLisenter registers a listener whose callbacks turn
 * purchase, product-list and shop-config results into script calls evaluated on the GL thread
 * through AppActivity.app. Script starts each flow with purchaseProductWithIndentifier,
 * getShopMoneyLocal, getSeverShopConfig or setPayProcessComplete, and the answers come back
 * through those callbacks. localMoneyStr caches the latest product list for getMoneyLocalData.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.internal.Product;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GooglePayBridge {


    private static Activity activity;
    public static String localMoneyStr = "";
    public static int payListenerFuncId = -1;
    public static String resultData = "";

    public GooglePayBridge() {
    }

    public static void initPaySdk(Context activity, Boolean isTestServer) {
        // isTestServer is unboxed, so a null Boolean throws; useCnServer runs before the library
        // is initialized, and the context must be an Activity or the cast fails.
        if (isTestServer) useCnServer();
        GooglePayBridge.activity = (Activity) activity;
        GooglePay.initPaySDK(activity);
    }


    public static void purchaseProductWithIndentifier(String id, String productKey) {
        try {
            // Any exception while starting the purchase is caught here; the outcome reaches the
            // script only through the registered listener.
            GooglePay.payForProductWithId(activity, id, productKey);
        } catch (Exception e) {

        }
    }

    public static void setPayLisenter() {
        GooglePay.setPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(int code, String value) {
                Log.i("ContentValues", "onPaySuccess: " + value);
                // Converted before posting so the runnable only evaluates a ready literal; a JSON
                // payload reaches the script as an object rather than as a string.
                final String resultValue = toScriptLiteral(value);
                try {
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.paySuccessfulCallback(%s)", resultValue));
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onPayFailed(int code, String message) {
                Log.i("ContentValues", "onPayFailed: ");
                // Quoted as a string literal so the message cannot break the evaluated script
                final String resultValue = JSONObject.quote(message);
                try {
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.payFailedCallback(%s)", resultValue));
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onPayCancel() {
                try {
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fixed literal is passed, so the script always receives the string
                            // payCancel.
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.payCancelCallback(%s)", "\"payCancel\""));
                        }
                    });
                } catch (Exception e) {

                }
            }


            @Override
            public void onRequestProducts(final ArrayList<String> arrayList) {

                // Cached with surrounding quotes; getMoneyLocalData returns it as is, and returns
                // an empty string until the first product list arrives.
                localMoneyStr = "\"" + arrayList.toString() + "\"";

                try {
                    // ArrayList.toString joins the elements as [a, b]; toScriptLiteral passes that
                    // on as an array when the tokener can read it, and quotes it as one string
                    // when it cannot.
                    String resultValue = toScriptLiteral(arrayList.toString());
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.loadProductsCallback(%s)", resultValue));
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onSeverConfigDataSuccess(final String data) {
                try {
                    Log.i("ContentValues", "onConfigData: " + data);

                    // Quoted as a string literal so quotes and escapes in the data survive evaluation
                    String resultValue = JSONObject.quote(data);
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {

                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.onSeverShopConfigCallback(%s)", resultValue));
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onSeverConfigDataFailed(String message, String code) {

            }
        });
    }

    /**
     * JSON strings are re-quoted, other JSON values are written in JSON form, text that does not
     * parse is quoted whole, and null becomes the literal null.
     */
    private static String toScriptLiteral(String text) {
        if (text == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            return String.valueOf(value);
        } catch (JSONException e) {
            return JSONObject.quote(text);
        }
    }

    public static void getShopMoneyLocal(String productsList, String lang) throws JSONException {
        ArrayList<Product> products = new ArrayList<Product>();
        // Invalid list JSON throws from here to the caller before any request is made.
        JSONArray array = new JSONArray(productsList);

        try {
            // An entry that fails to convert ends the loop, and only the products collected before
            // it are requested; with three entries where the second fails, one product is
            // requested.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                products.add(new Product(obj));
            }
        } catch (Exception e) {
        }
        GooglePay.requestGoogleProducts(products, lang);
    }

    public static String getMoneyLocalData() {
        return localMoneyStr;
    }

    public static void setPayProcessComplete(String cmd, String value) {
        try {
            JSONObject json = new JSONObject(cmd);
            String purchaseType = json.getString("purchaseToken");
            purchaseType = json.getString("purchaseTime");
        } catch (Exception e) {
        }
        // The raw cmd string is passed to consumePurchase whether or not it parsed above.
        GooglePay.consumePurchase(cmd);
    }

    public static void getSeverShopConfig() {
        GooglePay.requestServerData();
    }

    public static void useCnServer() {
        GooglePay.useCnServer();
    }

    public static boolean isSupportSubs() {
        return GooglePay.supportSubs();
    }

    public static void querySubsProducts(String str) {
        String[] arr = str.split(";");
        ArrayList<String> skuList = new ArrayList<String>();
        for (int i = 0; i < arr.length; i++) {
            skuList.add(arr[i]);
        }
    }

    public static void getOwnedProducts() {
        GooglePay.queryOwnedProducts();
    }


    public static void onDestroy() {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
