/*
 * Stand-in for the billing library's product (billing is not served to this build): the product
 * as the game lists it, which must name its productId.
 */
package com.framework.pay.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class Product {
    final String productId;
    final JSONObject json;

    public Product(JSONObject json) throws JSONException {
        this.productId = json.getString("productId");
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
