/*
 * Stands up, for each test, the world the app talks to. The constructor binds a loopback HTTP
 * server on a free port and fills the parameter maps with defaults that tests then edit.
 * writeConfig turns those maps into the parameter file named by a system property and publishes
 * the op file at /op.json, so an edit counts only if it is made before writeConfig or launch.
 * before resets the ad plugins' static fields and starts the server, and after stops it and clears
 * the property. The handler serves bytes from files and records every request in received, which
 * tests read together with logs and cached.
 */
package com.prisavan.fruitblast;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import co.prisavan.ad.AdPlugin;
import co.prisavan.ad.showlogic.DefaultShowLogic;
import co.prisavan.ad.showlogic.FirstPriorShowLogic;
import co.prisavan.ad.showlogic.ShowLogicFactory;
import co.prisavan.ad.strategy.LocalWeightStrategy;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.PhoneUtil;
import co.prisavan.ad.util.ResourceUtil;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The app's world in a test: the online parameters handed to the Umeng stand-in, and a loopback
 * server for the op file, the creatives and the stats. Resets the plugins' static state.
 */
public final class Fixture extends ExternalResource {
    public static final String SELF = "com.prisavan.fruitblast";
    public static final String BERRY = "com.example.berry";
    public static final String MELON = "com.example.melon";

    /**
     * Response bodies keyed by request path; concurrent because the handler reads it on the
     * server's threads while tests add entries.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /**
     * One entry per request in arrival order, as method, path and UTF-8 body joined by spaces,
     * e.g. "GET /op.json " for a GET with an empty body.
     */
    public final List<String> received = new CopyOnWriteArrayList<String>();
    /**
     * These maps and lists are plain HashMaps and ArrayLists that writeConfig and opJson
     * serialize, so edit them from the test thread before those calls.
     */
    public final Map<String, Object> appInfo = new HashMap<String, Object>();
    public final Map<String, Object> appInfoNew = new HashMap<String, Object>();
    public final Map<String, Object> interstitialWeight = new HashMap<String, Object>();
    public final Map<String, Object> opFile = new HashMap<String, Object>();
    public final Map<String, Object> opInterstitial = new HashMap<String, Object>();
    public final Map<String, Object> opPush = new HashMap<String, Object>();
    public final List<Map<String, Object>> opApps = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> pushContents = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> moreApps = new ArrayList<Map<String, Object>>();
    /**
     * Added last in writeConfig, so a key here replaces the parameter built from the maps above.
     */
    public final Map<String, String> extraParams = new HashMap<String, String>();

    private final HttpServer server;

    public Fixture() {
        try {
            // Port 0 picks a free port, and create binds it at once, so url() already gives the
            // real port in the rest of the constructor, before before() starts the server.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // One 4x4 PNG serves as every creative and icon.
            byte[] png = png();
            // Each fruit gets two creatives, e.g. /img_berry.png and /img_berry_l.png; only the
            // berry icon is served, so any other icon path gets 404.
            for (String name : new String[] {"berry", "melon"}) {
                files.put("/img_" + name + ".png", png);
                files.put("/img_" + name + "_l.png", png);
            }
            files.put("/ic_berry.png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The request is recorded before the lookup, so unknown paths also show up in received.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.add(exchange.getRequestMethod() + " " + path + " " + read(exchange.getRequestBody()));
            byte[] file = files.get(path);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // For HttpServer a length of -1 means no body, while 0 would mean a chunked one,
                // so an empty entry such as /stat answers 200 with nothing after the headers.
                exchange.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
                exchange.getResponseBody().write(file);
            }
            exchange.close();
        });
        files.put("/stat", new byte[0]);

