/*
 * Runs the launch screen: it closes at once when brought to the front again or when checkExit or
 * checkLogout acts, and otherwise shows the logo, starts an animation and requests a location fix.
 * When the Prefs flag is_regist_new is true the logo grows and the screen moves to NearbyActivity
 * by itself; otherwise the register and login buttons slide up for the user. The automatic move
 * depends on animationEnded, set by the animation callback, locationSuccess, set by the location
 * callback, and timeUp, set on the Timer thread, and happens in onAnimationEnd or through message
 * 333.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.UserData;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.module.user.activity.RegistActivity;
import cn.pelderix.meetoftuhao.utils.CacheTools;
import cn.pelderix.meetoftuhao.utils.ClickUtils;
import cn.pelderix.meetoftuhao.utils.IntentUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import frame.fresco.FrescoHelper;
import cn.pelderix.meetoftuhao.utils.CacheUtils;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载
 */
public class LoadingActivity extends BaseActivity implements TencentLocationListener {

    private SimpleDraweeView logoView;

    private LinearLayout bottomLayout;

    private ImageView registButton;

    private ImageView loginButton;

    private Timer timer = null; // 定时器管理类

    /**
     * Set on the Timer thread once the countdown runs out or location succeeds; read on the main
     * thread by message 333 and onAnimationEnd.
     */
    private Boolean timeUp = false; //是否已经到时间，到时间就跳转

    private TencentLocationManager locationClient;

    private boolean locationSuccess; //定位是否成功

    private boolean animationEnded = false; //动画是否播放完毕

