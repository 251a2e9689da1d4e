/*
 * Stand-in for the billing library's callbacks (billing is not served to this build).
 */
package com.framework.pay;

import java.util.ArrayList;

public interface OnPayListener {
    void onPaySuccess(int code, String purchase);

    void onPayFailed(int code, String message);

    void onPayCancel();

    void onRequestProducts(ArrayList<String> products);

    void onSeverConfigDataSuccess(String data);

    void onSeverConfigDataFailed(String message, String code);
}
