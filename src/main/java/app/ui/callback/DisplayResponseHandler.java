/*
 * Adds products from a server answer to DisplayActivity's watches list and refreshes its adapter.
 * The answer must be a JSON object whose boolean success is true; its data.product_list array is
 * then read by Gson into Watch objects. Any exception is printed and leaves the list as it was,
 * and network errors are ignored.
 */
package app.ui.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.jalnenor.allwatches.activity.DisplayActivity;
import com.jalnenor.allwatches.model.Watch;

import java.util.ArrayList;

import org.json.JSONObject;

public class DisplayResponseHandler implements StringRequestListener {
    public final DisplayActivity activity;

    public DisplayResponseHandler(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String res) {
        Log.e("response", res);
        try {
            JSONObject obj = new JSONObject(res);
            // When success is false nothing is added and the adapter is not notified.
            if (obj.getBoolean("success")) {
                JSONObject data = obj.getJSONObject("data");

                // Loading product informations
                String productList = data.getJSONArray("product_list").toString();
                // The anonymous TypeToken subclass keeps the ArrayList<Watch> element type for
                // Gson.
                ArrayList<Watch> dataList = new Gson().fromJson(productList, new TypeToken<ArrayList<Watch>>() {
                }.getType());

                if (dataList != null) {
                    // Items are appended, not swapped in: two answers of 20 items each leave 40 in
                    // the list.
                    activity.watches.addAll(dataList);
                }

                // Refresh the list
                Log.e("AdsActivity", "Size dataList: " + activity.watches.size());
                activity.watchAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError error) {
        // Errors are ignored
    }
}