    /**
     * Counts timer ticks and is never reset by startCountdown. With the first tick at 5 s and then
     * one per second, 2 becomes 1, then 0, then -1 at about 7 s, which ends the wait if location
     * has not succeeded first.
     */
    private int countdown = 2;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    // Message 333 moves on only on the is_regist_new path; on the other path
                    // animationEnded is never set, so the end of the timer does nothing and the
                    // buttons stay. Location updates are stopped first because this jump may
                    // happen without a fix.
                    if (timeUp && animationEnded && Prefs.getBoolean("is_regist_new")) {
                        locationClient.removeUpdates(LoadingActivity.this);
                        jumpToNearby();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Register and login taps open RegistActivity and LoginActivity through the inherited jump.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loading_bottom_regist_img:
                    jump(RegistActivity.class);
                    break;

                case R.id.loading_bottom_login_img:
                    jump(LoginActivity.class);
                    break;

            }
        }
    };

    private LocationReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that only brings an existing task to the front closes this screen instead of
        // starting the launch sequence again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // checkExit is tried first and checkLogout only when it returns false; either one
            // returning true ends this screen without inflating the layout.
            if (checkExit() || checkLogout()) {
                finish();
            } else {
                setContentView(R.layout.yh_base_loading);
                bindViews();
                startLogoAnimation();
                postLocationRequest();
            }
        }
    }

    private void bindViews() {
        logoView = (SimpleDraweeView) findViewById(R.id.start_id_img);
        bottomLayout = (LinearLayout) findViewById(R.id.loading_bottom_ll);
        registButton = (ImageView) findViewById(R.id.loading_bottom_regist_img);
        loginButton = (ImageView) findViewById(R.id.loading_bottom_login_img);
        registButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
    }

    private void startLogoAnimation() {
        // Both branches load the same logo; only the animation differs, and only the scale
        // animation reports its end to the jump logic.
        if (Prefs.getBoolean("is_regist_new")) {
            logoView.setController(FrescoHelper.buildController(logoView, Uri.parse("res://cn.pelderix.meetoftuhao/2130838089"),
                    MyApplication.screenInfo.screenWidth / 2, MyApplication.screenInfo.screenHeight / 2));
            logoView.startAnimation(createScaleAnimation());
        } else {
            logoView.setController(FrescoHelper.buildController(logoView, Uri.parse("res://cn.pelderix.meetoftuhao/2130838089"),
                    MyApplication.screenInfo.screenWidth / 2, MyApplication.screenInfo.screenHeight / 2));
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(createSlideAnimation());
        }
    }

    private void jumpToNearby() {
        // jm_filter_city is overwritten with the app's city only when a fix succeeded or a city is
        // already known, so without a fix an empty city never replaces a stored filter.
        if (locationSuccess || !TextUtils.isEmpty(MyApplication.getCity())) {
            //如果定位成功、或者城市不为空、设置城市信息
            Prefs.put("jm_filter_city", MyApplication.getCity());
        }
        // The location outcome travels as the isLocationSuccess extra, and finish closes the
        // launch screen after the transition is set.
        jumpWithExtra(NearbyActivity.class, "isLocationSuccess", locationSuccess);
        overridePendingTransition(R.anim.push_left_in_no_alpha, R.anim.push_left_out_no_alpha);
        finish();
    }

    /**
     * 向上平移动画
     */
    private TranslateAnimation createSlideAnimation() {
        // Moves the view from one of its own heights below its place up to its place over 800 ms
        // at constant speed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(800);
        return translateAnimation;
    }

    /**
     * Logo放大动画
     */
    private ScaleAnimation createScaleAnimation() {
        // Grows the logo from 1.0 to 1.2 around its centre over 2000 ms, and fillAfter keeps it at
        // 1.2 after the end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnded = true;
                // If the fix has not arrived yet nothing happens here, and message 333 from the
                // timer later performs the jump.
                if (locationSuccess) {
                    // 只要动画结束并且定位成功就可以跳转
                    if (!timeUp) {
                        // When the timer has not already stopped itself it is cancelled here, so
                        // it cannot send 333 after this jump.
                        timer.cancel();
                        timer = null;
                    }
                    Logger.log("动画结束", "动画结束");
                    jumpToNearby();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return scaleAnimation;
    }

    /**
     * 定位请求
     */
    private void postLocationRequest() {
        // A zero delay still queues the work on the main looper, so it runs after onCreate has
        // returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Prefs.put("locationTime", System.currentTimeMillis());
                requestLocation();
                startCountdown();
            }
        }, 0);
    }

    /**
     * 定位请求方法
     */
    private void requestLocation() {
        // Each call fetches the manager again and stores it in locationClient, which message 333,
        // the location callback and onDestroy use to stop updates.
        locationClient = TencentLocationManager.getInstance(this);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(0L);
        request.setRequestLevel(3);
        try {
            Logger.log("开始定位", "开始定位");
            // A failure to start updates is only printed; locationSuccess then stays false and the
            // countdown alone decides when message 333 is sent.
            locationClient.requestLocationUpdates(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCountdown() {
        // Cancels any earlier timer so that only one countdown sends message 333.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                countdown -= 1;
                // A successful fix ends the wait at the next tick instead of after the full
                // countdown; the task then cancels its own timer.
                if ((countdown < 0) || locationSuccess) {
                    timer.cancel();
                    timeUp = true;
                    handler.sendEmptyMessage(333);
                }
            }
        }, 5000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("注册广播", "注册广播");
        // The null check keeps the receiver registered once per instance, even though onResume
        // runs again after every pause.
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("reLocation");
            registerReceiver(locationReceiver, filter);
        }
    }

    /**
     * Releases the three things started earlier: the timer, the location updates and the
     * reLocation receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (locationClient != null) {
            locationClient.removeUpdates(this);
        }
        if (locationReceiver != null) {
            Logger.log("注销重新定位广播", "注销重新定位广播");
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error,
                                    String msg) {
        // Error 0 is treated as a fix; any other value marks location as failed without stopping
        // updates, so a later callback can still succeed.
        if (error == 0) {
            Logger.log("定位成功", "定位成功");
            String latitude = location.getLatitude() + "";
            String lontitude = location.getLongitude() + "";
            Prefs.put("jm_latitude", latitude);
            Prefs.put("jm_longitude", lontitude);
            String city = location.getCity();
            String district = location.getDistrict();
            String province = location.getProvince();
            // Place names are saved only when a city is given; a fix with an empty city still
            // counts as a success below.
            if (!TextUtils.isEmpty(city)) {
                // A city without the 市 suffix gets one, so 深圳 becomes 深圳市; Unknown becomes
                // Unknown市, which is why the city check below uses startsWith.
                if (!city.endsWith("市")) {
                    city = city + "市";
                }
                if (province.equalsIgnoreCase("Unknown")) {
                    province = "未知";
                }
                if (district.equalsIgnoreCase("Unknown")) {
                    district = "未知";
                }
                if (city.startsWith("Unknown")) {
                    city = "未知";
                }
                // Any unknown part stops updates and leaves locationSuccess false, so nothing is
                // saved or reported and the jump waits for the timer.
                if ("未知".equals(province) || "未知".equals(district) || "未知".equals(city)) {
                    locationSuccess = false;
                    locationClient.removeUpdates(this);
                    return;
                }
                Prefs.put("jm_province", province);
                Prefs.put("jm_city", city);
                Prefs.put("jm_filter_city", city);
                Prefs.put("jm_district", district);
                Logger.log("", "province:"
                        + province
                        + "    city:"
                        + city
                        + "   district:"
                        + district
                        + "  "
                        + new Date().toString());
            }
            // Updates stop after the first usable fix; ApiClient.reportLocation is called with
            // request code 666 only when a user is signed in.
            locationClient.removeUpdates(this);
            if (MyApplication.currentUser != null) {
                // 有用户时发起请求
                ApiClient.getInstance().reportLocation(getActivityContext(), 666);
            }
            // Set last, after the Prefs writes; the Timer thread picks it up at its next tick.
            locationSuccess = true;
        } else {
            Logger.log("定位失败", "定位失败");
            locationSuccess = false;
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent e) {
        // Every key is handed to handleBack and reported as handled.
        handleBack();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the side effects of checkExit and checkLogout matter here; their results do not
        // change this activity's flow.
        if (!checkExit()) {
            if (!checkLogout()) {
            }
        }
    }

    private boolean checkExit() {
        // Returns true when the activity was closed. A missing SD card closes it and releases
        // memory; otherwise the doClose flag does the same after clearing the cached update time,
        // and this method does not reset that flag.
        boolean flag = false;
        // 如果 sd 卡不可用，退出并提示
        if (!ClickUtils.isSdCardAvailable()) {
            showToast("SD卡不可用");
            this.finish();
            // 调用退出就去掉内存
            MyApplication.releaseMemory(getApplicationContext());
            flag = true;
        } else {
            Logger.log("doClose", "doClose");
            if (Prefs
                    .getBoolean("doClose")) {
                Logger.log("退出", "退出");
                CacheUtils
                        .clear(CacheTools.LAST_UPDATE_VERSION_TIME);
                this.finish();
                // 调用退出就去掉内存
                MyApplication.releaseMemory(getApplicationContext());
                flag = true;
            }
        }
        return flag;
    }

    private boolean checkLogout() {
        boolean flag = false;
        if (Prefs.getBoolean("loginOut")) {
            Logger.log("结束", "结束所有界面");
            // The loginOut flag is cleared first so the logout handling runs once; the user data
            // is then replaced and NearbyActivity is started with the task cleared.
            Prefs.put(
                    "loginOut", false);
            MyApplication.userData = new UserData();
            MyApplication.clearUserData();
            IntentUtils.startClearTask(getActivityContext(), NearbyActivity.class);
            flag = true;
        }
        return flag;
    }

    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("接收重新定位广播", "接收重新定位广播");
            if (intent.getAction().equals("reLocation")) {
                long currentTime = System.currentTimeMillis();
                // Re-requests location only when more than 10 minutes (600,000 ms) have passed
                // since the stored locationTime, and Math.abs also accepts a clock moved
                // backwards. Example: stored 1,000,000 and now 1,700,000 gives 700,000, so a new
                // request starts; a missing time reads as 0, so any real current time qualifies.
                long times = currentTime - Prefs.getLong("locationTime", 0L);
                if (Math.abs(times) > 10 * 60 * 1000) {
                    Prefs.put("locationTime", currentTime);
                    requestLocation();
                }
            }
        }

    }
}
