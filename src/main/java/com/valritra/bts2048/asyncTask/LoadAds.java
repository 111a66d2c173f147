/*
 * Fetches a list of promotional items from the server on a background thread and hands them to a
 * listener. onPreExecute calls the listener's onStart on the UI thread. doInBackground posts the
 * request body to the ads URL and parses the root object's ads array into ItemAds objects.
 * onPostExecute then gives the success flag and the filled list to onEnd.
 */
package com.valritra.bts2048.asyncTask;

import android.os.AsyncTask;

import com.valritra.bts2048.interfaces.AdsListener;
import com.valritra.bts2048.items.ItemAds;
import com.valritra.bts2048.utils.Constant;
import com.valritra.bts2048.utils.JSONParser;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAds extends AsyncTask<String, String, Boolean> {

    private AdsListener adsListener;
    private RequestBody requestBody;
    /**
     * Filled only inside doInBackground. If parsing fails partway, the entries added before the
     * failure stay here and are still passed to onEnd, together with false.
     */
    private ArrayList<ItemAds> arrayListAds;

    public LoadAds(AdsListener adsListener, RequestBody requestBody) {
        this.adsListener = adsListener;
        this.requestBody = requestBody;
        this.arrayListAds = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        adsListener.onStart();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // A response that is not a JSON object makes the constructor below throw, which ends in a
        // catch block and a false result.
        String json = JSONParser.okhttpPost(Constant.SERVER_URL_ADS, requestBody);
        try {
            JSONObject mainJson = new JSONObject(json);
            JSONObject jsonObject;
            JSONArray jsonArray = mainJson.getJSONObject(Constant.TAG_ROOT).getJSONArray(Constant.TAG_ADS_HOME);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // Each ad field is read with getString, so a missing key throws and stops the
                // whole parse rather than skipping that one item.
                ItemAds itemAds = new ItemAds(
                        jsonObject.getString(Constant.ADS_ID),
                        jsonObject.getString(Constant.ADS_TITLE),
                        jsonObject.getString(Constant.ADS_LINK),
                        jsonObject.getString(Constant.ADS_IMAGE),
                        Boolean.parseBoolean(jsonObject.getString(Constant.ADS_CANSHOWTITLE))
                );
                arrayListAds.add(itemAds);
            }
            // An empty array still counts as success and delivers an empty list.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        adsListener.onEnd(aBoolean, arrayListAds);
        super.onPostExecute(aBoolean);
    }
}
