/*
 * Home screen with buttons to start the game, share, open settings, rate the app, and view the
 * privacy policy and how-to-play dialogs, plus an ad area at the top. onCreateView wires the
 * buttons, sizes a carousel and starts LoadAds. When that succeeds and Constant.myads_canshow_ads
 * is set, the fetched items fill a carousel adapter, and a Handler runnable advances the carousel
 * every myads_delay milliseconds. Otherwise, if fb_canshow_native is set, a native ad is loaded
 * into a container and the carousel is hidden. Touches, onPause and onResume stop and restart the
 * auto-advance, and the back button opens an exit dialog.
 */
package com.valritra.bts2048.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valritra.bts2048.R;
import com.valritra.bts2048.SettingActivity;
import com.valritra.bts2048.asyncTask.LoadAds;
import com.valritra.bts2048.interfaces.AdsListener;
import com.valritra.bts2048.interfaces.IMainActivity;
import com.valritra.bts2048.interfaces.OnBackPressed;
import com.valritra.bts2048.items.ItemAds;
import com.valritra.bts2048.utils.Constant;
import com.valritra.bts2048.utils.Method;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;
import com.tiagosantos.enchantedviewpager.EnchantedViewPagerAdapter;

import java.util.ArrayList;

public class MainFragment extends Fragment implements View.OnClickListener, OnBackPressed {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ////image slide
    private ArrayList<ItemAds> arrayList_ads;
    /**
     * Null until the first successful ad load with own ads enabled. postrunnable and onStart both
     * check for null before using it.
     */
    private ImagePagerAdapter pagerAdapter;
    private Handler handler;
    /**
     * Index of the current carousel page. Both the runnable and onPageSelected update it, so after
     * a swipe the auto-advance continues from the page the user chose.
     */
    private int page = 0;
    /**
     * Set to true in onPause and not reset in this class, so every resume after the first pause
     * restarts the auto-advance.
     */
    boolean isPaused;

    int height;
    public EnchantedViewPager viewPager;
    LinearLayout.LayoutParams params;
    LoadAds loadAds;
    Method method;

    LinearLayout mNativeAdContainer;

    LinearLayout startbtn,sharebtn,settingsbtn,rateusbtn,privacypolicybtn,how_to_play;

    private IMainActivity mIMainActivity;

    private String mParam1;
    private String mParam2;

    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MainFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without a Looper argument, so it posts to the thread running onCreate, which is
        // the main thread. That lets the runnable change the pager directly.
        handler = new Handler();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        method = new Method(getContext());

        mNativeAdContainer = view.findViewById(R.id.templateContainer);

        startbtn = view.findViewById(R.id.startgame);
        sharebtn = view.findViewById(R.id.sharebtn);
        settingsbtn = view.findViewById(R.id.settingsbtn);
        rateusbtn = view.findViewById(R.id.rateusbtn);
        privacypolicybtn = view.findViewById(R.id.privacypolicybtn);
        how_to_play = view.findViewById(R.id.how_to_play);

        startbtn.setOnClickListener(this);
        sharebtn.setOnClickListener(this);
        settingsbtn.setOnClickListener(this);
        rateusbtn.setOnClickListener(this);
        privacypolicybtn.setOnClickListener(this);
        how_to_play.setOnClickListener(this);

        ////image slide
        arrayList_ads = new ArrayList<>();
        viewPager = view.findViewById(R.id.infinitViewPager);

