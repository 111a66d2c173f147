/*
 * Fetches game settings from the server in the background and stores them in static fields of
 * Constant, where other code reads them. These fields cover ad switches, ad unit ids, update
 * information and the carousel delay. The listener's onStart runs before the request and onEnd
 * runs after it on the UI thread. onEnd receives only a success flag, so callers read the new
 * values from Constant once it fires.
 */
package com.valritra.bts2048.asyncTask;

import android.os.AsyncTask;

import com.valritra.bts2048.interfaces.SettingsListener;
import com.valritra.bts2048.utils.Constant;
import com.valritra.bts2048.utils.JSONParser;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadSettings extends AsyncTask<String, String, Boolean> {

    private SettingsListener settingsListener;
    private RequestBody requestBody;

    public LoadSettings(SettingsListener settingsListener, RequestBody requestBody) {
        this.settingsListener = settingsListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        settingsListener.onStart();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        String json = JSONParser.okhttpPost(Constant.SERVER_URL_SETTINGS, requestBody);
        try {
            JSONObject mainJson = new JSONObject(json);
            JSONObject jsonObject;
            // Every element of the array writes the same static fields, so when there are several
            // elements the last one wins. An empty array leaves every field unchanged and still
            // returns true.
            JSONArray jsonArray = mainJson.getJSONObject(Constant.TAG_ROOT).getJSONArray(Constant.TAG_GAME_SETTINGS);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                // Fields are assigned one by one as each key parses. If a key is missing, the
                // fields set earlier in this element keep their new values, the rest keep their
                // old ones, and the result is false. Boolean.parseBoolean gives true only for the
                // text "true" in any case; any other text, such as "1", gives false.
                Constant.canshow_ads = Boolean.parseBoolean(jsonObject.getString("canshow_ads"));
                // getInt also accepts a numeric string such as "5", but it throws for text that is
                // not a number.
                Constant.count_showinterstitial = jsonObject.getInt("count_showinterstitial");
                Constant.fb_banner_ads_id = jsonObject.getString("fb_banner_ads_id");
                Constant.fb_interstital_ads_id = jsonObject.getString("fb_interstital_ads_id");
                Constant.fb_native_ads_id = jsonObject.getString("fb_native_ads_id");
                Constant.fb_canshow_banner = Boolean.parseBoolean(jsonObject.getString("fb_canshow_banner"));
                Constant.fb_canshow_native = Boolean.parseBoolean(jsonObject.getString("fb_canshow_native"));
                Constant.fb_canshow_inter = Boolean.parseBoolean(jsonObject.getString("fb_canshow_inter"));

                Constant.ironsrc_ads_id = jsonObject.getString("ironsrc_ads_id");
                Constant.irounsrc_canshow_banner = Boolean.parseBoolean(jsonObject.getString("irounsrc_canshow_banner"));
                Constant.irounsrc_canshow_ads = Boolean.parseBoolean(jsonObject.getString("irounsrc_canshow_ads"));
                Constant.irounsrc_canshow_inter = Boolean.parseBoolean(jsonObject.getString("irounsrc_canshow_inter"));

                Constant.update_is_available = Boolean.parseBoolean(jsonObject.getString("update_is_available"));
                Constant.app_version = jsonObject.getInt("app_version");

                Constant.myads_canshow_ads = Boolean.parseBoolean(jsonObject.getString("myads_canshow_ads"));
                // MainFragment passes this value to Handler.postDelayed, so it is the number of
                // milliseconds between automatic carousel page turns.
                Constant.myads_delay = jsonObject.getInt("myads_delay");
            }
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
        settingsListener.onEnd(aBoolean);
        super.onPostExecute(aBoolean);
    }
}
