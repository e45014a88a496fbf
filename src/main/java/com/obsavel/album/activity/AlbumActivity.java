/*
 * Hosts the album screen: a side drawer of menu items switches the fragment shown in the content
 * area, and the activity keeps its own stack of earlier pages to drive back and up navigation.
 * onCreate wires the views, shows the first page from the intent's "index" or "moment" extra, and
 * starts file observers on the camera folders; a delayed message then runs startup checks
 * (storage, native ffmpeg library, channel metadata, free space) and finishes the activity when a
 * check fails. showFragment, goBack, onBackPressed and the drawer click listener all share
 * currentPage, fragmentArgs and backStack, and each keeps the navigation icon and drawer lock mode
 * matched to the stack. The rest covers downloading a missing native library, checking for
 * updates, launcher shortcuts, analytics events and device reports.
 */
package com.obsavel.album.activity;

import android.annotation.TargetApi;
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
import android.os.Parcelable;
import android.os.Vibrator;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obsavel.album.common.AlbumConfig;
import com.obsavel.album.common.DateUtil;
import com.obsavel.album.fragment.AlbumBaseFragment;
import com.obsavel.album.fragment.FragmentFactory;
import com.obsavel.album.fragment.ImageDetailFragment;
import com.obsavel.album.manager.AlbumManager;
import com.obsavel.album.service.ServiceUtils;
import com.obsavel.album.vo.ImageMeta;
import com.obsavel.album.vo.MomentsInfo;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.ActivityHelper;
import com.obsavel.videoeditor.activity.EditorActivity;
import com.obsavel.videoeditor.activity.FuncGuideActivity;
import com.obsavel.videoeditor.activity.MainActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.api.DeviceReporter;
import com.obsavel.videoeditor.api.UpdateChecker;
import com.obsavel.videoeditor.init.AppInitializer;
import com.obsavel.videoeditor.path.EditorPathUtils;
import com.obsavel.videoeditor.service.LoginRewardsService;
import com.obsavel.videoeditor.tool.NumberProgressBar;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastHelper;
import com.obsavel.videoeditor.tool.StartupHelper;
import com.obsavel.videoeditor.tool.PopupHelper;
import com.obsavel.videoeditor.tool.PreferenceHelper;
import com.obsavel.videoeditor.umengpush.MyPushIntentService;
import com.obsavel.videoeditor.util.FileHashUtil;
import com.obsavel.videoeditor.util.NetworkUtils;
import com.obsavel.videoeditor.util.StorageUtils;
import com.obsavel.videoeditor.util.TimeUtil;
import com.obsavel.videoeditor.util.DeviceUtils;
import com.obsavel.videoeditor.util.ImageInfoUtils;
import com.obsavel.videoeditor.util.UuidUtils;
import com.obsavel.videoeditorprofree.R;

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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.common.util.IOUtil;
import org.xvideo.videoeditor.database.ConfigServer;

@ContentView(R.layout.album_activity_album)
public class AlbumActivity extends AppCompatActivity {
  /**
   * Static reference to the live activity, set in onCreate and cleared in onDestroy only when it
   * still points at this instance, so a newer instance is not unset by an older one.
   */
  public static AlbumActivity instance;

  /**
   * Used by the download callbacks to check that the activity is still alive before dismissing the
   * progress dialog from a background result.
   */
  private static Activity currentActivity = null;
  /**
   * Tip popup shown after the drawer opens; kept so onDrawerClosed can dismiss it.
   */
  private PopupWindow tipPopup;

  private FragmentManager fragmentManager;
  /**
   * Fragment now shown; the toolbar navigation click and onBackPressed read its selection mode
   * before doing anything else.
   */
  private AlbumBaseFragment currentFragment;
  private Context context;
  /**
   * Parallel to menuIndexes and menuItems: position i in each array refers to the same drawer
   * entry.
   */
  private int[] menuIds =
      new int[] {
        R.id.folderView,
        R.id.momentsView,
        R.id.favouriteView,
        R.id.settingsView,
        R.id.rateUSView,
        R.id.aboutView,
        R.id.videoStudioView
      };
  /**
   * Icons exist only for the first three menu entries, which is why every icon update below is
   * guarded by i < 3.
   */
  private int[] menuIconsNormal = new int[] {
      R.drawable.ic_folders,
      R.drawable.ic_moments,
      R.drawable.ic_favourite};
  private int[] menuIconsSelected = new int[] {
      R.drawable.ic_folders_e,
      R.drawable.ic_moments_e,
      R.drawable.ic_favourite_e};
  /**
   * Page index passed to showFragment for each drawer entry; for example, the second entry
   * (momentsView) maps to page 2.
   */
  private int[] menuIndexes = new int[] {1, 2, 3, 4, 5, 6, 7};
  /**
   * Tag "1" marks the highlighted entry and "0" the others; the click listener reacts only to
   * entries tagged "0".
   */
  private LinearLayout[] menuItems;
  /**
   * Starts at -1 so that the first showFragment call never matches it and always shows a page.
   */
  private int currentPage = -1;
  /**
   * Earlier pages as (page index, arguments) pairs; while it is non-empty the navigation icon is a
   * back arrow and the drawer is locked closed.
   */
  private Stack<ImageMeta> backStack = new Stack<ImageMeta>();
  /**
   * Arguments of the current page, saved into backStack when a new page is pushed over it.
   */
  private Bundle fragmentArgs;
  /**
   * Language code compared with "zh-CN" to choose which store link to open.
   */
  private String language;

  @ViewInject(R.id.topSpaceView)
  private RelativeLayout topSpaceView;

  @ViewInject(R.id.toolbar)
  private Toolbar toolbar;

  @ViewInject(R.id.drawer)
  private DrawerLayout drawer;

  @ViewInject(R.id.action_item_loading)
  private RelativeLayout loadingLayout;

  private TextView videoStudioTextView;

  /**
   * Set when the activity is opened with a "moment" extra; while non-null, going back lands on
   * page 2 rather than on the stored page.
   */
  private MomentsInfo moment;

