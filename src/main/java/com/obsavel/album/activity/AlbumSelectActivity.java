/*
 * Hosts the album screens: a side drawer of menu entries chooses which AlbumFragment fills the
 * content area, and a stack of ImageMeta records (previous index plus its arguments) lets back
 * navigation return to earlier fragments. onCreate wires the drawer and toolbar, shows the
 * fragment for the intent's "index" extra, starts two FileObservers that set
 * AlbumConfig.newPictureFlag when a file is created in a camera folder, and posts a delayed
 * message whose handler runs startup checks in order: writable storage, native library loading,
 * channel metadata, mount state and free space. A failing check shows a toast and, except for the
 * channel check, finishes the activity. Native ffmpeg libraries can be downloaded on a worker
 * thread that posts progress and results back through the UI handler. Shared state lives in static
 * AlbumConfig fields and in the static instance and currentActivity references, which onDestroy
 * clears only while they still point at this activity.
 */
package com.obsavel.album.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.a.c_2;
import com.umeng.message.PushAgent;
import com.obsavel.album.common.AlbumConfig;
import com.obsavel.album.common.DateUtil;
import com.obsavel.album.fragment.AlbumFragment;
import com.obsavel.album.fragment.FragmentFactory;
import com.obsavel.album.manager.AlbumManager;
import com.obsavel.album.service.ProcessChecker;
import com.obsavel.album.vo.ImageMeta;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.AppSettings;
import com.obsavel.videoeditor.activity.EditorActivity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.http.HttpApi;
import com.obsavel.videoeditor.http.ReportApi;
import com.obsavel.videoeditor.bootstrap.EditorBootstrap;
import com.obsavel.videoeditor.path.EditorPathUtils;
import com.obsavel.videoeditor.service.LoginRewardsService;
import com.obsavel.videoeditor.tool.AppInitHelper;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.NumberProgressBar;
import com.obsavel.videoeditor.tool.PreferenceHelper;
import com.obsavel.videoeditor.tool.TipHelper;
import com.obsavel.videoeditor.tool.ToastHelper;
import com.obsavel.videoeditor.umengpush.MyPushIntentService;
import com.obsavel.videoeditor.util.DeviceUtil;
import com.obsavel.videoeditor.util.FileHashUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.ImageInfoUtils;
import com.obsavel.videoeditor.util.NetworkUtil;
import com.obsavel.videoeditor.util.StorageUtil;
import com.obsavel.videoeditor.util.TimeUtil;
import com.obsavel.videoeditor.util.UuidUtil;
import com.obsavel.videoeditorprofree.R;

import org.xutils.common.util.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

import org.b.e_2;
import org.b.h.a.a_2;
import org.json.JSONException;
import org.json.JSONObject;
import org.xvideo.videoeditor.database.ConfigServer;

