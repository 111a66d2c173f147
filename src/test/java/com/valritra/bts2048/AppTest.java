package com.valritra.bts2048;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;
import com.valritra.bts2048.utils.Constant;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * Starts the app as its host does, with the config-server stand-in serving a copy of stubs/config
 * that a test may edit.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ConfigServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void serveConfig() throws Exception {
        for (String name : new String[]{"app_settings.json", "app_ads.json", "ad.png"}) {
            Files.copy(Paths.get("stubs/config", name), folder.getRoot().toPath().resolve(name));
        }
        server = new ConfigServer(folder.getRoot().toPath(), 0);
        Constant.SERVER_URL_SETTINGS = server.url("app_settings.json");
        Constant.SERVER_URL_ADS = server.url("app_ads.json");
        // the defaults that an earlier test's settings replaced
        Constant.canshow_ads = false;
        Constant.fb_canshow_banner = false;
        Constant.fb_canshow_inter = false;
        Constant.adCount = 0;
        // the app's tasks run in turn as on the serial executor, here on the test's thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the host creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Replaces text in a served file. */
    void edit(String file, String from, String to) throws Exception {
        Path path = folder.getRoot().toPath().resolve(file);
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the launcher activity and lets its settings and featured ads arrive. */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