        // Pressing or dragging stops the auto-advance, and lifting or cancelling schedules it
        // again after the delay. Returning false leaves the event to the pager, so swiping still
        // works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    removerunnable();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    postrunnable();
                }
                return false;
            }
        });

        viewPager.useAlpha();
        viewPager.useScale();
        // Padding and margins here are raw pixels, not dp, so their visual size changes with
        // screen density.
        viewPager.setPadding(90, 0, 90, 0);
        // The carousel is 35% of screen height, e.g. a 1920 px screen gives 672 px.
        height = (int) (method.getScreenHeight() * 0.35d);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, 10, 0, 0);
        viewPager.setLayoutParams(params);

        // Runs on every onCreateView, so a recreated view fetches the ads again into the new empty
        // list created above.
        getdata();

        return view;
    }
    /**
     * removerunnable and postrunnable act only while myads_canshow_ads is true, reading its value
     * at call time. postrunnable also waits for the adapter, which exists only once ads arrived.
     */
    private void removerunnable() {
        if (Constant.myads_canshow_ads) {
            handler.removeCallbacks(runnable);
        }
    }
    private void postrunnable() {
        if (Constant.myads_canshow_ads && pagerAdapter != null) {
            handler.postDelayed(runnable, Constant.myads_delay);
        }
    }
    private void getdata() {
        // Without a network connection no request is made, and the carousel and native-ad
        // container stay as the layout defines them.
        if (method.isNetworkAvailable()) {
            loadAds = new LoadAds(new AdsListener() {
                @Override
                public void onStart() {
                    // On a repeated load, the existing adapter is refreshed before the request
                    // starts. On the first load there is no adapter yet.
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onEnd(Boolean aBoolean, ArrayList<ItemAds> arrayListAds) {
                    if (aBoolean) {
                        // The task can finish after the fragment has left its activity; in that
                        // case the result is dropped instead of touching views.
                        if (getActivity() != null) {
                            if (Constant.myads_canshow_ads) {
                                arrayList_ads.addAll(arrayListAds);
                                setAdapterToListview();

                                viewPager.setVisibility(View.VISIBLE);
                            } else {
                                // The native ad is loaded only when own ads are off and the native
                                // flag is on. If both flags are off, nothing on screen changes.
                                if(Constant.fb_canshow_native) {
                                    method.createAndLoadNativeAdtop(getContext(), mNativeAdContainer);
                                    viewPager.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A failed fetch is only logged, and the screen keeps its current state.
                        Log.e("loadads", "not success");
                    }
                }
            },method.getAPIRequest());
            loadAds.execute();
        }
    }
    /**
     * Builds carousel pages from arrayList_ads, reading the list at call time, so items added
     * later appear after notifyDataSetChanged.
     */
    private class ImagePagerAdapter extends EnchantedViewPagerAdapter {

        private LayoutInflater inflater;


        ImagePagerAdapter() {
            super(arrayList_ads);
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return arrayList_ads.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(R.layout.layout_viewpager_home, container, false);
            RoundedImageView imageView = itemView.findViewById(R.id.iv_vp_home);
            TextView tv_pager_cat = itemView.findViewById(R.id.tv_pager_cat);
            final RelativeLayout prograssmyads = itemView.findViewById(R.id.prograssmyads);
            RelativeLayout rl = itemView.findViewById(R.id.rl);


            // The title is shown only when the item allows it. Otherwise the text view keeps its
            // content from the layout.
            if(arrayList_ads.get(position).getCanshowtitle()){
                tv_pager_cat.setText(arrayList_ads.get(position).getTitle());
            }
            // Picasso scales the image to fit the view. The progress overlay is hidden only on
            // success, so after a load error it stays visible.
            Picasso.get().load(arrayList_ads.get(position).getImage()).fit().into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    prograssmyads.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                }
            });
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured per page, so each page opens its own item's link.
                    openurlads(getContext(),arrayList_ads.get(position).getLink());
                }
            });




            // Tags each page with a position string; for example, page 2 gets
            // "ENCHANTED_VIEWPAGER_POSITION2".
            itemView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
            container.addView(itemView);
            return itemView;
        }
        /**
         * Opens the link with any app that handles ACTION_VIEW. If none exists, a toast is shown
         * instead of the exception reaching the caller.
         */
        private void openurlads(Context context, String ourl) {
            Uri parsedUrl = Uri.parse(ourl);
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, parsedUrl));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Couldn't find PlayStore or browser on this device", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt from the current list.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }
    /**
     * Moves one page and then reschedules itself, so it keeps running until removeCallbacks. With
     * 3 ads, page goes 1, 2, then back to 0.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            // The page wraps to 0 after the last index. With one ad, page stays 0; with an empty
            // list, count minus one is -1, so page is also set to 0.
            if (page >= pagerAdapter.getCount() - 1) {
                page = 0;
            } else {
                page++;
            }
            // The animated move also fires onPageSelected, which writes the same value back to
            // page.
            viewPager.setCurrentItem(page, true);
            handler.postDelayed(this, Constant.myads_delay);
        }
    };
    /**
     * The first call creates the adapter, attaches it, tracks page changes and starts the
     * auto-advance once. Later calls only refresh the pages and jump back to the first one.
     */
    public void setAdapterToListview() {
        if (pagerAdapter == null) {
            pagerAdapter = new ImagePagerAdapter();
            pagerAdapter.enableCarrousel();
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                @Override
                public void onPageSelected(int pos) {
                    page = pos;
                }
            });
            // The first auto-advance is scheduled here. onResume only schedules it again after a
            // pause.
            handler.postDelayed(runnable, Constant.myads_delay);
        } else {
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Any id not listed here is ignored.
        if(view.getId()==R.id.startgame){
            Openfragmentgame(getString(R.string.fragment_game));
        }else if(view.getId()==R.id.sharebtn){
            sharebtn();
        }else if(view.getId()==R.id.settingsbtn){
            openactivity(SettingActivity.class);
        }else if(view.getId()==R.id.rateusbtn){
            rateusbtn();
        }else if(view.getId()==R.id.privacypolicybtn){
            openPrivacyDialog();
        }else if(view.getId()==R.id.how_to_play){
            openhowtoplayDialog();
        }
    }

    public void Openfragmentgame(String fragmentName) {
        // There is no game result yet, so the score, high-score and level arguments are empty
        // strings.
        mIMainActivity.inflateFragment(fragmentName,"","","");
    }
    void openactivity(Class calledclass){
        Intent intent = new Intent(getContext(), calledclass);
        startActivity(intent);
    }
    private void sharebtn() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the app name, a dash, and a store web address built from this app's
        // package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        startActivity(sendIntent);
    }
    private void rateusbtn() {
        String moreapp = getContext().getPackageName();
        try {
            // Tries the store app's market scheme first. If no app handles it, the web page for
            // the same package is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + moreapp)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + moreapp)));
        }
    }

    public void openPrivacyDialog() {
        final Dialog dialog1;
        // Uses the Material light alert theme from API 21 (Lollipop) onward, and the default
        // dialog theme on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog1 = new Dialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog1 = new Dialog(getContext());
        }
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.layout_privacy);

        WebView web_view = dialog1.findViewById(R.id.webview);
        // The policy is a bundled asset page, so it loads without any network request.
        web_view.loadUrl("file:///android_asset/privacy_policy.html");

        dialog1.show();
        // Stretches the dialog to full screen width while its height wraps the content. This runs
        // after show, on the window that is now displayed.
        dialog1.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements IMainActivity.
        mIMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onBackPressed() {
        // The back button never leaves directly. It opens the exit dialog, which offers rate, exit
        // and cancel.
        openrateusDialog();
    }

    public void openrateusDialog() {
        final Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(getContext());
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog_new);

        final LinearLayout cancel_exitapp = dialog.findViewById(R.id.cancel_exitapp);
        final LinearLayout exit_app = dialog.findViewById(R.id.exit_app);
        final LinearLayout rateus_exitapp = dialog.findViewById(R.id.rateus_exitapp);

        rateus_exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button closes the dialog first, so it does not stay open behind the store
                // page or after the activity finishes.
                dialog.dismiss();
                rateusbtn();
            }
        });

        exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();

            }
        });

        cancel_exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        dialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public void openhowtoplayDialog() {
        final Dialog dialog1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog1 = new Dialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog1 = new Dialog(getContext());
        }
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.howto_play_dialog);

        LinearLayout ok_btn = dialog1.findViewById(R.id.ok_howtoplay);

        // The how-to-play dialog has a single OK button, which only closes it.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });


        dialog1.show();
        dialog1.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, because setAdapterToListview schedules the first run
        // itself. postrunnable also does nothing until an adapter exists.
        if (this.isPaused) {
            postrunnable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance while the screen is not in front and marks that it should restart
        // on the next resume.
        removerunnable();
        this.isPaused = true;
    }
    private void setExmptTextView() {

    }
}