@a_2(a = R.layout.album_activity_album)
public class AlbumSelectActivity extends ActionBarActivity {
    /**
     * Set in onCreate and reset to null in onDestroy only if it still refers to this activity, so
     * a newer instance keeps its own reference.
     */
    public static AlbumSelectActivity instance = null;
    /**
     * True while backStack is empty; the toolbar navigation click finishes the activity at root
     * level and pops one entry otherwise.
     */
    private boolean atRootLevel = true;
    /**
     * Checked by the download callbacks before dismissing the progress dialog, so a dialog is not
     * dismissed once the activity is gone or finishing.
     */
    private static Activity currentActivity = null;
    Dialog loadingDialog = null;
    private PopupWindow videoStudioTip;
    int initialIndex = -1;
    int resetIndex = -1;
    @org.b.h.a.c_2(a = R.id.topSpaceView)
    private RelativeLayout topSpaceView;
    @org.b.h.a.c_2(a = R.id.toolbar)
    private Toolbar toolbar;
    @org.b.h.a.c_2(a = R.id.drawer)
    private DrawerLayout drawerLayout;
    @org.b.h.a.c_2(a = R.id.action_item_loading)
    private RelativeLayout loadingView;
    private FragmentManager fragmentManager;
    private AlbumFragment currentFragment;
    /**
     * Created by startCameraObserver and stopped in onDestroy; the null check there covers the
     * case where it was never started.
     */
    private FileObserver cameraObserver = null;
    private FileObserver dcimObserver;
    /**
     * Parallel to menuIds: menuViews[i] is the drawer row for menuIds[i], and its position also
     * selects menuIndexes[i] and, for the first three rows, the icon pair.
     */
    private LinearLayout[] menuViews;
    /**
     * Order matters: position i pairs with menuIndexes[i], and only positions 0 to 2 have entries
     * in menuIconsOff and menuIconsOn.
     */
    private int[] menuIds = {R.id.folderView, R.id.momentsView, R.id.favouriteView, R.id.settingsView,
            R.id.rateUSView, R.id.aboutView, R.id.videoStudioView};
    /**
     * Only three icons per state, which is why every selection loop guards icon updates with i <
     * 3.
     */
    private int[] menuIconsOff = {R.drawable.ic_folders, R.drawable.ic_moments, R.drawable.ic_favourite};
    private int[] menuIconsOn = {R.drawable.ic_folders_e, R.drawable.ic_moments_e, R.drawable.ic_favourite_e};
    /**
     * Fragment index shown for each drawer row; for example the second row (momentsView) passes 2
     * to showFragment, which hands it to FragmentFactory.createFragment.
     */
    private int[] menuIndexes = {1, 2, 3, 4, 5, 6, 7};
    /**
     * Starts at -1 so the first showFragment call, whose index is at least 1 in the shown callers,
     * is not rejected by the same-index check.
     */
    private int currentIndex = -1;
    /**
     * Arguments of the fragment now shown; showFragment copies it into the ImageMeta it pushes
     * before replacing it with the new arguments.
     */
    private Bundle fragmentArgs;
    /**
     * Each entry records the fragment index and arguments to restore on back; drawer navigation
     * clears it so a drawer choice becomes a new root.
     */
    private Stack<ImageMeta> backStack = new Stack<>();
    private Context context;
    private Handler handler;
    private TextView videoStudioTextView;
    private PushAgent pushAgent;
    /**
     * Receives the single message sent 500 ms after onCreate and runs the startup steps on the
     * main thread in a fixed order; each check that fails returns early so later setup does not
     * run.
     */
    private Handler startupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // checkSdCard may switch the storage choice and retry once before reporting failure,
            // so storage is settled before library paths are used below.
            if (!checkSdCard()) {
                finish();
                return;
            }
            // initNativeLibs returns true even when it only opened the library download dialog; it
            // returns false for an unsupported CPU or a load error outside beta builds.
            if (!initNativeLibs()) {
                finish();
                return;
            }
            // A channel mismatch stops the remaining startup steps but, unlike the other checks,
            // leaves the activity open with the toast shown.
            if (!checkUmengChannel()) {
                return;
            }
            AppInitHelper.init(context);
            // The image list is loaded here and again at the end of onCreate, so
            // AlbumConfig.imageList is refreshed once startup has passed its checks.
            AlbumConfig.imageList = AlbumManager.getInstance().loadImageList(context);
            checkUpdate();
            EditorPathUtils.createDirs();
            // The mount state is checked again after createDirs; an unmounted card ends the
            // activity before any free-space lookup.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String str = getResources().getString(R.string.error_sd);
                ToastHelper.show(str, -1, 1);
                finish();
                return;
            }

            // checkStorageSpace compares against 20480 (KB in its message text); it can also
            // return true after opening EditorActivity to suggest switching storage.
            if (!checkStorageSpace()) {
                String str = getResources().getString(R.string.noenough_space_20m);
                ToastHelper.show(str, -1, 6000);
                finish();
                return;
            }
            // Outside standalone mode a pending shortcut is replaced: removed now, re-added 800 ms
            // later, and the pending flag cleared so this runs once.
            if (!DateUtil.isStandalone(context) && AppSettings.isShortcutPending(context)) {
                removeShortcut();
                startupHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addShortcut();
                    }
                }, 800);
                AppSettings.setShortcutPending(context, false);
            }
            EditorBootstrap.init(context);
            //创建需要的目录
            prepareDirs();
            // Static guard so the analytics tracker, beta device reports and push setup run once
            // per process even if the activity is recreated.
            if (!AlbumConfig.gaInitialized) {
                AlbumConfig.gaInitialized = true;
                if (VideoEditorApplication.isBetaVersion()) {
                    reportDevice();
                    // ARM兼容调查
                    checkArmCompatibility();
                }
                // Beta is tested first, so a build reporting more than one flavor flag gets the
                // beta tracker config; with no flag set the normal config is used.
                int trackerConfig = R.xml.ga_tracker_config_normal;
                if (VideoEditorApplication.isBetaVersion()) {
                    trackerConfig = R.xml.ga_tracker_config_beta;
                } else if (VideoEditorApplication.isLiteVersion()) {
                    trackerConfig = R.xml.ga_tracker_config_lite;
                } else if (VideoEditorApplication.isProVersion()) {
                    trackerConfig = R.xml.ga_tracker_config_pro;
                }
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                Tracker tracker = analytics.newTracker(trackerConfig);
                tracker.setScreenName("MainActivity_V4_VideoShow");
                tracker.send(new HitBuilders.AppViewBuilder().build());
                //umeng 推送
                try {
                    pushAgent = PushAgent.getInstance(context);
                    pushAgent.onAppStart();
                    pushAgent.enable();
                    pushAgent.setMessageChannel(MainActivity.umengChannel);
                    pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //启动用户奖励服务
            if (!ProcessChecker.isProcessRunning(context, LoginRewardsService.class.getName())) {
                Intent intent = new Intent(context, LoginRewardsService.class);
                startService(intent);
                LogUtil.info("AlbumSelectActivity", "MainActivity LoginRewardsService starting！");
            } else {
                LogUtil.info("AlbumSelectActivity", "MainActivity LoginRewardsService has started！");
            }

        }
    };
    /**
     * Read by checkUpdate together with PreferenceHelper.shouldPromptUpdate before posting the
     * update runnable.
     */
    private boolean updatePromptShown = false;
    /**
     * Opening the drawer schedules the video studio tip after the slide animation; closing it
     * dismisses the tip if it is on screen.
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View view, float v) {

        }

        @Override
        public void onDrawerOpened(View view) {
            LogUtil.debug("AlbumSelectActivity", "onDrawerOpened");
            c_2.a(context, "Homepage_click_sidebar");
            // The delay matches the slider animation duration from resources, so the tip is
            // anchored to videoStudioTextView after the drawer has settled.
            int delay = getResources().getInteger(R.integer.slider_anim_duration);
            // 显示TIP
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable can run after the activity started finishing; showing a popup
                    // then would attach it to a closing window.
                    if (isFinishing()) {
                        return;
                    }
                    if (!DateUtil.isStandalone(context) && PreferenceHelper.shouldShowTip(context)) {
                        videoStudioTip = TipHelper.showTip(context, videoStudioTextView,
                                R.string.click_video_studio, 50, 0, 2, null);
                    }
                }
            }, delay);
        }

        @Override
        public void onDrawerClosed(View view) {
            LogUtil.debug("AlbumSelectActivity", "onDrawerClosed");
            // videoStudioTip stays null when the tip was never shown, for example in standalone
            // mode or when the preference says not to show it.
            if (videoStudioTip != null && videoStudioTip.isShowing()) {
                videoStudioTip.dismiss();
            }
        }

        @Override
        public void onDrawerStateChanged(int i) {

        }
    };
    /**
     * The video studio row opens the editor or a store page; any other row whose tag is "0" (not
     * selected) becomes the selected row and swaps the fragment; a row already tagged "1" only
     * closes the drawer.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.videoStudioView) {
                c_2.a(context, "Sidebar_click_videostudio");
                // Inside the full app the editor's MainActivity is opened directly; in standalone
                // mode one of two installed editor packages is launched, else a store page is
                // opened.
                if (!DateUtil.isStandalone(context)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    AlbumSelectActivity.this.startActivity(intent);
                } else {
                    if (DateUtil.isAppInstalled(context, "com.obsavel.videoeditor")) {
                        Intent intent = new Intent();
                        ComponentName componentName = new ComponentName("com.obsavel.videoeditor",
                                "com.obsavel.videoeditor.activity.SplashActivity");
                        intent.setComponent(componentName);
                        // A negative request code makes this behave like startActivity, so no
                        // result comes back to this activity.
                        startActivityForResult(intent, -1);
                    } else if (DateUtil.isAppInstalled(context, "com.obsavel.videoeditorpro")) {
                        Intent intent = new Intent();
                        ComponentName componentName = new ComponentName("com.obsavel.videoeditorpro",
                                "com.obsavel.videoeditorpro.activity.SplashActivity");
                        intent.setComponent(componentName);
                        startActivityForResult(intent, -1);
                    } else {
                        // Chinese-language devices and non-Google regions get the market details
                        // URI; Google regions target the Play Store activity with the fallback
                        // URL.
                        String language = DeviceUtil.getLanguage();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (language.equals("zh-CN")) {
                            intent.setData(Uri.parse("market://details?id=com.obsavel.videoeditor"));
                        } else if (VideoEditorApplication.isGoogleRegion()) {
                            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                            intent.setData(Uri.parse(VideoEditorApplication.fallbackUrl));
                        } else {
                            intent.setData(Uri.parse("market://details?id=com.obsavel.videoeditor"));
                        }
                        // If no installed app resolves the intent, its data is replaced with the
                        // fallback URL before launching.
                        if (!(intent.resolveActivity(AlbumSelectActivity.this.context.getPackageManager()) != null)) {
                            intent.setData(Uri.parse(VideoEditorApplication.fallbackUrl));

                        }
                        AlbumSelectActivity.this.startActivity(intent);
                    }
                }
            } else if ("0".equals(v.getTag())) {
                for (int i = 0; i < menuViews.length; i++) {
                    if (!(v.equals(menuViews[i]))) {
                        ((TextView) menuViews[i].getChildAt(1)).setTextColor(Color.BLACK);
                        menuViews[i].setTag("0");
                        if (i < 3) {
                            ((ImageView) menuViews[i].getChildAt(0)).setImageResource(menuIconsOff[i]);
                        }
                    } else {
                        v.setTag("1");
                        ((TextView) menuViews[i].getChildAt(1)).setTextColor(getResources().getColor(
                                R.color.menu_focus));
                        if (i < 3) {
                            ((ImageView) menuViews[i].getChildAt(0)).setImageResource(menuIconsOn[i]);
                        }
                        // Drawer switches use transition 2 (no animation) and do not push onto the
                        // stack, and the stack is then cleared so back exits from this root.
                        showFragment(menuIndexes[i], null, false, 2);
                        backStack.clear();
                    }
                }
            }
            // The drawer closes after every click, including the video studio row and
            // already-selected rows.
            drawerLayout.closeDrawer(Gravity.START);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e_2.a_2.a(getApplication());
        e_2.f().a(this);
        context = this;
        // Marked "true" here and set back to "false" in onDestroy and when back exits the app.
        PreferenceHelper.setAppRunning(context, "true");
        instance = this;
        handler = new Handler();
        c_2.a(context, "Flickmoment_activity_click");

        // A stored value of "0" (the default) means no date was saved yet, so today's date in
        // yyyy-MM-dd form is written once.
        String lastDate = PreferenceHelper.getLastDate(context, "0");
        if (lastDate.equals("0")) {
            lastDate = TimeUtil.formatNow("yyyy-MM-dd");
            PreferenceHelper.saveLastDate(context, lastDate);
        }

        currentActivity = this;
        // Startup checks are deferred 500 ms so the view setup below completes first; they then
        // run on the main thread via startupHandler.
        startupHandler.sendEmptyMessageDelayed(0, 500);
        AlbumConfig.application = getApplication();
        AlbumConfig.packageName = getPackageName();
        // Screen size is cached in AlbumConfig for other code and refreshed in
        // onConfigurationChanged.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AlbumConfig.screenWidth = dm.widthPixels;
        AlbumConfig.screenHeight = dm.heightPixels;
        // Every id in menuIds must exist in the layout; a missing row would make
        // setOnClickListener throw on a null view.
        menuViews = new LinearLayout[menuIds.length];
        for (int i = 0; i < menuIds.length; i++) {
            menuViews[i] = (LinearLayout) findViewById(menuIds[i]);
            menuViews[i].setOnClickListener(menuClickListener);
        }
        // The title is cleared and the back icon shown from the start; the navigation click either
        // finishes or pops one stack entry depending on atRootLevel.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atRootLevel) {
                    finish();
                } else {
                    popBackStack(1);
                }
            }
        });
        loadingView.setVisibility(View.GONE);
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        videoStudioTextView = (TextView) findViewById(R.id.videoStudioTextview);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerLayout.setDrawerListener(drawerListener);
        fragmentManager = getSupportFragmentManager();
        // Defaults to 1, the folder row; the loop below marks the row whose menuIndexes value
        // matches as selected.
        int index = getIntent().getIntExtra("index", 1);
        for (int i = 0; i < menuViews.length; i++) {
            if (!(menuIndexes[i] == index)) {
                ((TextView) menuViews[i].getChildAt(1)).setTextColor(Color.BLACK);
                menuViews[i].setTag("0");
                if (i < 3) {
                    ((ImageView) menuViews[i].getChildAt(0)).setImageResource(menuIconsOff[i]);
                }
            } else {
                menuViews[i].setTag("1");
                ((TextView) menuViews[i].getChildAt(1)).setTextColor(getResources().getColor(
                        R.color.menu_focus));
                if (i < 3) {
                    ((ImageView) menuViews[i].getChildAt(0)).setImageResource(menuIconsOn[i]);
                }
                backStack.clear();
            }
        }
        // The initial fragment gets no arguments, no animation and no back stack entry.
        showFragment(index, null, false, 2);
        // Both camera folder spellings are watched because the storage layout can use either case
        // for the folder name.
        startCameraObserver();
        startDcimObserver();
        AlbumConfig.imageList = AlbumManager.getInstance().loadImageList(this);
    }

    /**
     * Watches DCIM/Camera under the public DCIM directory; FileObserver delivers onEvent on its
     * own thread, so the flag is written from that thread.
     */
    public void startCameraObserver() {
        File externalStorage;
        externalStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        String path = externalStorage.getAbsolutePath() + "/" + "Camera";
        cameraObserver = new FileObserver(path) {
            @Override
            public void onEvent(int event, String s) {
                // Only creation events set the flag; other events such as modify or delete are
                // ignored.
                if (event == FileObserver.CREATE) {
                    LogUtil.debug("AlbumSelectActivity", "[FileObserver] new picture : " + FileObserver.CREATE);
                    AlbumConfig.newPictureFlag = 1;
                }
            }
        };
        cameraObserver.startWatching();
    }

    /**
     * Builds a lowercase variant of the camera path from the DCIM parent: for
     * "/storage/emulated/0/DCIM" the prefix up to the last slash is "/storage/emulated/0", giving
     * "/storage/emulated/0/dcim/Camera".
     */
    public void startDcimObserver() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String prefix = dcim.getAbsolutePath();
        int p = prefix.lastIndexOf("/");
        String path = prefix.substring(0, p) + "/" + "dcim/Camera";

        dcimObserver = new FileObserver(path) {
            @Override
            public void onEvent(int event, String s) {
                if (event == FileObserver.CREATE) {
                    LogUtil.debug("AlbumSelectActivity", "[FileObserver] new picture : " + FileObserver.CREATE);
                    AlbumConfig.newPictureFlag = 1;
                }
            }
        };
        dcimObserver.startWatching();
    }

    /**
     * Lets fragments show or collapse the spacer above the content; GONE also removes its space
     * from the layout.
     */
    public void setTopSpaceVisible(boolean visible) {
        topSpaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The menu key is consumed with no action and the back key is routed to onBackPressed; both
     * return true so the framework does nothing further.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Observers are stopped first so no callback sets newPictureFlag after the activity is
        // gone.
        if (cameraObserver != null) {
            cameraObserver.stopWatching();
        }
        if (dcimObserver != null) {
            dcimObserver.stopWatching();
        }
        PreferenceHelper.setAppRunning(context, "false");
        // The cached image list is dropped so the next launch reloads it through loadImageList.
        if (AlbumManager.getInstance().getImageList() != null)
            AlbumManager.getInstance().setImageList(null);
        // A newer instance may already have replaced these statics; clearing them only when they
        // still equal this keeps that instance's references.
        if (instance == this) {
            instance = null;
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Keeps the cached screen width and height in step with rotation when the activity handles the
     * change itself rather than being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AlbumConfig.screenWidth = dm.widthPixels;
        AlbumConfig.screenHeight = dm.heightPixels;
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
    }

    /**
     * setIntent makes onResume read the new intent's "index" extra instead of the one the activity
     * started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1 means no requested row; otherwise the matching row is highlighted and its fragment
        // shown. Because the extra stays on the intent, each resume repeats this, but showFragment
        // returns early while that index is already current.
        int index = getIntent().getIntExtra("index", -1);
        if (index != -1) {
            for (int i = 0; i < menuViews.length; i++) {
                if (!(menuIndexes[i] == index)) {
                    ((TextView) menuViews[i].getChildAt(1)).setTextColor(Color.BLACK);
                    menuViews[i].setTag("0");
                    if (i < 3) {
                        ((ImageView) menuViews[i].getChildAt(0)).setImageResource(menuIconsOff[i]);
                    }
                } else {
                    menuViews[i].setTag("1");
                    ((TextView) menuViews[i].getChildAt(1)).setTextColor(getResources().getColor(
                            R.color.menu_focus));
                    if (i < 3) {
                        ((ImageView) menuViews[i].getChildAt(0)).setImageResource(menuIconsOn[i]);
                    }
                    backStack.clear();
                }
            }
            showFragment(index, null, false, 2);
        }
        c_2.b(this);
    }

    /**
     * Replaces the content fragment with the one FragmentFactory creates for index. Transition 0
     * slides left, 1 slides right, any other value has no animation. Calls with the current index
     * or before fragmentManager is set do nothing, so reselecting a shown index with other
     * arguments is ignored. Example: at index 1 with null args, showFragment(5, b, true, 0) pushes
     * {1, null}, shows 5 and sets atRootLevel false.
     */
    public synchronized void showFragment(int index, Bundle args, boolean addToStack, int transition) {
        if (fragmentManager == null || index == currentIndex) {
            return;
        }
        AlbumFragment newFragment = FragmentFactory.getInstance().createFragment(index);
        if (args != null) {
            newFragment.setArguments(args);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (transition == 0) {
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        } else if (transition == 1) {
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            ft.setCustomAnimations(0, 0);
        }
        ft.replace(R.id.contentView, newFragment);
        // commitAllowingStateLoss lets the swap happen even after the activity's state was saved,
        // at the cost of the transaction being lost if the state is later restored.
        ft.commitAllowingStateLoss();

        // The pushed entry uses currentIndex and fragmentArgs before they are overwritten below,
        // so this must stay ahead of those assignments.
        if (addToStack) {
            ImageMeta imageMeta = new ImageMeta();
            imageMeta.setIndex(currentIndex);
            imageMeta.setExtras(fragmentArgs);
            backStack.push(imageMeta);
        }
        currentFragment = newFragment;
        currentIndex = index;
        fragmentArgs = args;
        // Root level is derived from stack size after any push, so a pop that empties the stack
        // puts the toolbar click back into finish mode.
        if (backStack.size() > 0) {
            atRootLevel = false;
            toolbar.setNavigationIcon(R.drawable.ic_back);
        } else {
            atRootLevel = true;
        }
    }

    /**
     * Also clears FragmentFactory, so fragments it holds are created anew next time.
     */
    public void clearBackStack() {
        backStack.clear();
        FragmentFactory.getInstance().clear();
    }

    public void setNavigationIcon(int iconRes) {
        toolbar.setNavigationIcon(iconRes);
    }

    public RelativeLayout getLoadingView() {
        return loadingView;
    }

    /**
     * Pops count entries and shows the last one popped, which is count levels back; for a stack
     * [A, B, C] with C on top, count 2 pops C then B and shows B. When the stack holds fewer than
     * count entries nothing is popped and only the toolbar is made visible.
     */
    public void popBackStack(int count) {
        toolbar.setVisibility(View.VISIBLE);
        if (backStack != null && backStack.size() > 0 && backStack.size() >= count) {
            ImageMeta imageMeta = null;
            for (int i = 0; i < count; i++) {
                imageMeta = backStack.pop();
            }
            showFragment(imageMeta.getIndex(), imageMeta.getExtras(), false, 2);
        }
    }

    @Override
    public void onBackPressed() {
        toolbar.setVisibility(View.VISIBLE);
        // Back first leaves the fragment's selection mode with a 50 ms vibration, then pops one
        // fragment, and only with an empty stack exits; currentFragment is set by onCreate, so it
        // is present here.
        if (currentFragment.selectionMode) {
            currentFragment.exitSelection();
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        } else if (backStack != null && backStack.size() > 0) {
            ImageMeta imageMeta = backStack.pop();
            showFragment(imageMeta.getIndex(), imageMeta.getExtras(), false, 2);
        } else {
            // On exit the stack and factory are cleared and the running flag reset before the
            // default back handling finishes the activity.
            clearBackStack();
            PreferenceHelper.setAppRunning(context, "false");
            super.onBackPressed();
        }
    }

    /**
     * Fetches update info and stores version_name, app_down_url and version_code in the
     * "update_info" preferences. need_update becomes true when the installed versionCode is lower,
     * e.g. installed 120 and server 125. A missing key throws JSONException before commit, so
     * nothing is written; a failed request stores need_update false.
     */
    private void checkUpdate() {
        HttpApi.getUpdateInfo(context, new HttpApi.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // 检测应用更新
                String response = (String) result;
                LogUtil.info("AlbumSelectActivity", "initUpdateInfo:" + response);
                try {
                    JSONObject url = new JSONObject(response);
                    String verName = url.getString("version_name");
                    String downloadUrl = url.getString("app_down_url");
                    String versionInfo = url.getString("version_info");
                    int verCode = url.getInt("version_code");
                    PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    SharedPreferences update = context.getSharedPreferences("update_info", MODE_PRIVATE);
                    SharedPreferences.Editor updateEdit = update.edit();
                    updateEdit.putString("version_name", verName);
                    updateEdit.putString("app_down_url", downloadUrl);
                    updateEdit.putInt("version_code", verCode);
                    if (packageInfo.versionCode < verCode) {
                        updateEdit.putBoolean("need_update", true);
                        boolean isIgnored = PreferenceHelper.isUpdateIgnored(context, verCode);
                        if (isIgnored) {

                        }
                        if (!updatePromptShown && PreferenceHelper.shouldPromptUpdate(context, verCode)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } else {
                        updateEdit.putBoolean("need_update", false);
                    }
                    updateEdit.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                //如果检测更新失败
                SharedPreferences update = context.getSharedPreferences("update_info", MODE_PRIVATE);
                SharedPreferences.Editor updateEdit = update.edit();
                updateEdit.putBoolean("need_update", false);
                updateEdit.commit();
            }
        });
    }

    /**
     * If the first writability check fails, the external-storage choice is flipped and checked
     * once more; the message list is cleared so only the retry's messages decide the toast.
     */
    private boolean checkSdCard() {
        ArrayList<String> messages = new ArrayList<>();
        boolean writable = StorageUtil.checkWritable(messages);
        if (!writable) {
            VideoEditorApplication.setExternalStorage(!VideoEditorApplication.isExternalStorage());
            messages.clear();
            writable = StorageUtil.checkWritable(messages);
        }
        if (!writable) {
            // A first message containing EACCES is treated as a permission problem and gets its
            // own toast; any other failure shows the generic card error.
            if (messages.size() > 0 && messages.get(0).contains("EACCES")) {
                ToastHelper.show(R.string.sd_permission_invalid, -1, 6000);
            } else {
                ToastHelper.show(R.string.error_sd, -1, 6000);
            }
        }
        return writable;
    }

    /**
     * Loads ffmpeg once per process (skipped when libsLoaded is set). CPU names containing ARM or
     * X86, ignoring case, are supported; anything else shows a toast and returns false. ARMv6 and
     * x86 use a downloaded library when the is_download flag is set, the file exists and the
     * bundled library's hash still equals the saved one; otherwise the hash is saved and the
     * download dialog shown. Other ARM versions load the bundled library.
     */
    private boolean initNativeLibs() {

        boolean libs_loaded = VideoEditorApplication.libsLoaded;

        boolean isMatch = true;
        try {
            if (!libs_loaded) {
                String cpuName = DeviceUtil.getCpuName();
                LogUtil.info("MainActivity", "MainActivity.initEnvironment cpuName:" + cpuName);
                if (null != cpuName && (cpuName.toUpperCase().contains("ARM") || cpuName.toUpperCase().contains("X86"))) {

                    SharedPreferences preferences = context.getSharedPreferences("so_info", MODE_PRIVATE);
                    Boolean isDownload = preferences.getBoolean("is_download", false);
                    if (cpuName.toUpperCase().contains("ARM")) {
                        if (6 == Tools.getArmVersion()) {
                            LogUtil.info("MainActivity", "loadLibrary ffmpegv6");
                            File ffmpegv6 = new File(EditorPathUtils.getSoPath(1));
                            if (isDownload && ffmpegv6.exists()) {
                                String fodler = getApplicationInfo().dataDir;
                                String filePath = fodler + "/lib/libffmpeg.so";
                                String checksum = FileHashUtil.computeHash(filePath);

                                String LibChecksum = AppSettings.getSoChecksum(context);
                                // The saved checksum is that of dataDir/lib/libffmpeg.so from the
                                // last prompt; a different hash now means the bundled library
                                // changed, so the download is offered again.
                                if (!LibChecksum.equalsIgnoreCase(checksum)) {

                                    AppSettings.saveSoChecksum(context, checksum);
                                    showSoDownloadDialog(1);
                                } else {

                                    try {
                                        System.load(EditorPathUtils.getSoPath(1));
                                        AlbumConfig.soLoaded = true;
                                    } catch (Exception | UnsatisfiedLinkError e) {
                                        e.printStackTrace();
                                        c_2.a(VideoEditorApplication.appInstance, "LOAD_LIB_FFMPEGV6_ERROR", "MainActivity");
                                        System.loadLibrary("ffmpeg");
                                        AlbumConfig.soLoaded = true;
                                    }
                                    LogUtil.info("MainActivity", "is_download为" + isDownload);
                                }
                            } else {
                                String fodler = getApplicationInfo().dataDir;
                                String filePath = fodler + "/lib/libffmpeg.so";
                                String checksum = FileHashUtil.computeHash(filePath);
                                AppSettings.saveSoChecksum(context, checksum);
                                showSoDownloadDialog(1);
                            }
                        } else {
                            LogUtil.info("MainActivity", "loadLibrary ffmpeg");
                            System.loadLibrary("ffmpeg");
                            AlbumConfig.soLoaded = true;
                        }
                    } else {
                        File ffmpegx86 = new File(EditorPathUtils.getSoPath(2));
                        if (isDownload && ffmpegx86.exists()) {
                            String fodler = getApplicationInfo().dataDir;
                            String filePath = fodler + "/lib/libffmpeg.so";
                            String checksum = FileHashUtil.computeHash(filePath);
                            String LibChecksum = AppSettings.getSoChecksum(context);

                            if (!LibChecksum.equalsIgnoreCase(checksum)) {
                                AppSettings.saveSoChecksum(context, checksum);
                                showSoDownloadDialog(2);
                            } else {
                                System.load(EditorPathUtils.getSoPath(2));
                                AlbumConfig.soLoaded = true;
                                LogUtil.info("MainActivity", "is_download为" + isDownload);
                            }
                        } else {
                            String fodler = getApplicationInfo().dataDir;
                            String filePath = fodler + "/lib/libffmpeg.so";
                            String checksum = FileHashUtil.computeHash(filePath);
                            AppSettings.saveSoChecksum(context, checksum);

                            showSoDownloadDialog(2);
                        }
                    }
                } else {
                    ToastHelper.show(R.string.cpunotcompatible, -1, 6000);
                    isMatch = false;
                    HashMap<String, String> cpuMap = new HashMap<>();
                    cpuMap.put("device", DeviceUtil.getPhoneModel());
                    c_2.a(context, "SO_NOT_MATCH_EXIT_APP", cpuMap.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.info("initEnviroment", "The load problem");
            c_2.a(context, "DEVICE_NOT_COMPATIBLE");
            if (!VideoEditorApplication.isBetaVersion()) {
                ToastHelper.show(R.string.cpunotcompatible2, -1, 6000);
                isMatch = false;
            }
        }
        return isMatch;
    }

    /**
     * Confirming starts downloadSo when the network is connected and otherwise shows a network
     * toast; cancelling finishes the activity. so_type 1 means the v6 library, any other value
     * x86.
     */
    private void showSoDownloadDialog(final int so_type) {

        HashMap<String, String> tagMap = new HashMap<>();
        tagMap.put("device", DeviceUtil.getPhoneModel());
        tagMap.put("type", so_type == 1 ? "v6" : "x86");
        if (so_type == 1) {
            c_2.a(context, "SO_NOT_FOUND_CAN_NOT_INTO_APP_V6", tagMap.toString());
        } else {
            c_2.a(context, "SO_NOT_FOUND_CAN_NOT_INTO_APP", tagMap.toString());
        }

        ImageInfoUtils.showConfirmDialog(context, getString(R.string.editor_text_dialog_title), getString(R.string.download_so_tips), true, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.isNetworkConnected(context)) {
                            downloadSo(so_type);
                        } else {
                            ToastHelper.show(getResources().getString(R.string.network_bad), -1, Toast.LENGTH_SHORT);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Written by the download thread and read by runnables posted to the UI handler, which show
     * the latest value when they run.
     */
    private int downloadPercent;
    private NumberProgressBar downloadProgressBar;

    /**
     * Shows a progress dialog, then a worker thread streams the library for so_type into an
     * app-private file (libffmpegv6.so or libffmpegx86.so) in 1 KB reads. Success posts a runnable
     * that dismisses the dialog, loads the library, sets is_download and soLoaded; any exception
     * posts a runnable that dismisses, toasts and reopens the confirm dialog, so the user can
     * retry until success or cancel.
     */
    private void downloadSo(final int so_type) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_download_so, null);
        final Dialog dialog = new Dialog(context, R.style.Transparent);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(view);
        setDialogDimAmount(dialog, 0.7f);
        downloadProgressBar = (NumberProgressBar) dialog.findViewById(R.id.npb_download_so);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String externalStorageState = Environment.getExternalStorageState();
                    // An unmounted card is turned into an IOException so it takes the same failure
                    // path as a network error.
                    if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
                        URL url = new URL(ConfigServer.getSoDownloadUrl(so_type)); // 根据文件路径得到文件的url对象
                        // 得到连接对象
                        conn = (HttpURLConnection) url.openConnection();
                        conn.connect(); // 连接网络
                        int contentLength = conn.getContentLength(); // 从连接中拿到文件的总大小

                        is = conn.getInputStream(); // 获取输入流对象，即文件流

                        String fileName = so_type == 1 ? "libffmpegv6.so" : "libffmpegx86.so";

                        fos = VideoEditorApplication.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE);

                        byte[] bytes = new byte[1024];
                        int len = 0;
                        int currentLength = 0; // 记录当前传递的大小
                        while ((len = is.read(bytes)) != -1) {
                            currentLength = currentLength + len;
                            // The float division avoids integer truncation: 500,000 of 2,000,000
                            // bytes gives 0.25 * 100 = 25.
                            downloadPercent = (int) (((float) currentLength / contentLength) * 100);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadProgressBar.setStyle(1);
                                    downloadProgressBar.setProgress(downloadPercent);
                                }
                            });
                            fos.write(bytes, 0, len); // 将bytes写入文件数据流
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed only while it is showing and the
                                // activity is alive; the load and preference steps below run
                                // either way.
                                if (dialog != null && dialog.isShowing() && currentActivity != null && !currentActivity.isFinishing()) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                ToastHelper.show(getResources().getString(R.string.download_so_success), -1, Toast.LENGTH_SHORT);
                                if (so_type == 1) {
                                    try {
                                        System.load(EditorPathUtils.getSoPath(so_type));
                                    } catch (Exception | UnsatisfiedLinkError e) {
                                        e.printStackTrace();
                                        c_2.a(VideoEditorApplication.appInstance, "LOAD_LIB_FFMPEGV6_ERROR", "MainActivity");
                                        System.loadLibrary("ffmpeg");
                                    }
                                } else {
                                    System.load(EditorPathUtils.getSoPath(so_type));
                                }

                                // is_download is set only after a successful stream, and
                                // initNativeLibs reads it on later launches to choose the
                                // downloaded library.
                                SharedPreferences preferences = context.getSharedPreferences("so_info", MODE_PRIVATE);
                                SharedPreferences.Editor Editor = preferences.edit();
                                Editor.putBoolean("is_download", true);
                                Editor.commit(); //注意提交
                                HashMap<String, String> tagMap = new HashMap<>();
                                tagMap.put("device", DeviceUtil.getPhoneModel());
                                tagMap.put("type", so_type == 1 ? "v6" : "x86");
                                if (so_type == 1) {
                                    c_2.a(context, "SO_DOWNLOAD_SUCCESS_INTO_APP_V6", tagMap.toString());
                                } else {
                                    c_2.a(context, "SO_DOWNLOAD_SUCCESS_INTO_APP", tagMap.toString());
                                }

                                AlbumConfig.soLoaded = true;
                            }
                        });

                        fos.flush();
                        fos.close();
                        is.close();
                    } else {
                        throw new IOException("External storage not mounted");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing() && currentActivity != null && !currentActivity.isFinishing()) {
                                dialog.dismiss();
                            }
                            ToastHelper.show(getResources().getString(R.string.download_fail_try_again), -1, Toast.LENGTH_SHORT);
                            showSoDownloadDialog(so_type);
                        }
                    });
                } finally {
                    // The finally block closes both streams quietly and disconnects, covering
                    // exits where the explicit closes above were not reached.
                    IOUtil.closeQuietly(fos);
                    IOUtil.closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Validates the UMENG_CHANNEL manifest metadata against the build flavor: beta must equal
     * MainActivity.umengChannel, lite must equal the lite channel literal, and other builds must
     * match neither. Comparisons ignore case; a null value fails in every branch.
     */
    private boolean checkUmengChannel() {
        if (VideoEditorApplication.isBetaVersion()) {
            String channel = FileUtil.getMetaData(context, "UMENG_CHANNEL", MainActivity.umengChannel);
            if (channel == null || !channel.equalsIgnoreCase(MainActivity.umengChannel)) {
                String str = "Umeng_channel is wrong,please check it!";
                ToastHelper.show(str);
                return false;
            }
        } else if (VideoEditorApplication.isLiteVersion()) {
            String channel = FileUtil.getMetaData(context, "UMENG_CHANNEL", "VIDEOSHOWLITE");
            if (channel == null || !channel.equalsIgnoreCase("VIDEOSHOWLITE")) {
                String str = "Umeng_channel is wrong,please check it!";
                ToastHelper.show(str);
                return false;
            }
        } else {
            String channel = FileUtil.getMetaData(context, "UMENG_CHANNEL", MainActivity.umengChannel);
            if (channel == null || channel.equalsIgnoreCase(MainActivity.umengChannel)
                    || channel.equalsIgnoreCase("VIDEOSHOWLITE")) {
                String str = "Umeng_channel is wrong,please check it!";
                ToastHelper.show(str);
                return false;
            }
        }
        return true;
    }

    /**
     * Adjusts how strongly the window behind the dialog is darkened; downloadSo uses 0.7.
     */
    public static void setDialogDimAmount(Dialog dialog, float alpha) {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = alpha;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Measures free space on the chosen storage (type 1 or 2) against 20480, the KB figure in the
     * report text. With dual storage and the other store above 20480, EditorActivity opens with a
     * tip to switch storage and true is returned; otherwise the shortage is reported and false
     * returned. Example: current 10000, other 50000 gives true via EditorActivity.
     */
    private boolean checkStorageSpace() {
        int type = 1;
        if (VideoEditorApplication.isExternalStorage()) {
            type = 2;
        }
        long availableSpace = Tools.getAvailableSpace(type);
        if (availableSpace < 20480L) {
            if (VideoEditorApplication.hasDualStorage) {
                long availableSpaceOther;
                final int tipId;
                int otherType;
                int storageConfig;
                if (type == 1) {
                    otherType = 2;
                    tipId = R.string.export_not_enough_space_change_config_tip_sd_udisk;
                    storageConfig = 1;
                } else {
                    otherType = 1;
                    tipId = R.string.export_not_enough_space_change_config_tip_udisk_sd;
                    storageConfig = 0;
                }
                availableSpaceOther = Tools.getAvailableSpace(otherType);
                // The other store needs strictly more than 20480, while the current store passes
                // at exactly 20480, since the first test is < and this one >=.
                if (20480L >= availableSpaceOther) {
                    String str = "Have two sd card~" + getResources().getString(R.string.noenough_space_ex) + "," +
                            getResources().getString(
                                    R.string.noenough_space_ex_need) + " 20480" + " " + "KB, " +
                            getResources().getString(R.string.noenough_space_ex_cur) + " " + availableSpaceOther +
                            " KB ";
                    c_2.a(context, "NOT_ENOUGHSPACE_BELOW_20M", " model:" + Build.MODEL + ":" + str);
                    return false;
                } else {
                    EditorActivity.open(context, tipId, storageConfig);
                    return true;
                }
            }
            String str = "Only one sd card~" + getResources().getString(R.string.noenough_space_ex) + "," +
                    getResources().getString(
                            R.string.noenough_space_ex_need) + " 20480" + " " + "KB, " +
                    getResources().getString(R.string.noenough_space_ex_cur) + " " + availableSpace +
                    " KB ";
            c_2.a(context, "NOT_ENOUGHSPACE_BELOW_20M", " model:" + Build.MODEL + ":" + str);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Ensures the app data directory exists and copies the bundled test audio once; a copy error
     * is printed and startup continues.
     */
    private void prepareDirs() {
        String appDataPath = VideoEditorApplication.getAppDataPath();
        File appDataDir = new File(appDataPath);
        if (!appDataDir.exists()) {
            appDataDir.mkdirs();
        }
        String audioPath = EditorPathUtils.getTestAudioPath();
        File audioFile = new File(audioPath);
        if (!audioFile.exists()) {
            try {
                copyTestAudio(audioPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the raw test_audio resource in 32 KB chunks. If any step throws before copied is set,
     * the partial file is deleted so the exists check in prepareDirs retries on the next launch.
     */
    private void copyTestAudio(String audioPath) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(audioPath));
        BufferedInputStream inputStream = null;
        boolean copied = false;
        try {
            inputStream = new BufferedInputStream(getResources().openRawResource(R.raw.test_audio));
            byte[] data = new byte[32768];
            int count;
            while ((count = inputStream.read(data)) > 0) {
                out.write(data, 0, count);
            }
            out.flush();
            copied = true;
        } finally {
            IOUtil.closeQuietly(inputStream);
            IOUtil.closeQuietly(out);
            if (!copied) {
                new File(audioPath).delete();
            }
        }
    }

    /**
     * Asks the launcher to add a home-screen shortcut to MainActivity; duplicate false asks it not
     * to add a second one with the same name and intent.
     */
    public void addShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.album_Video_Show));
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                R.drawable.ic_launcher_beta_vs);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }

    /**
     * Uses the same name and launch intent as addShortcut so the launcher can match the shortcut
     * to remove; broadcast errors are printed and ignored.
     */
    public void removeShortcut() {
        try {
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.album_Video_Show));
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and sends the device report on a worker thread so the main thread is not blocked;
     * results and failures are only logged.
     */
    private void reportDevice() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String device = buildDeviceInfo(context);
                    ReportApi.reportDevice(device, new HttpApi.HttpCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.info("DeviceReport", "initReportDevice=" + result);
                        }

                        @Override
                        public void onFailed(String error) {
                            LogUtil.info("DeviceReport", "resReportDevice=" + error);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 构建设备信息
     */
    public static String buildDeviceInfo(Context context) {
        // Stays null if any lookup or put throws, so callers can receive null instead of a JSON
        // string.
        String device = null;
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("osVersion", DeviceUtil.getOsVersionName());//系统版本
            deviceInfo.put("phoneModel", DeviceUtil.getPhoneModel());//手机型号
            deviceInfo.put("appVersion", DeviceUtil.getAppVersionName(context));//软件版本
            deviceInfo.put("appVerCode", DeviceUtil.getAppVersionCode(context));//软件versionCode
            deviceInfo.put("osId", DeviceUtil.getOsId(context));
            deviceInfo.put("imei", DeviceUtil.getImei(context));
            deviceInfo.put("uuId", UuidUtil.getUuid(context));
            deviceInfo.put("osLang", DeviceUtil.getOsLanguage(context));
            // osType is a fixed 1 for this client.
            deviceInfo.put("osType", 1);
            // clientTime is the local time as a 17-digit string down to milliseconds, with no
            // separators.
            deviceInfo.put("clientTime", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
            device = deviceInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * Runs once per install: the "armcheck" flag is written before the checks, so a crash during
     * them does not repeat it. OS version below 14 with ARM arch 6 counts as compatible and any
     * other arch does not; from 14 upward arch 6 is incompatible and others are compatible.
     * Incompatible devices also send a detailed device string.
     */
    private void checkArmCompatibility() {
        SharedPreferences sharedPreferences = getSharedPreferences("armcheck", MODE_PRIVATE);
        String checkflag = sharedPreferences.getString("checkflag", "false");
        if (checkflag.equalsIgnoreCase("false")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("checkflag", "true");
            edit.commit();
            boolean isCompat = true;
            int osVersion = DeviceUtil.getOsVersion();
            int armArch = DeviceUtil.getArmArch();
            if (osVersion < 14) {
                if (armArch == 6) {
                    c_2.a(context, "DEVICE_COMPATIBLE_13_6");
                } else {
                    c_2.a(context, "DEVICE_COMPATIBLE_13_7");
                    isCompat = false;
                }
            } else if (osVersion >= 14) {
                if (armArch == 6) {
                    c_2.a(context, "DEVICE_COMPATIBLE_14_6");
                    isCompat = false;
                } else {
                    c_2.a(context, "DEVICE_COMPATIBLE_14_7");
                }
            }
            if (!isCompat) {
                String deviceInfo = "osVersion:" + osVersion + " armArch:" + armArch
                        + " model:" + DeviceUtil.getPhoneModel() + " cpuName:" + DeviceUtil.getCpuInfo()
                        + " cpuCommand:" + DeviceUtil.getCpuCommand() + " phoneProductor:" + DeviceUtil
                        .getPhoneProducer();
                c_2.a(context, "DEVICE_NOT_COMPATIBLE_INFO", deviceInfo);
            }
        }
    }

}
