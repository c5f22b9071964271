/*
 * Runs as a background service that keeps continuous location fixes flowing and uploads each
 * successful fix to the server. onStartCommand calls startLocation, which stops any earlier
 * session and re-enables background mode with a notification from buildNotification. It then sets
 * the client options and attaches locationListener. For each fix with error code 0, the listener
 * stores the coordinates in GlobalVariables and queues an HTTP post on a two-thread pool. The
 * post's result switches networkOffline, and the next upload sends that value. Every callback is
 * also written through LocationLogManager, and onDestroy stops the client before shutting the pool
 * down.
 */
package com.evsatro.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evsatro.application.RunFastApplication;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.room.LocationLogManager;
import com.evsatro.util.AliLogSaveUtil;
import com.evsatro.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.litepal.R;

public class LocationService extends Service {
    /**
     * Display name of the notification channel; the channel id itself is the package name.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created in onCreate with two threads; the listener hands each upload to it instead of
     * building the request inline.
     */
    private ExecutorService threadPool;
    /**
     * 网络为离线状态
     * 0：在线
     * 1：离线
     */
    private int networkOffline = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        threadPool = Executors.newFixedThreadPool(2);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startLocation();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // startLocation again.
        return START_STICKY;
    }

    void startLocation() {
        // Stopping first keeps repeated start commands from leaving an earlier session running;
        // the client object is reused while a fresh option set is built each time.
        stopLocation();
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            }
            //开启后台定位，以前台通知保持运行
            mLocationClient.enableBackgroundLocation(2001, buildNotification());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(false);
            //关闭缓存机制
            mLocationOption.setLocationCacheEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(24000);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(false);
            //设置是否开启传感器定位
            mLocationOption.setSensorEnable(true);
            //是否优先使用GPS模式
            mLocationOption.setGpsFirst(true);

            // Options are applied before startLocation; with the 24000 ms interval, a fix arrives
            // roughly every 24 seconds.
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(locationListener);
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Any failure while creating or configuring the client is printed and swallowed, so
            // location stays off until the next start command.
            e.printStackTrace();
        }
    }


    void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // Passing true also removes the notification that enableBackgroundLocation attached.
            mLocationClient.disableBackgroundLocation(true);
        }
    }

    /**
     * 发送高德上传参数
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            try {
                // Only error code 0 updates the globals and triggers an upload; any other code is
                // logged together with the full location text.
                if (aMapLocation.getErrorCode() == 0) {
                    GlobalVariables.INSTANCE.setLongitude(aMapLocation.getLongitude());
                    GlobalVariables.INSTANCE.setLatitude(aMapLocation.getLatitude());
                    CommonUtils.tag("longitude:" + aMapLocation.getLongitude() + "\n"
                            + "latitude" + aMapLocation.getLatitude() + "\n"
                            + "altitude" + aMapLocation.getAltitude());

                    // The lambda keeps this fix and evaluates its parameters, including
                    // networkOffline, when it runs on the pool, not when it is built.
                    Runnable runnable = () -> OkHttpUtils.post()
                            .url(UrlConstants.UPLOAD_TAG)
                            .headers(CommonUtils.getHeader())
                            .addParams("longitude", String.valueOf(aMapLocation.getLongitude()))
                            .addParams("latitude", String.valueOf(aMapLocation.getLatitude()))
                            .addParams("device_id", CommonUtils.getIMEIDeviceId(RunFastApplication.getAppInstance()))
                            .addParams("network_offline", String.valueOf(networkOffline))
                            .build()
                            .execute(new JSONCallBack() {
                                         @Override
                                         public void onError(Call call, Exception e, int id) {
                                             networkOffline = 1;
                                         }

                                         @Override
                                         public void onResponse(JSONObject response, int id) {
                                             networkOffline = 0;
                                         }
                                     }
                            );
                    // If the pool has been shut down, execute throws; the catch below then logs
                    // the exception message.
                    threadPool.execute(runnable);
                } else {
                    AliLogSaveUtil.saveLog("onLocationChanged\t" + aMapLocation.toString());
                }
            } catch (Exception e) {
                AliLogSaveUtil.saveLog("位置回传异常\t" + aMapLocation.toString()+",\n"+ e.getMessage());
            }
            // Sits outside the try/catch, so every callback is stored locally, including failed
            // fixes and fixes whose upload step threw.
            LocationLogManager.Companion.insert(aMapLocation);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only runs through start commands.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
        if (mLocationClient != null) mLocationClient.onDestroy();
        // Location is stopped first, so the listener should not submit to a pool that refuses
        // tasks; shutdown still lets queued uploads finish.
        threadPool.shutdown();
    }

    private NotificationManager notificationManager = null;
    /**
     * Per-instance flag that makes the channel get created at most once for the life of this
     * service object.
     */
    boolean isCreateChannel = false;
    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if(Build.VERSION.SDK_INT >= 26) {
            //Android O及以上需要使用通知渠道
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Using the package name as channel id ties the channel to this app, and the same id
            // is used on every start.
            String channelId = getPackageName();
            if(!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启指示灯
                notificationChannel.setLightColor(Color.BLUE); //指示灯颜色
                notificationChannel.setShowBadge(true); //显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(com.binioter.guideview.R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在运行中")
                .setWhen(System.currentTimeMillis());

        // Releases at 16 and above use build(); older ones fall back to getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }
}