        // Base64-encoded as app_info_en; vungle's null id2 is dropped by Gson's default settings,
        // so that entry has no id2 key.
        appInfo.put("ads", Arrays.asList(
                ad("admob", "banner-unit", "interstitial-unit"),
                ad("chartboost", "cb-app", "cb-signature"),
                ad("vungle", "vungle-app", null)));
        appInfoNew.put("interstitial_on", 1);
        appInfoNew.put("splash_on", 1);
        appInfoNew.put("banner_on", 1);
        appInfoNew.put("push_on", 1);
        appInfoNew.put("tags", Arrays.asList("fruit"));
        appInfoNew.put("interstitial_type", 7);
        appInfoNew.put("interstitial_ds", 1);
        appInfoNew.put("interstitial_ws", 2);
        appInfoNew.put("splash", 3);
        appInfoNew.put("back_key", 1);
        appInfoNew.put("share_title", "%s - Juicy!");
        appInfoNew.put("share_text", "Get it at %u from %n.");
        interstitialWeight.put("ad", 1);
        interstitialWeight.put("op", 0);
        interstitialWeight.put("ads_weight", Arrays.asList(weight("admob", 1), weight("chartboost", 1)));
        opFile.put("op_version", 1);
        // op_version 1 matches the version seedOp stores, unless a test changes one of them.
        opFile.put("op_file", url("/op.json"));
        opFile.put("op_stat", url("/stat"));
        opFile.put("market", 0);