  /**
   * Main-thread handler created in onCreate; background work posts UI updates through it.
   */
  private Handler handler;
  /**
   * Created during construction, so it runs on the main thread; its single message, sent 500 ms
   * after onCreate, runs the startup checks in order and stops at the first failure.
   */
  private Handler startupHandler =
      new Handler() {
        @Override
        public void handleMessage(final Message msg) {
          // A missing or unreadable storage ends the activity before any other check runs.
          if (!checkSdCard()) {
            finish();
          } else {
            // Returns false only for an unsupported CPU or, in non-beta builds, a load error; a
            // pending download prompt still counts as success.
            if (loadNativeLibraries()) {
              // On a wrong channel only a toast is shown; the activity stays open but none of the
              // later setup runs.
              if(checkUmengChannel()){
                StartupHelper.prepare(context);
                // Album data is loaded again here, after storage and libraries are confirmed;
                // onCreate loaded it once already.
                AlbumConfig.albumData = AlbumManager.getInstance().loadAlbums(context);
                checkUpdateInfo();
                EditorPathUtils.createDirs();
                // Checked again after the editor directories are created; an unmounted card ends
                // the activity.
                if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                  ToastHelper.show(getResources().getString(R.string.error_sd), -1, 1);
                  finish();
                } else if(!checkFreeSpace()) {
                  ToastHelper.show(getResources().getString(R.string.noenough_space_20m),-1,6000);
                  finish();
                } else {
                  // Shortcut refresh runs only when the companion studio app is missing and the
                  // flag asks for it; the flag is cleared so it happens once.
                  if(!DateUtil.isStudioInstalled(context)) {
                    if (com.obsavel.videoeditor.AppSettings.isShortcutUpdateNeeded(context)) {
                      // Remove first, then create after 800 ms, so the launcher handles the
                      // uninstall broadcast before the install one.
                      removeShortcut();
                      startupHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          createShortcut();
                        }
                      }, 800);
                      com.obsavel.videoeditor.AppSettings.setShortcutUpdateNeeded(context, false);
                    }
                  }

                  AppInitializer.init(context);
                  prepareAppDirs();
                  // Static flag, so analytics and push setup run once per process even if the
                  // activity is created again.
                  if (!AlbumConfig.analyticsInitialized) {
                    AlbumConfig.analyticsInitialized = true;
                    if (VideoEditorApplication.isBeta()) {
                      reportDevice();
                      checkArmCompatibility();
                    }
                    // Picks the tracker config by build type; beta is tested first, so a beta
                    // build uses the beta config even if another flag is also set.
                    int configId = R.xml.ga_tracker_config_normal;
                    if (VideoEditorApplication.isBeta()) {
                      configId = R.xml.ga_tracker_config_beta;
                    } else if(VideoEditorApplication.isLite()) {
                      configId = R.xml.ga_tracker_config_lite;
                    } else if(VideoEditorApplication.isPro()) {
                      configId = R.xml.ga_tracker_config_pro;
                    }
                    GoogleAnalytics analytics =
                        GoogleAnalytics.getInstance(context);
                    Tracker tracker =
                        analytics.newTracker(configId);
                    // Set screen name.
                    tracker.setScreenName("MainActivity_V4_VideoShow");
                    tracker.send(new HitBuilders.AppViewBuilder().build());
                    // Push setup is wrapped so that any exception from it is only logged and does
                    // not stop the rest of startup.
                    try {
                      pushAgent = PushAgent.getInstance(context);
                      pushAgent.onAppStart();
                      pushAgent.enable();
                      pushAgent.setMessageChannel(MainActivity.channelName);
                      pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  // Starts the rewards service only when no process of that name is running, so
                  // repeated launches do not start it again.
                  boolean isLoginReward = ServiceUtils.isProcessRunning(context, LoginRewardsService.class.getName());
                  if (!isLoginReward) {
                    Intent intent = new Intent(context, LoginRewardsService.class);
                    startService(intent);
                    LogUtil.info("AlbumActivity", "MainActivity LoginRewardsService starting！");
                  } else {
                    LogUtil.info("AlbumActivity", "MainActivity LoginRewardsService has started！");
                  }
                }
              }
            } else {
              finish();
            }
          }
        }
      };

  /**
   * True when the navigation icon should open the drawer and false when it should go back one
   * page.
   */
  private boolean isDrawerEnabled = true;
  private PushAgent pushAgent;
  private FileObserver cameraObserver;
  private FileObserver dcimCameraObserver;

  /**
   * Watches the DCIM/Camera folder and sets AlbumConfig.newPictureFlag to 1 when a file is
   * created; other event types are ignored.
   */
  public void startCameraObserver() {
    String mCameraPatch =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
            + "/Camera";
    cameraObserver =
        new FileObserver(mCameraPatch) {
          @Override
          public void onEvent(int event, String path) {
            // Exact equality, so only an event value equal to CREATE sets the flag.
            if (event == FileObserver.CREATE) {
              LogUtil.debug("AlbumActivity", "[FileObserver] new picture : 256");
              AlbumConfig.newPictureFlag = 1;
            }
          }
        };
    cameraObserver.startWatching();
  }

  /**
   * Watches a lower-case sibling of the DCIM folder for new files and sets the same flag as the
   * other observer.
   */
  public void startDcimCameraObserver() {
    String dcimPath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    // Replaces the last path segment; for example "/storage/emulated/0/DCIM" becomes
    // "/storage/emulated/0/dcim/Camera".
    dcimPath = dcimPath.substring(0, dcimPath.lastIndexOf("/")) + "/dcim/Camera";
    dcimCameraObserver =
        new FileObserver(dcimPath) {
          @Override
          public void onEvent(int event, String path) {
            if (event == FileObserver.CREATE) {
              LogUtil.debug("AlbumActivity", "[FileObserver] new picture : 256");
              AlbumConfig.newPictureFlag = 1;
            }
          }
        };
    dcimCameraObserver.startWatching();
  }

  /**
   * Shows or hides the space above the content area, not the toolbar itself.
   */
  public void setToolbarVisible(boolean isVisible) {
    topSpaceView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The framework has to be set up and the fields injected before any of the injected views
    // below are used.
    x.Ext.init(getApplication());
    x.view().inject(this);
    context = this;
    // Marked "true" while the screen is alive; onDestroy and the last back press set it to
    // "false".
    PreferenceHelper.setActiveFlag(context, "true");
    instance = this;
    handler = new Handler();
    language = DeviceUtils.getLanguageCode();
    // Records today's date only on the first open, when the stored value is still the default "0".
    if (PreferenceHelper.getLastOpenDate(context, "0").equals("0")) {
      String date = TimeUtil.formatNow("yyyy-MM-dd");
      PreferenceHelper.setLastOpenDate(context, date);
    }
    currentActivity = this;

    // The startup checks run 500 ms later on the main thread, after onCreate has finished building
    // the screen.
    startupHandler.sendEmptyMessageDelayed(0, 500);
    AlbumConfig.application = getApplication();
    AlbumConfig.packageName = getPackageName();

    // Screen size is stored globally for other code; onConfigurationChanged refreshes it.
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    AlbumConfig.screenWidth = dm.widthPixels;
    AlbumConfig.screenHeight = dm.heightPixels;

    // Each id must resolve to a LinearLayout whose child 0 is an ImageView and child 1 a TextView,
    // as the highlight loops assume.
    menuItems = new LinearLayout[menuIds.length];
    for (int i = 0; i < menuIds.length; i++) {
      menuItems[i] = (LinearLayout) findViewById(menuIds[i]);
      menuItems[i].setOnClickListener(menuClickListener);
    }
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Priority: leave selection mode (with a 50 ms vibration) first, else open the drawer if
    // enabled, else go back one page.
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (currentFragment.isSelectionMode) {
              currentFragment.exitSelectionMode();
              Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
              vibrator.vibrate(50);
            } else if (isDrawerEnabled) {
              drawer.openDrawer(Gravity.START);
            } else {
              goBack(1);
            }
          }
        });
    loadingLayout.setVisibility(View.GONE);
    videoStudioTextView = (TextView) findViewById(R.id.videoStudioTextview);
    // The drawer is looked up again here and replaces the injected reference before the listener
    // is set.
    drawer = (DrawerLayout) findViewById(R.id.drawer);
    drawer.setDrawerListener(
        new DrawerLayout.DrawerListener() {
          @Override
          public void onDrawerStateChanged(int newState) {}

          @Override
          public void onDrawerSlide(View drawerView, float slideOffset) {}

          // Waits for the slide animation's duration before showing the tip, and skips it if the
          // activity is finishing, the studio app is installed or the tip is no longer due.
          @Override
          public void onDrawerOpened(View drawerView) {
            LogUtil.debug("AlbumActivity", "onDrawerOpened");
            MobclickAgent.onEvent(context, "Homepage_click_sidebar");
            int animDuration = getResources().getInteger(R.integer.slider_anim_duration);
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                if (!isFinishing() && !DateUtil.isStudioInstalled(context) && PreferenceHelper.shouldShowDrawerTip(context)) {
                  tipPopup = PopupHelper.showTip(context, videoStudioTextView, R.string.click_video_studio, 50, 0, 2, null);
                }
              }
            }, animDuration);
          }

          // Closing the drawer removes any tip still showing, because the tip points at a view
          // inside the drawer.
          @Override
          public void onDrawerClosed(View drawerView) {
            LogUtil.debug("AlbumActivity", "onDrawerClosed");
            if (tipPopup != null && tipPopup.isShowing()) {
              tipPopup.dismiss();
            }
          }
        });
    fragmentManager = getSupportFragmentManager();

    // Default page 1 is the first drawer entry; the loop highlights the entry whose index matches
    // and resets the others.
    int index = getIntent().getIntExtra("index", 1);
    for (int i = 0; i < menuItems.length; i++) {
      if (menuIndexes[i] != index) {
        ((TextView) menuItems[i].getChildAt(1)).setTextColor(Color.BLACK);
        menuItems[i].setTag("0");
        if(i<3){
          ((ImageView) menuItems[i].getChildAt(0)).setImageResource(menuIconsNormal[i]);
        }
      } else {
        menuItems[i].setTag("1");
        ((TextView) menuItems[i].getChildAt(1))
            .setTextColor(getResources().getColor(R.color.menu_focus));
        if (i < 3) {
          ((ImageView) menuItems[i].getChildAt(0)).setImageResource(menuIconsSelected[i]);
        }
        backStack.clear();
      }
    }

    // With a moment, page 10 is pushed on the stack; since currentPage is still -1, the stored
    // entry has index -1 and null extras, and going back then opens page 2 instead.
    moment = getIntent().getParcelableExtra("moment");
    if (moment != null) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("moment", moment);
      showFragment(10, bundle, true, 2);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    } else {
      showFragment(index, null, false, 2);
    }

    // Both camera observers run until onDestroy stops them.
    startCameraObserver();
    startDcimCameraObserver();
    AlbumConfig.albumData = AlbumManager.getInstance().loadAlbums(this);

    // On first launch the guide screen opens and, without the studio app, a dialog offering it; on
    // later launches only the update tip may show.
    if(moment == null) {
      if (com.obsavel.videoeditor.AppSettings.isFirstLaunch(this)) {
        com.obsavel.videoeditor.AppSettings.setFirstLaunch(this, false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirst", true);
        ActivityHelper.start(this, FuncGuideActivity.class, bundle);
        overridePendingTransition(R.anim.anim_alpha_in_guide, R.anim.anim_alpha_out);
        if (!DateUtil.isStudioInstalled(context)) {
          Dialog dialog = ImageInfoUtils.showDialog(context, getString(R.string.dialog_update_tip_title),
              getString(R.string.dialog_update_tip_msg), getString(R.string.dialog_update_tip_get_it), true, false,
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  MobclickAgent.onEvent(context, "Flickmt_click_get");
                  Intent intent = new Intent();
                  intent.setAction(Intent.ACTION_VIEW);
                  if (VideoEditorApplication.hasGooglePlay()) {
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                  }
                  intent.setData(Uri.parse(VideoEditorApplication.updateTipUrl));
                  startActivity(intent);

                  showUpdateTip();
                }
              },
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  showUpdateTip();
                }
              }, null, true);
          // Not cancelable, so it closes only through its buttons, both of which lead to
          // showUpdateTip.
          dialog.setCancelable(false);
          dialog.show();
        }
      } else {
        if (!DateUtil.isStudioInstalled(context)) {
          showUpdateTip();
        }
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * The menu key is consumed and does nothing, back goes to onBackPressed, and other keys go to
   * the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU) {} else if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackPressed();
    } else {
      return super.onKeyDown(keyCode, event);
    }
    return true;
  }

  /**
   * Stops both observers, marks the app inactive and drops the shared album list so it is rebuilt
   * on the next load.
   */
  @Override
  protected void onDestroy() {
    if (cameraObserver != null) {
      cameraObserver.stopWatching();
    }
    if (dcimCameraObserver != null) {
      dcimCameraObserver.stopWatching();
    }
    PreferenceHelper.setActiveFlag(context, "false");
    if(AlbumManager.getInstance().getAlbumList()!=null){
      AlbumManager.getInstance().setAlbumList(null);
    }
    // Cleared only when still pointing at this instance, so a newer activity's reference survives.
    if (instance == this) {
      instance = null;
    }
    if (currentActivity == this) {
      currentActivity = null;
    }
    super.onDestroy();
  }

  /**
   * Keeps the global screen size current after rotation or a size change.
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
    MobclickAgent.onPause(this);
  }

  /**
   * Replaces the stored intent so that onResume reads the new "index" extra.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
  }

  /**
   * With no "index" extra (-1) the page is kept; otherwise the drawer highlight is reset and that
   * page is shown, and the stack is cleared for the matching entry.
   */
  @Override
  protected void onResume() {
    super.onResume();

    int index = getIntent().getIntExtra("index", -1);
    if(index!=-1) {
      for (int i = 0; i < menuItems.length; i++) {
        if (menuIndexes[i] != index) {
          ((TextView) menuItems[i].getChildAt(1)).setTextColor(Color.BLACK);
          menuItems[i].setTag("0");
          if (i < 3) {
            ((ImageView) menuItems[i].getChildAt(0)).setImageResource(menuIconsNormal[i]);
          }
        } else {
          menuItems[i].setTag("1");
          ((TextView) menuItems[i].getChildAt(1))
              .setTextColor(getResources().getColor(R.color.menu_focus));
          if (i < 3) {
            ((ImageView) menuItems[i].getChildAt(0)).setImageResource(menuIconsSelected[i]);
          }
          backStack.clear();
        }
      }
      // After onCreate already showed the same index, this call does nothing because index equals
      // currentPage.
      showFragment(index, null, false, 2);
    }

    MobclickAgent.onResume(this);
  }

  /**
   * Does nothing when index equals currentPage; the detail page uses a shared-element transition
   * and the fragment manager's own back stack, while other pages replace the content view and may
   * push onto backStack.
   */
  public synchronized void showFragment(
      int index, Bundle bundle, boolean addToBackStack, int animType) {
    if (fragmentManager != null && index != currentPage) {
      // The local variable shadows the field; the field is updated only after the new fragment is
      // committed.
      AlbumBaseFragment currentFragment = FragmentFactory.getInstance().createFragment(index);
      if (currentFragment instanceof ImageDetailFragment
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          // The outgoing fragment's transitionView supplies the shared element; if this throws,
          // state is left unchanged and the page is not switched.
          showImageDetail(currentFragment, bundle, this.currentFragment.transitionView);
        } catch (Exception e) {
          LogUtil.debug("==============", "e:" + e);
          return;
        }
        this.currentFragment = currentFragment;
        currentPage = index;
        fragmentArgs = bundle;
        // The detail page always locks the drawer and shows a back arrow, whatever the stack
        // holds.
        isDrawerEnabled = false;
        toolbar.setNavigationIcon(R.drawable.ic_back);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      } else {
        // With a null bundle the fragment keeps whatever arguments it already had.
        if (bundle != null) {
          currentFragment.setArguments(bundle);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // animType 0 slides from the left, 1 from the right, and any other value switches with no
        // animation.
        if (animType == 0) {
          transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        } else if (animType == 1) {
          transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        } else {
          transaction.setCustomAnimations(0, 0);
        }
        transaction.replace(R.id.contentView, currentFragment);
        // Allows committing after the state has been saved, at the cost of losing this change if
        // the activity is restored.
        transaction.commitAllowingStateLoss();

        // Pushes the outgoing page: currentPage and fragmentArgs still hold the old values here,
        // so this must run before they are overwritten below.
        if (addToBackStack) {
          ImageMeta image = new ImageMeta();
          image.setIndex(currentPage);
          image.setExtras(fragmentArgs);
          backStack.push(image);
        }

        this.currentFragment = currentFragment;
        currentPage = index;
        fragmentArgs = bundle;

        // The navigation icon and drawer lock follow the stack: a back arrow while entries remain,
        // the menu icon once it is empty.
        if (backStack.size() > 0) {
          isDrawerEnabled = false;
          toolbar.setNavigationIcon(R.drawable.ic_back);
          drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
          isDrawerEnabled = true;
          toolbar.setNavigationIcon(R.drawable.ic_menu);
          drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
      }
    }
  }

  /**
   * Needs a non-null bundle and an ImageView whose drawable is a BitmapDrawable, because the
   * bitmap and transition name are put into the new fragment's arguments; any exception reaches
   * the catch in showFragment.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void showImageDetail(AlbumBaseFragment currentFragment, Bundle bundle, ImageView view) {
    getWindow()
        .setSharedElementReturnTransition(
            TransitionInflater.from(this).inflateTransition(R.transition.change_image_transform));
    getWindow()
        .setExitTransition(
            TransitionInflater.from(this).inflateTransition(android.R.transition.fade));
    currentFragment.setSharedElementEnterTransition(
        TransitionInflater.from(this).inflateTransition(R.transition.change_image_transform));
    currentFragment.setEnterTransition(
        TransitionInflater.from(this).inflateTransition(android.R.transition.fade));
    bundle.putString("transitionName", view.getTransitionName());
    bundle.putParcelable("image", ((BitmapDrawable) view.getDrawable()).getBitmap());
    currentFragment.setArguments(bundle);
    // Adding to the fragment manager's back stack under "imageDetail" lets popBackStack in goBack
    // and onBackPressed restore the previous page.
    fragmentManager
        .beginTransaction()
        .replace(R.id.contentView, currentFragment)
        .addToBackStack("imageDetail")
        .addSharedElement(view, view.getTransitionName())
        .commit();
  }

  /**
   * Empties the page stack and the factory's cached fragments, so the next showFragment builds
   * fresh fragments.
   */
  public void resetNavigation() {
    backStack.clear();
    FragmentFactory.getInstance().clear();
  }

  public void setNavigationIconRes(int resId) {
    toolbar.setNavigationIcon(resId);
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public RelativeLayout getLoadingLayout() {
    return loadingLayout;
  }

  /**
   * Pops count entries and shows the last one popped; for example, with stack [A, B, C] and count
   * 2 it pops C then B and shows B. With fewer than count entries nothing happens.
   */
  public void goBack(int count) {
    toolbar.setVisibility(View.VISIBLE);
    if (currentFragment instanceof ImageDetailFragment
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The first fragment the manager reports is taken as the page under the detail view, and its
      // pageIndex becomes currentPage before the detail is popped.
      currentFragment = (AlbumBaseFragment) fragmentManager.getFragments().get(0);
      currentPage = currentFragment.pageIndex;
      fragmentManager.popBackStack();
      if (backStack.size() > 0) {
        isDrawerEnabled = false;
        toolbar.setNavigationIcon(R.drawable.ic_back);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      } else {
        isDrawerEnabled = true;
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }
    } else {
      if (backStack != null
          && backStack.size() > 0
          && backStack.size() >= count) {
        ImageMeta image = null;
        for (int i = 0; i < count; i++) {
          image = backStack.pop();
        }
        // Leaving a moment view always returns to page 2 and highlights its drawer entry, clearing
        // the stack.
        if (moment != null) {
          moment = null;
          showFragment(2, image.getExtras(), false, 2);
          for(int i=0;i<menuItems.length;i++){
            if(menuIndexes[i]!=2){
              ((TextView) menuItems[i].getChildAt(1)).setTextColor(Color.BLACK);
              menuItems[i].setTag("0");
              if(i<3){
                ((ImageView)menuItems[i].getChildAt(0)).setImageResource(menuIconsNormal[i]);
              }
            }else{
              menuItems[i].setTag("1");
              ((TextView) menuItems[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.menu_focus));
              if(i<3){
                ((ImageView)menuItems[i].getChildAt(0)).setImageResource(menuIconsSelected[i]);
              }
              backStack.clear();
            }
          }
        } else {
          showFragment(image.getIndex(), image.getExtras(), false, 2);
        }
      }
    }
  }

  /**
   * Same order as goBack with one step, plus hiding the detail's pager before the pop and leaving
   * selection mode first; with an empty stack the navigation is reset and the activity closes.
   */
  @Override
  public void onBackPressed() {
    toolbar.setVisibility(View.VISIBLE);
    if (currentFragment instanceof ImageDetailFragment
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ((ImageDetailFragment) currentFragment).hideViewPager();
      currentFragment = (AlbumBaseFragment) fragmentManager.getFragments().get(0);
      currentPage = currentFragment.pageIndex;
      fragmentManager.popBackStack();
      if (backStack.size() > 0) {
        isDrawerEnabled = false;
        toolbar.setNavigationIcon(R.drawable.ic_back);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      } else {
        isDrawerEnabled = true;
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }
    } else {
      if (currentFragment.isSelectionMode) {
        currentFragment.exitSelectionMode();
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(50);
      } else {
        if (backStack != null && backStack.size() > 0) {
          ImageMeta image = backStack.pop();
          if (moment != null) {
            moment = null;
            showFragment(2, image.getExtras(), false, 2);
            for(int i=0;i<menuItems.length;i++){
              if(menuIndexes[i]!=2){
                ((TextView) menuItems[i].getChildAt(1)).setTextColor(Color.BLACK);
                menuItems[i].setTag("0");
                if(i<3){
                  ((ImageView)menuItems[i].getChildAt(0)).setImageResource(menuIconsNormal[i]);
                }
              }else{
                menuItems[i].setTag("1");
                ((TextView) menuItems[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.menu_focus));
                if(i<3){
                  ((ImageView)menuItems[i].getChildAt(0)).setImageResource(menuIconsSelected[i]);
                }
                backStack.clear();
              }
            }
          } else {
            showFragment(image.getIndex(), image.getExtras(), false, 2);
          }
        } else {
          // Reached only when no page is stacked: caches are cleared and the inactive flag set
          // before the default back handling finishes the activity.
          resetNavigation();
          PreferenceHelper.setActiveFlag(context, "false");
          super.onBackPressed();
        }
      }
    }
  }

  /**
   * Three kinds of drawer click: the studio entry opens an app or store page, the rate entry opens
   * a dialog, and any other entry switches pages; the drawer closes after each.
   */
  private LinearLayout.OnClickListener menuClickListener =
      new LinearLayout.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Order: this app's MainActivity when the studio is missing, else the first of the two
          // packages installed, else a store page.
          if (v.getId() == R.id.videoStudioView) {
            MobclickAgent.onEvent(context, "Sidebar_click_videostudio");
            if (!DateUtil.isStudioInstalled(context)) {
              Intent intent = new Intent(context, MainActivity.class);
              startActivity(intent);
            } else if(DateUtil.isAppInstalled(context, "com.obsavel.videoeditor")) {
              Intent intent = new Intent();
              ComponentName cn = new ComponentName("com.obsavel.videoeditor", "com.obsavel.videoeditor.activity.SplashActivity");
              intent.setComponent(cn);
              startActivityForResult(intent, -1);
            } else if(DateUtil.isAppInstalled(context, "com.obsavel.videoeditorpro")) {
              Intent intent = new Intent();
              ComponentName cn = new ComponentName("com.obsavel.videoeditorpro", "com.obsavel.videoeditorpro.activity.SplashActivity");
              intent.setComponent(cn);
              startActivityForResult(intent, -1);
            } else {
              // Chooses a store link by language and store availability; if no activity can handle
              // it, the web URL is used.
              Intent intent = new Intent();
              intent.setAction(Intent.ACTION_VIEW);
                if(language.equals("zh-CN")){
                intent.setData(Uri.parse("market://details?id=com.obsavel.videoeditor"));
              }else if(VideoEditorApplication.hasGooglePlay()){
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setData(Uri.parse(VideoEditorApplication.videoStudioMarketUrl));
              }else{
                intent.setData(Uri.parse("market://details?id=com.obsavel.videoeditor"));
              }
              if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setData(Uri.parse(VideoEditorApplication.videoStudioMarketUrl));
              }
              startActivity(intent);
            }
          } else if (v.getId() == R.id.rateUSView) {
            MobclickAgent.onEvent(context, "Sidebar_click_rate");
            // The button texts are overwritten after the dialog is built, so the labels come from
            // the two strings set below.
            Dialog dialog = ImageInfoUtils.showDialog(context, getString(R.string.evaluate_title),
                getString(R.string.rate_please), true, new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {
                    MobclickAgent.onEvent(context, "Sidebar_rate_feed");
                    sendFeedbackEmail(
                        getString(R.string.email_report_subject),
                        DeviceUtils.getDeviceReport(AlbumActivity.this));
                  }
                }, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    MobclickAgent.onEvent(context, "Sidebar_rate_good");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if(language.equals("zh-CN")){
                      intent.setData(Uri.parse("market://details?id=" + VideoEditorApplication.getInstance().getApplicationContext().getPackageName()));
                    }else if(VideoEditorApplication.hasGooglePlay()){
                      intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                      intent.setData(Uri.parse(VideoEditorApplication.marketUrl));
                    }else{
                      intent.setData(Uri.parse("market://details?id=" + VideoEditorApplication.getInstance().getApplicationContext().getPackageName()));
                    }
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                      intent.setData(Uri.parse(VideoEditorApplication.marketUrl));
                    }
                    startActivity(intent);
                  }
                });
            Button okBtn = (Button) dialog.findViewById(R.id.bt_dialog_ok);
            Button cancelBtn = (Button) dialog.findViewById(R.id.bt_dialog_cancel);
            okBtn.setText(R.string.dialog_evaluate_feedback);
            cancelBtn.setText(R.string.dialog_evaluate_ok);
          } else {
            // An entry already tagged "1" is ignored, so tapping the current page only closes the
            // drawer.
            if (("0").equals(v.getTag())) {
              for (int i = 0; i < menuItems.length; i++) {
                if (!v.equals(menuItems[i])) {
                  ((TextView) menuItems[i].getChildAt(1)).setTextColor(Color.BLACK);
                  menuItems[i].setTag("0");
                  if (i < 3) {
                    ((ImageView) menuItems[i].getChildAt(0)).setImageResource(menuIconsNormal[i]);
                  }
                } else {
                  v.setTag("1");
                  ((TextView) menuItems[i].getChildAt(1))
                      .setTextColor(getResources().getColor(R.color.menu_focus));
                  if (i < 3) {
                    ((ImageView) menuItems[i].getChildAt(0)).setImageResource(menuIconsSelected[i]);
                  }
                  // Shows the page mapped to this entry, then empties the stack.
                  showFragment(menuIndexes[i], null, false, 2);
                  backStack.clear();
                }
              }
            }
          }
          drawer.closeDrawer(Gravity.START);
        }
      };

  // 检查更新信息
  private boolean hasShownUpdate = false;
  Dialog dialog = null;
  int dialogIndex = -1;
  int dialogType = -1;

  /**
   * Stores the server's version name, URL and code in "update_info" and sets need_update only when
   * the installed versionCode is lower; for example, installed 120 and server 121 gives true. A
   * failed request stores false.
   */
  private void checkUpdateInfo() {
    UpdateChecker.check(context, new UpdateChecker.Callback() {

      @Override
      public void onSuccess(Object result) {
        String resultValue = (String) result;
        LogUtil.info("AlbumActivity", "initUpdateInfo:" + resultValue);
        try {
          JSONObject jsonObject = new JSONObject(resultValue);
          final String newVersionName = jsonObject.getString("version_name");
          final String newDownUrl = jsonObject.getString("app_down_url");
          // Read only to require the key; if it is missing getString throws and nothing is stored.
          jsonObject.getString("version_info");
          final int newVersionCode = jsonObject.getInt("version_code");

          // 获取当前版本
          PackageInfo packageInfo =
              getApplicationContext()
                  .getPackageManager()
                  .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
          SharedPreferences.Editor editor = context.getSharedPreferences("update_info", 0).edit();
          editor.putString("version_name", newVersionName);
          editor.putString("app_down_url", newDownUrl);
          editor.putInt("version_code", newVersionCode);
          if (packageInfo.versionCode < newVersionCode) {
            editor.putBoolean("need_update", true);
            if (PreferenceHelper.checkUpdateReminder(context, newVersionCode)) {
            }
            if (!hasShownUpdate && PreferenceHelper.shouldRemindUpdate(context, newVersionCode)) {
              handler.post(
                  new Runnable() {
                    @Override
                    public void run() {
                    }
                  });
            }
          } else {
            editor.putBoolean("need_update", false);
          }
          // Reached only when parsing and the package lookup both succeed; on either exception the
          // stored values stay as before.
          editor.commit();
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailed(String msg) {
        SharedPreferences.Editor editor = context.getSharedPreferences("update_info", 0).edit();
        editor.putBoolean("need_update", false);
        editor.commit();
      }
    });
  }

  /**
   * Tries the current storage, then flips the second-storage setting and tries once more; the flip
   * stays even if the retry fails.
   */
  private boolean checkSdCard() {
    ArrayList<String> errorList = new ArrayList<String>();
    boolean isOk = StorageUtils.checkStorage(errorList);
    if (!isOk) {
      VideoEditorApplication.setSecondStorage(!VideoEditorApplication.isSecondStorage());
      errorList.clear();
      isOk = StorageUtils.checkStorage(errorList);
    }
    if (!isOk) {
      // A first error containing "EACCES" gets the permission message; any other failure gets the
      // general storage error.
      if (errorList.size() > 0 && errorList.get(0).contains("EACCES")) {
        ToastHelper.show(R.string.sd_permission_invalid, -1, 6000);
      } else {
        ToastHelper.show(R.string.error_sd, -1, 6000);
      }
    }
    return isOk;
  }

  /**
   * Skipped when the libraries are already loaded; otherwise ARM and x86 CPUs are handled and any
   * other CPU name (or null) ends startup.
   */
  private boolean loadNativeLibraries() {
    boolean isAvilable = true;
    boolean isLoadOk = VideoEditorApplication.soLoaded;
    try {
      if (!isLoadOk) {
        String cpuName = DeviceUtils.getCpuName();
        LogUtil.info("MainActivity", "MainActivity.initEnvironment cpuName:" + cpuName);
        if (cpuName != null
            && (cpuName.toUpperCase().contains("ARM")
            || cpuName.toUpperCase().contains("X86"))) {
          SharedPreferences sharedData = context.getSharedPreferences("so_info", Context.MODE_PRIVATE);
          Boolean is_download = sharedData.getBoolean("is_download", false);
          if (cpuName.toUpperCase().contains("ARM")) {
            // ARMv6 needs the downloaded library; it is loaded only if it was downloaded before
            // and the bundled library's hash matches the stored one, otherwise the new hash is
            // stored and the download prompt shown.
            if (6 == Tools.getArmVersion()) {
              LogUtil.info("MainActivity", "loadLibrary ffmpegv6");
              File ffmpegFile = new File(EditorPathUtils.getLibPath(1));
              if (is_download && ffmpegFile.exists()) {
                String hashKey = FileHashUtil.computeHash(getApplicationInfo().dataDir + "/lib/libffmpeg.so");
                String old_hashKey = com.obsavel.videoeditor.AppSettings.getSoHash(context);
                if (old_hashKey.equalsIgnoreCase(hashKey)) {
                  try {
                    System.load(EditorPathUtils.getLibPath(1));
                    AlbumConfig.ffmpegLoaded = true;
                  } catch (Throwable e) {
                    e.printStackTrace();
                    MobclickAgent.onEvent(VideoEditorApplication.appContext, "LOAD_LIB_FFMPEGV6_ERROR", "MainActivity");
                    System.loadLibrary("ffmpeg");
                    AlbumConfig.ffmpegLoaded = true;
                  }
                  LogUtil.info("MainActivity", "is_download为" + is_download);
                } else {
                  com.obsavel.videoeditor.AppSettings.setSoHash(context, hashKey);
                  showDownloadSoDialog(1);
                }
              } else {
                String hashKey = FileHashUtil.computeHash(getApplicationInfo().dataDir + "/lib/libffmpeg.so");
                com.obsavel.videoeditor.AppSettings.setSoHash(context, hashKey);
                showDownloadSoDialog(1);
              }
            } else {
              // Other ARM versions load the bundled library directly.
              LogUtil.info("MainActivity", "loadLibrary ffmpeg");
              System.loadLibrary("ffmpeg");
              AlbumConfig.ffmpegLoaded = true;
            }
          } else {
            // A name containing X86 but not ARM follows the same download-and-hash rule using the
            // x86 library path.
            File ffmpegFile = new File(EditorPathUtils.getLibPath(2));
            if (is_download && ffmpegFile.exists()) {
              String hashKey = FileHashUtil.computeHash(getApplicationInfo().dataDir + "/lib/libffmpeg.so");
              String old_hashKey = com.obsavel.videoeditor.AppSettings.getSoHash(context);
              if (old_hashKey.equalsIgnoreCase(hashKey)) {
                System.load(EditorPathUtils.getLibPath(2));
                AlbumConfig.ffmpegLoaded = true;
                LogUtil.info("MainActivity", "is_download为" + is_download);
              } else {
                com.obsavel.videoeditor.AppSettings.setSoHash(context, hashKey);
                showDownloadSoDialog(2);
              }
            } else {
              String hashKey = FileHashUtil.computeHash(getApplicationInfo().dataDir + "/lib/libffmpeg.so");
              com.obsavel.videoeditor.AppSettings.setSoHash(context, hashKey);
              showDownloadSoDialog(2);
            }
          }
        } else {
          // 系统CPU不匹配
          ToastHelper.show(R.string.cpunotcompatible, -1, 6000);
          HashMap<String, String> map = new HashMap<String, String>();
          map.put("device", DeviceUtils.getModel());
          MobclickAgent.onEvent(context, "SO_NOT_MATCH_EXIT_APP", map.toString());
          isAvilable = false;
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      LogUtil.info("initEnviroment", "The load problem");
      MobclickAgent.onEvent(context, "DEVICE_NOT_COMPATIBLE");
      if (!VideoEditorApplication.isBeta()) {
        ToastHelper.show(R.string.cpunotcompatible2, -1, 6000);
        isAvilable = false;
      }
    }

    return isAvilable;
  }

  /**
   * type 1 is the ARMv6 library and any other value the x86 one; the positive button starts the
   * download only when a network is connected, and the negative button finishes the activity.
   */
  private void showDownloadSoDialog(final int type) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("device", DeviceUtils.getModel());
    map.put("type", type == 1 ? "v6" : "x86");
    if(type == 1){
      MobclickAgent.onEvent(context, "SO_NOT_FOUND_CAN_NOT_INTO_APP_V6", map.toString());
    }else{
      MobclickAgent.onEvent(context, "SO_NOT_FOUND_CAN_NOT_INTO_APP", map.toString());
    }
    ImageInfoUtils.showDialog(
        context,
        getString(R.string.editor_text_dialog_title),
        getString(R.string.download_so_tips),
        true,
        true,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            boolean isNetWorkActive = NetworkUtils.isConnected(context);
            if (isNetWorkActive) {
              downloadSoLibrary(type);
            } else {
              // 网络连接不可用
              ToastHelper.show(
                  getResources().getString(R.string.network_bad),
                  -1,
                  0);
            }
          }
        },
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
  }

  // 下载库文件
  private int downloadProgress;
  /**
   * Progress bar inside the download dialog, updated through handler posts from the download
   * thread.
   */
  private NumberProgressBar downloadProgressBar;

  /**
   * Streams the library on a background thread into the app's private files, posting progress
   * after each chunk of up to 1024 bytes; on success it loads the library and records the
   * download, and on failure it asks again.
   */
  private void downloadSoLibrary(final int type) {
    View downloadView = LayoutInflater.from(this).inflate(R.layout.dialog_download_so, null);
    final Dialog downloadDialog = new Dialog(context, R.style.Transparent);
    downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    downloadDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
    downloadDialog.setContentView(downloadView);
    setDialogDimAmount(downloadDialog, 0.7f);
    downloadProgressBar = (NumberProgressBar) downloadDialog.findViewById(R.id.npb_download_so);
    downloadDialog.show();
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                HttpURLConnection connection = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                  // An unmounted storage is turned into an exception, so it takes the same failure
                  // path as a network error.
                  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    URL url = new URL(ConfigServer.getSoDownloadUrl(type));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // Kept as float so the progress division below is done in floating point.
                    float fileSize = connection.getContentLength();
                    is = connection.getInputStream();
                    String abi = type == 1 ? "libffmpegv6.so" : "libffmpegx86.so";
                    fos = VideoEditorApplication.getInstance().openFileOutput(abi, Context.MODE_PRIVATE);
                    int count = 0;
                    byte[] buff = new byte[1024];
                    while (true) {
                      int length = is.read(buff);
                      if (length == -1) {
                        break;
                      }
                      count += length;
                      // Percent of the reported length; for example, 250880 of 1000000 bytes gives
                      // 25.
                      downloadProgress = (int) (((float) count / fileSize) * 100);

                      handler.post(
                          new Runnable() {
                            @Override
                            public void run() {
                              downloadProgressBar.incrementProgressBy(1);
                              downloadProgressBar.setProgress(downloadProgress);
                            }
                          });
                      // 写入到文件中
                      fos.write(buff, 0, length);
                    }
                    handler.post(
                        new Runnable() {
                          @Override
                          public void run() {
                            // Dismisses only when the dialog is still showing and the activity is
                            // not finishing, since dismissing on a dead window can throw.
                            if (downloadDialog != null
                                && (downloadDialog.isShowing())
                                && currentActivity != null
                                && !currentActivity.isFinishing()) {
                              try {
                                downloadDialog.dismiss();
                              } catch (Exception e) {
                                e.printStackTrace();
                              }
                            }
                            ToastHelper.show(getResources().getString(R.string.download_so_success), -1, 0);
                            // For ARMv6 a failed load falls back to the bundled library, as in
                            // loadNativeLibraries.
                            if (type == 1) {
                              try {
                                System.load(EditorPathUtils.getLibPath(type));
                              } catch (Throwable e) {
                                e.printStackTrace();
                                MobclickAgent.onEvent(VideoEditorApplication.appContext, "LOAD_LIB_FFMPEGV6_ERROR", "MainActivity");
                                System.loadLibrary("ffmpeg");
                              }
                            } else {
                              System.load(EditorPathUtils.getLibPath(type));
                            }
                            // is_download true makes later startups try the downloaded file,
                            // subject to the hash check.
                            SharedPreferences sharedData =
                                context.getSharedPreferences("so_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedData.edit();
                            editor.putBoolean("is_download", true);
                            editor.commit();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("device", DeviceUtils.getModel());
                            map.put("type", type == 1 ? "v6" : "x86");
                            if(type == 1){
                              MobclickAgent.onEvent(context, "SO_DOWNLOAD_SUCCESS_INTO_APP_V6", map.toString());
                            }else{
                              MobclickAgent.onEvent(context, "SO_DOWNLOAD_SUCCESS_INTO_APP", map.toString());
                            }
                            AlbumConfig.ffmpegLoaded = true;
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
                  // Any failure closes the dialog, shows a toast and reopens the prompt so the
                  // user can retry or quit.
                  handler.post(
                      new Runnable() {
                        @Override
                        public void run() {
                          if (downloadDialog != null
                              && (downloadDialog.isShowing())
                              && currentActivity != null
                              && !currentActivity.isFinishing()) {
                            downloadDialog.dismiss();
                          }
                          ToastHelper.show(
                              getResources().getString(R.string.download_fail_try_again),
                              -1,
                              0);
                          showDownloadSoDialog(type);
                        }
                      });
                } finally {
                  // Runs on every path; on success the streams are already closed, and a second
                  // close of a stream does nothing under the Closeable contract.
                  IOUtil.closeQuietly(fos);
                  IOUtil.closeQuietly(is);
                  if (connection != null) {
                    connection.disconnect();
                  }
                }
              }
            })
        .start();
  }

  /**
   * Beta builds must carry the main channel name, lite builds the lite name, and every other build
   * must carry neither; a null value fails every case.
   */
  private boolean checkUmengChannel(){
    boolean isRight = false;
    if(VideoEditorApplication.isBeta()) {
      String CHANNEL = com.obsavel.videoeditor.util.FileUtil.getMetaData(context, "UMENG_CHANNEL", MainActivity.channelName);
      if(CHANNEL == null || !CHANNEL.equalsIgnoreCase(MainActivity.channelName)) {
        ToastHelper.show("Umeng_channel is wrong,please check it!");
      } else {
        isRight = true;
      }
    } else if(VideoEditorApplication.isLite()) {
      String CHANNEL = com.obsavel.videoeditor.util.FileUtil.getMetaData(context, "UMENG_CHANNEL", "VIDEOSHOWLITE");
      if(CHANNEL == null || !CHANNEL.equalsIgnoreCase("VIDEOSHOWLITE")) {
        ToastHelper.show("Umeng_channel is wrong,please check it!");
      } else {
        isRight = true;
      }
    } else {
      String CHANNEL = com.obsavel.videoeditor.util.FileUtil.getMetaData(context, "UMENG_CHANNEL", MainActivity.channelName);
      if(CHANNEL == null || CHANNEL.equalsIgnoreCase(MainActivity.channelName) || CHANNEL.equalsIgnoreCase("VIDEOSHOWLITE")){
        ToastHelper.show("Umeng_channel is wrong,please check it!");
      } else {
        isRight = true;
      }
    }
    return isRight;
  }
  // 设置周边颜色灰化值
  public static void setDialogDimAmount(Dialog dialog, float f) {
    // dimAmount ranges from 0 (no dimming) to 1 (fully dark); downloadSoLibrary uses 0.7.
    WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
    windowParams.dimAmount = f;
    dialog.getWindow().setAttributes(windowParams);
  }

  /**
   * Checks that at least 20 MB of storage are free.
   *
   * @return true: enough space, false: not enough space
   */
  private boolean checkFreeSpace() {
    // Storage type 1 is the primary storage and 2 the second one, following
    // VideoEditorApplication.isSecondStorage().
    boolean canContinue = true;
    int curSaveType = 1;
    if (VideoEditorApplication.isSecondStorage()) {
      curSaveType = 2;
    }
    long curSpace = Tools.getAvailableStore(curSaveType);
    // 20 * 1024 = 20480, compared directly with getAvailableStore and reported as KB in the
    // messages below.
    final long MIN_SPACE = 20 * 1024;
    // 提醒用户存储空间不足，20M
    if (curSpace < MIN_SPACE) {
      // With two storages, low space on the current one only shows a switch tip when the other has
      // more than the minimum, and startup continues; for example, 10000 here and 50000 there
      // gives the tip and true.
      if (VideoEditorApplication.hasTwoStorages) {
        // 提醒切换保存路径
        int newSaveType;
        int msgStr_id;
        long newSpace;
        if (curSaveType == 1) {
          newSpace = Tools.getAvailableStore(2);
          msgStr_id = R.string.export_not_enough_space_change_config_tip_sd_udisk;
          newSaveType = 1;
        } else {
          newSpace = Tools.getAvailableStore(1);
          msgStr_id = R.string.export_not_enough_space_change_config_tip_udisk_sd;
          newSaveType = 0;
        }
        // Equal to the minimum also counts as too little, so this fails and the shortage is
        // reported.
        if (MIN_SPACE >= newSpace) {
          // 换成另一个存储路径仍空间不足，提醒清理空间
          String msg =
              "Have two sd card~"
                  + getResources().getString(R.string.noenough_space_ex)
                  + ","
                  + getResources().getString(R.string.noenough_space_ex_need)
                  + " "
                  + MIN_SPACE
                  + " KB, "
                  + getResources().getString(R.string.noenough_space_ex_cur)
                  + " "
                  + newSpace
                  + " KB ";

          MobclickAgent.onEvent(context, "NOT_ENOUGHSPACE_BELOW_20M", " model:" + Build.MODEL + ":" + msg);
          canContinue = false;
        } else {
          EditorActivity.showStorageSwitchTip(context, msgStr_id, newSaveType);
        }
      } else {
        // With one storage, any value below the minimum reports the shortage and stops startup.
        String msg =
            "Only one sd card~"
                + getResources().getString(R.string.noenough_space_ex)
                + ","
                + getResources().getString(R.string.noenough_space_ex_need)
                + " "
                + MIN_SPACE
                + " KB, "
                + getResources().getString(R.string.noenough_space_ex_cur)
                + " "
                + curSpace
                + " KB ";
        MobclickAgent.onEvent(context, "NOT_ENOUGHSPACE_BELOW_20M", " model:" + Build.MODEL + ":" + msg);
        canContinue = false;
      }
    }
    return canContinue;
  }

  /**
   * Creates the image folder if needed and copies the bundled test audio only when the file is
   * absent, so the copy happens once.
   */
  private void prepareAppDirs() {
    String mImageDir = VideoEditorApplication.getImageDir();
    File file = new File(mImageDir);
    if (!file.exists()) {
      file.mkdirs();
    }
    // >> Copy test audio, if not exist
    String mTestAudioName = EditorPathUtils.getTestAudioPath();
    File testAudioFile = new File(mTestAudioName);
    if (!testAudioFile.exists()) {
      // test_audio放在res/raw里面
      try {
        copyTestAudio(mTestAudioName);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // << Copy test audio
  }

  /**
   * Copy test audio
   *
   * @param mTestAudioName test audio
   * @throws IOException exception
   */
  private void copyTestAudio(String mTestAudioName) throws IOException {
    // Copies the raw resource in 32 KB blocks; if the copy does not complete, the partial file is
    // deleted so prepareAppDirs tries again on the next start.
    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(mTestAudioName));
    BufferedInputStream in = null;
    boolean copied = false;
    try {
      in = new BufferedInputStream(getResources().openRawResource(R.raw.test_audio));
      byte[] array = new byte[32 * 1024];
      int readLen;
      while ((readLen = in.read(array)) > 0) {
        out.write(array, 0, readLen);
      }
      out.flush();
      out.close();
      copied = true;
    } finally {
      IOUtil.closeQuietly(in);
      IOUtil.closeQuietly(out);
      if (!copied) {
        new File(mTestAudioName).delete();
      }
    }
  }

  /**
   * Shown only while the preference still allows it; one button does nothing extra and the other
   * stores -1 through setUpdateTipShown.
   */
  private void showUpdateTip() {
    if(PreferenceHelper.shouldShowVsTip(context)) {
      Dialog dialog = ImageInfoUtils.showRemindDialog(context, getString(R.string.dialog_update_tip_title),
          getString(R.string.dialog_update_user_to_vs_tip_msg), getString(R.string.dialog_remind_later), false, false,
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          },
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              PreferenceHelper.setUpdateTipShown(context, -1);
            }
          }, null, true);
      dialog.show();
    }
  }

  /**
   * Asks the launcher by broadcast to add a shortcut to MainActivity; duplicate false asks it not
   * to add one with the same name.
   */
  public void createShortcut() {
    Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT"); // 安装快捷方式
    intent.putExtra("duplicate", false); // 是否允许建立同名的快捷方式

    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.album_Video_Show));
    Parcelable iconResource =
        Intent.ShortcutIconResource.fromContext(
            this.getApplicationContext(), R.drawable.ic_launcher_beta_vs);
    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

    Intent intent1 = new Intent(getApplicationContext(), MainActivity.class); // 点击快捷方式启动activity
    intent1.setAction(Intent.ACTION_MAIN);
    intent1.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);
    sendBroadcast(intent);
  }

  /**
   * The name and target intent must match those used in createShortcut for the launcher to find
   * the shortcut to remove.
   */
  public void removeShortcut() {
    try {
      Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
      // 快捷方式名称
      shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.album_Video_Show));

      Intent shortcutIntent = new Intent();
      shortcutIntent.setClass(getApplicationContext(), MainActivity.class);

      shortcutIntent.setAction(Intent.ACTION_MAIN);
      shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
      sendBroadcast(shortcut);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the device report on a new thread; the result and any exception are only logged.
   */
  private void reportDevice() {
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                try {
                  DeviceReporter.report(
                      buildDeviceInfoJson(context),
                      new UpdateChecker.Callback() {
                        @Override
                        public void onSuccess(Object result) {
                          LogUtil.info("cxs", "initReportDevice=" + result);
                        }

                        @Override
                        public void onFailed(String msg) {
                          LogUtil.info("cxs", "resReportDevice=" + msg);
                        }
                      });
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            })
        .start();
  }

  /**
   * Builds the report as a JSON string, or returns null if building throws.
   */
  public static String buildDeviceInfoJson(Context context) {
    String deviceInfoJson = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("osVersion", DeviceUtils.getOsVersion());
      jsonObject.put("phoneModel", DeviceUtils.getModel());
      jsonObject.put("appVersion", DeviceUtils.getVersionName(context));
      jsonObject.put("appVerCode", DeviceUtils.getVersionCode(context));
      jsonObject.put("osId", DeviceUtils.getAndroidId(context));
      jsonObject.put("imei", DeviceUtils.getImei(context));
      jsonObject.put("uuId", UuidUtils.getUuid(context));
      jsonObject.put("osLang", DeviceUtils.getOsLanguage(context));
      // OS类型：1 = Android
      jsonObject.put("osType", 1);
      // 客户端时间
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
      String clientTime = dateFormat.format(new Date());
      jsonObject.put("clientTime", clientTime);
      deviceInfoJson = jsonObject.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return deviceInfoJson;
  }

  /**
   * Runs once per install, since the stored flag is set before the check; the check logs one of
   * four OS and ARM version events.
   */
  private void checkArmCompatibility() {
    SharedPreferences pref = getSharedPreferences("armcheck", MODE_PRIVATE);
    String status = pref.getString("checkflag", "false");
    if (status.equalsIgnoreCase("false")) {
      SharedPreferences.Editor editor = pref.edit();
      editor.putString("checkflag", "true");
      editor.commit();

      int osVersion = DeviceUtils.getSdkVersion();
      int armArch = DeviceUtils.getArmArch();
      boolean compatible = true;
      // SDK below 14 is compatible only with ARMv6; SDK 14 or higher is compatible only without
      // it. For example, SDK 10 with arch 7 logs DEVICE_COMPATIBLE_13_7 and then sends the detail
      // string.
      if (osVersion < 14) {
        if (armArch == 6) {
          // v6
          MobclickAgent.onEvent(context, "DEVICE_COMPATIBLE_13_6");
        } else {
          MobclickAgent.onEvent(context, "DEVICE_COMPATIBLE_13_7");
          compatible = false;
        }
      } else {
        if (armArch == 6) {
          MobclickAgent.onEvent(context, "DEVICE_COMPATIBLE_14_6");
          compatible = false;
        } else {
          MobclickAgent.onEvent(context, "DEVICE_COMPATIBLE_14_7");
        }
      }
      if (!compatible) {
        // 不兼容的设备信息
        String infoString =
            "osVersion:"
                + osVersion
                + " armArch:"
                + armArch
                + " model:"
                + DeviceUtils.getModel()
                + " cpuName:"
                + DeviceUtils.getCpuInfo()
                + " cpuCommand:"
                + DeviceUtils.getCpuCommand()
                + " phoneProductor:"
                + DeviceUtils.getManufacturer();
        MobclickAgent.onEvent(context, "DEVICE_NOT_COMPATIBLE_INFO", infoString);
      }
    }
  }

  /**
   * ACTION_SENDTO with a mailto URI limits the chooser to email apps, with the device report as
   * the message body.
   */
  private void sendFeedbackEmail(String subject, String deviceInfo) {
    Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
    mailIntent.setData(Uri.parse("mailto:feedback@support.example"));
    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    mailIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
    startActivity(Intent.createChooser(mailIntent, getString(R.string.action_feedback_title)));
  }
}