        opInterstitial.put("start", "01/01/2020 00:00");
        opInterstitial.put("end", "01/01/2099 00:00");
        // The map holds the opApps list itself, so later additions to opApps still reach the JSON;
        // opPush holds pushContents the same way.
        opInterstitial.put("apps", opApps);
        opApps.add(opApp(BERRY, 2, "fruit"));
        opApps.add(opApp(MELON, 1, "puzzle"));
        opApps.add(opApp(SELF, 5, "fruit"));
        opPush.put("start", "01/01/2020 00:00");
        opPush.put("end", "01/01/2099 00:00");
        opPush.put("interval", 3600);
        opPush.put("contents", pushContents);
        pushContents.add(pushContent(BERRY, "Berry Blast"));
        pushContents.add(pushContent(MELON, "Melon Match"));
        moreApps.add(moreApp(BERRY, "Berry Blast", "$0.99"));
        // A null price is dropped from the JSON, as with vungle's id2.
        moreApps.add(moreApp(SELF, "Fruit Blast", null));
        moreApps.add(moreApp(MELON, "Melon Match", null));
    }

    @Override
    protected void before() {
        // Statics are reset before the app can run; the server can start only once, which fits
        // JUnit building a new Fixture for each test.
        reset();
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
        // Without this, the next test in the same JVM would read this test's parameter file.
        System.clearProperty(MobclickAgent.CONFIG_PROPERTY);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The op file as the server hands it out. */
    public String opJson() {
        // Built fresh on each call, so it reflects the collections as they stand at that moment.
        Map<String, Object> op = new HashMap<String, Object>();
        op.put("interstitial", opInterstitial);
        op.put("push", opPush);
        op.put("more", moreApps);
        return new Gson().toJson(op);
    }

    /** Writes the online parameters and points the Umeng stand-in at them. */
    public void writeConfig() throws IOException {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<String, String>();
        // Only app_info is Base64-encoded, with NO_WRAP so it has no line breaks; the other
        // parameters are plain JSON strings.
        params.put("app_info_en", Base64.encodeToString(gson.toJson(appInfo).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        params.put("app_info_new", gson.toJson(appInfoNew));
        Map<String, Object> onlineWeight = new HashMap<String, Object>();
        onlineWeight.put("interstitial", interstitialWeight);
        params.put("online_weight", gson.toJson(onlineWeight));
        params.put("op_file_en", gson.toJson(opFile));
        params.putAll(extraParams);
        File config = File.createTempFile("online-config", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), gson.toJson(params).getBytes(StandardCharsets.UTF_8));
        System.setProperty(MobclickAgent.CONFIG_PROPERTY, config.getPath());
        // Republished here so the server's copy of the op file matches the parameters just
        // written.
        files.put("/op.json", opJson().getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the game with the parameters as they stand. */
    public ActivityController<FruitBlast> launch() throws IOException {
        // setup() runs the whole start of the activity, so the parameters must be written first.
        writeConfig();
        return Robolectric.buildActivity(FruitBlast.class).setup();
    }

    /** Starts the game as after an earlier run that fetched the op file, and waits for its creatives. */
    public ActivityController<FruitBlast> launchWithOp() throws IOException {
        seedOp();
        ActivityController<FruitBlast> controller = launch();
        // Only the two plain creatives are awaited, through their cache files; the _l variants may
        // still be downloading.
        waitFor(() -> cached("/img_berry.png") && cached("/img_melon.png"));
        return controller;
    }

    /** Keeps the op file as an earlier run fetched it. */
    public void seedOp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the values are in place before launch creates the
        // activity.
        prefs.edit().putString("op_file_json", opJson()).putInt("op_version", 1).commit();
    }

    /** Play services on the device, and the Google accounts given. */
    public static void playServices(String... accounts) {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        // Only the package record is installed in Robolectric's package manager, so the services
        // package can be found with nothing running behind it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        for (String account : accounts) {
            // With no names given, the device has no Google account.
            shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(account, "com.google"));
        }
    }

    public boolean cached(String path) {
        // Checks for the file that ResourceUtil maps this server's URL for the path to.
        return new File(ResourceUtil.getCachePath(url(path))).exists();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling runs work that other threads posted to the main thread, and the 20 ms
                // sleep gives the server and download threads time between checks, over a 10000 ms
                // deadline.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static Map<String, Object> ad(String name, String id1, String id2) {
        Map<String, Object> ad = new HashMap<String, Object>();
        ad.put("ad", name);
        ad.put("id1", id1);
        ad.put("id2", id2);
        return ad;
    }

    /**
     * Op apps and push contents build on this map and add their own keys.
     */
    public static Map<String, Object> weight(String id, int weight) {
        Map<String, Object> w = new HashMap<String, Object>();
        w.put("id", id);
        w.put("weight", weight);
        return w;
    }

    private Map<String, Object> opApp(String id, int weight, String tag) {
        Map<String, Object> app = weight(id, weight);
        app.put("version", 1);
        app.put("tags", Arrays.asList(tag));
        // Every op app's url_prefix is this server's root, so its creatives come from files.
        app.put("url_prefix", url("/"));
        return app;
    }

    private Map<String, Object> pushContent(String id, String name) {
        Map<String, Object> content = weight(id, 1);
        content.put("name", name);
        content.put("desc", "Play " + name + " now");
        content.put("excludes", new ArrayList<String>());
        // The icon name is the part of the id after the last dot, e.g. com.example.berry gives
        // /ic_berry.png; an id with no dot is used whole, because lastIndexOf returns -1.
        content.put("icon", url("/ic_" + id.substring(id.lastIndexOf('.') + 1) + ".png"));
        return content;
    }

    private Map<String, Object> moreApp(String id, String name, String price) {
        Map<String, Object> app = new HashMap<String, Object>();
        app.put("id", id);
        app.put("name", name);
        app.put("price", price);
        // Same naming as the push icons, so SELF asks for /ic_fruitblast.png, which files does not
        // hold.
        app.put("icon", url("/ic_" + id.substring(id.lastIndexOf('.') + 1) + ".png"));
        return app;
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new BufferedImage is all zeros, so the PNG is black.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until end of stream; a GET with no body gives the empty string.
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Static state outlives a test in the same JVM, so config caches go back to null, registries
     * are emptied, flags are cleared and splash returns to 5.
     */
    private static void reset() {
        OnlineConfigUtil.onlineWeight = null;
        OnlineConfigUtil.opFile = null;
        OnlineConfigUtil.opInfo = null;
        OnlineConfigUtil.appInfo = null;
        OnlineConfigUtil.appInfoNew = null;
        OnlineConfigUtil.initializedAds.clear();
        OnlineConfigUtil.adsByName.clear();
        OnlineConfigUtil.AdPlacement.splash = 5;
        ResourceUtil.downloading = false;
        AdPlugin.sCancelInterstitial = false;
        try {
            // A missing or renamed field ends the test with an AssertionError instead of leaving
            // old state behind.
            setStatic(LocalWeightStrategy.class, "instance", null);
            setStatic(ShowLogicFactory.class, "defaultLogic", new DefaultShowLogic());
            setStatic(ShowLogicFactory.class, "defaultAllLogic", new DefaultShowLogic((byte) 0));
            setStatic(ShowLogicFactory.class, "firstLogic", new FirstPriorShowLogic());
            setStatic(ShowLogicFactory.class, "firstAllLogic", new FirstPriorShowLogic((byte) 0));
            // The installed-package map is emptied in place rather than replaced.
            Field installed = PhoneUtil.class.getDeclaredField("installedPackages");
            installed.setAccessible(true);
            ((Map<?, ?>) installed.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field the test can't otherwise reach. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        // Walks from the runtime class up through its superclasses, and the first declared match
        // wins, so a subclass field hides one of the same name higher up.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked, so a wrong T fails with ClassCastException where the
                // caller assigns the result.
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
