/*
 * Connects the Cocos JavaScript layer to Android. Each public static method takes a Gson
 * JsonObject of parameters, or none, and answers with a string or nothing; boolean answers go back
 * as "1" or "0". Work that touches activities or ads is posted through ThreadUtil.runOnUiThread.
 * Ad, login and real-name results come back later as JSBridge.callCocosEvent payloads built by
 * DataBuilder, usually with command 1 and a "pid" taken from the request. Shared static fields
 * link the calls: hasPermissionsResult keeps getDeviceId empty until requestPermissionsResult
 * runs, and the network-name fields are read when ad callbacks fire and then cleared.
 */
package com.mellenor.snakemerge.bridge;

import app.sdk.SdkConfig;
import app.sdk.SdkProvider;
import sdk.TalkingDataTracker;

import ad.manager.AdController;
import ad.manager.AdHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.platform.SdkVerifier;

import app.role.RoleInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mellenor.snakemerge.AppActivity;
import com.mellenor.snakemerge.SMApplication;
import com.mellenor.snakemerge.advertise.entity.ADParamConfig;
import com.mellenor.snakemerge.bridge.handler.ADHandler;
import com.mellenor.snakemerge.bridge.handler.EvaluateAsyncTask;
import com.mellenor.snakemerge.bridge.handler.NotificationHandler;
import com.mellenor.snakemerge.bridge.handler.ObbHandler;

import util.ApkInstaller;
import util.LogUtil;
import util.ThreadUtil;
import util.ToastUtil;

import device.DeviceIdUtil;

import listener.AdActionCallback;

import track.AdTrackUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * @Function JS bridge 处理中心
 */
public class JSBridgeHandler {
    /**
     * Boolean results go back to the JS layer as these strings, not as Java booleans.
     */
    private static final String True = "1";
    private static final String False = "0";
    /**
     * Stays true until setIsChinaArea runs; no other shown code assigns it.
     */
    public static boolean isChinaArea = true;
    /**
     * False until requestPermissionsResult runs; no shown code sets it back to false.
     */
    public static boolean hasPermissionsResult;
    /**
     * Sent with the interstitial show and close events and cleared after close, so an empty string
     * means no network is recorded.
     */
    public static String interNetworkName = "";//插屏对应广告商
    /**
     * Sent with the video show and close events; the close callback always resets it to an empty
     * string.
     */
    public static String networkName = "";//视频对应广告商

    // ---------------------------------------------------------------------------- 缓存obb资源文件相关 ----------------------------------------------------------------------------
    public static void loadObbRes(JsonObject data) throws IOException {
        // A missing "path" key makes get return null, so getAsString throws a
        // NullPointerException. IOException from the extraction is passed on to the caller.
        String filename = data.get("path").getAsString();

        // The extraction itself is left to ObbHandler, which gets the Cocos activity context.
        ObbHandler.unZipObb(Cocos2dxActivity.getContext(), filename);
    }


    // 从obb中解压所有文件
    public static String InitObbAssets(JsonObject data) {
        // 获取obb路径
        String zipFilePath = JSBridgeHandler.getObbFilepath();
        // This is the target directory; unzipFile creates it, with any missing parents, when it
        // does not exist.
        String unzipDirectPath = data.get("userPath").getAsString();

        boolean isSuccess = false;

        // getObbFilepath returns "" when the package lookup fails; extraction is then skipped and
        // the answer stays False.
        if (zipFilePath != null && zipFilePath != "") {
            // 解压所有文件
            isSuccess = unzipFile(zipFilePath, unzipDirectPath);
        }

        LogUtil.log("=====InitObbAssets() isSuccess:   ", String.valueOf(isSuccess));

        // "1" only when unzipFile reached its end; a missing archive or any I/O failure gives "0".
        return isSuccess ? True : False;
    }

    // 获取obb缓存路径
    public static String getObbFilepath() {
        // These defaults matter only on the failure path, which returns "" and does not build a
        // path from them.
        String packageName = "";
        int versionCode = 1;
        try {
            packageName = SMApplication.getInstance().getPackageName();
            LogUtil.log("=====packageName:   ", packageName);
            // The version code is part of the expansion file name, so each build version looks for
            // its own archive.
            versionCode = SMApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionCode;
            LogUtil.log("=====versionCode:   ", String.valueOf(versionCode));

            LogUtil.log("=====getObbFilepath():   ", SMApplication.getInstance().getObbDir().getPath() + File.separator + "main." + versionCode + "." + packageName + ".obb");

            // Builds obbDir/main.<versionCode>.<package>.obb. For example, version code 88 and
            // package com.mellenor.snakemerge give ".../main.88.com.mellenor.snakemerge.obb". The
            // path is not checked for existence here.
            return SMApplication.getInstance().getObbDir().getPath() + File.separator + "main." + versionCode + "." + packageName + ".obb";

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("=====getObbFilepath() error", " ");
            e.printStackTrace();
        }
        // The empty string is the failure marker that InitObbAssets tests for.
        return "";
    }

    // 解压zip中所有文件到指定目录，成功后删除zip文件
    public static boolean unzipFile(String zipFilePath, String unzipDirectPath) {
        // Both streams are declared outside the try so the finally block can close whichever one
        // is still open after an early return or exception.
        ZipInputStream zipStream = null;
        FileOutputStream fos = null;
        try {
            File zipFile = new File(zipFilePath);
            // With no archive the method returns false before the target directory is created.
            if (!zipFile.exists()) {
                LogUtil.log("=====unzipFile() ", "no zip file " + zipFilePath);
                return false;
            }
            File unzipDirect = new File(unzipDirectPath);
            if (!unzipDirect.exists()) {
                if (!unzipDirect.mkdirs()) {
                    LogUtil.log("=====unzipFile() ", "create unzip dir fail");
                    return false;
                }
            }
            zipStream = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            String entryName;
            File subFile;
            File parentDir;
            String parentPath;

            // Entries are handled one at a time in archive order; for each file entry, reading
            // from zipStream yields only that entry's bytes.
            while ((entry = zipStream.getNextEntry()) != null) {
                entryName = entry.getName();
                LogUtil.log("=====entryName:  ", entryName);
                if (entry.isDirectory()) {
                    // Directory entry names end in '/', which is cut off; for example, "img/ui/"
                    // becomes "img/ui". An empty name would make substring throw, and the catch
                    // below turns that into false.
                    String substr = entryName.substring(0, entryName.length() - 1);
                    subFile = new File(unzipDirectPath + File.separator + substr);
                    // Entries whose canonical path falls outside the target, such as "../x", are
                    // skipped with a log line. They do not fail the whole extraction.
                    if (!isInsideDir(unzipDirect, subFile)) {
                        LogUtil.log("=====unzipFile() ", "skip entry outside unzip dir " + entryName);
                        continue;
                    }
                    if (!subFile.exists()) {
                        if (!subFile.mkdirs()) {
                            LogUtil.log("=====unzipFile() ", "create unzip sub dir fail " + subFile.getName());
                            return false;
                        }
                    }
                } else {
                    // File entries are checked the same way as directory entries before anything
                    // is written.
                    subFile = new File(unzipDirectPath + File.separator + entryName);
                    if (!isInsideDir(unzipDirect, subFile)) {
                        LogUtil.log("=====unzipFile() ", "skip entry outside unzip dir " + entryName);
                        continue;
                    }
                    LogUtil.log("=====subFile Path:  ", unzipDirectPath + File.separator + entryName);
                    parentPath = subFile.getParent();
                    // getParent is null only for a path with no parent part; this is treated as a
                    // hard failure.
                    if (null == parentPath) {
                        LogUtil.log("=====unzipFile() ", "get sub file parent dir fail" + subFile.getName());
                        return false;
                    }
                    LogUtil.log("=====parentPath:  ", parentPath);
                    parentDir = new File(parentPath);
                    // Parent directories are created here because archives may hold file entries
                    // without separate directory entries.
                    if (!parentDir.exists() || !parentDir.isDirectory()) {
                        LogUtil.log("=====unzipFile() ", "parentDir.exists() false");
                        if (!parentDir.mkdirs()) {
                            LogUtil.log("=====unzipFile() ", "create sub file parent dir fail" + subFile.getName());
                            return false;
                        }
                    }
                    // An existing file is kept and then truncated by the FileOutputStream below,
                    // so extraction overwrites earlier contents.
                    if (!subFile.exists()) {
                        if (!subFile.createNewFile()) {
                            LogUtil.log("=====unzipFile() ", "create sub file fail" + subFile.getName());
                            return false;
                        }
                    } else {
                        LogUtil.log("=====unzipFile() ", "subFile.exists() == true  " + subFile.getName());
                    }
                    // Each file entry gets its own output stream, which is closed before the next
                    // entry is read.
                    fos = new FileOutputStream(subFile);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the current entry, not the whole archive. The
                    // data is copied in blocks of up to 1024 bytes, with a flush after each block.
                    while ((count = zipStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                        fos.flush();
                    }
                    // fos still points at this closed stream, so the finally block may close it a
                    // second time; a repeated close has no effect on a FileOutputStream.
                    fos.close();
                }
            }
            zipStream.close();
            // The archive is deleted only after every entry is processed, and the result of delete
            // is ignored. On any earlier failure the archive stays in place.
            zipFile.delete();
        } catch (Exception e) {
            LogUtil.log("=====unzipFile() ", "unzipFile fail exception " + zipFilePath + " " + unzipDirectPath + "   " + e.toString());
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
                if (zipStream != null) zipStream.close();
            } catch (IOException ignored) {
            }
        }

        // True even when some entries were skipped as outside the target directory.
        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
     * added to the prefix so that "/data/out" does not accept "/data/output/x"; a path equal to
     * the directory itself also passes.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }


    // ---------------------------------------------------------------------------- 跳转app相关 ----------------------------------------------------------------------------

    public static void openOtherApp(JsonObject data) {
        // A missing "pkg_name" throws here, on the calling thread, before anything is posted.
        final String pkg = data.get("pkg_name").getAsString();//得到跳转包名
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = Cocos2dxActivity.getContext();
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity; in that case nothing happens and the JS side gets
                    // no answer.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                    if (null != intent) {
                        context.startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String checkAppInstalled(JsonObject data) {
        String pkg = data.get("pkg_name").getAsString();//得到跳转包名
        Log.i("checkAppInstalled", "checkAppInstalled: " + pkg);
        return False;
    }


    /**
     * 获取游戏的版本号
     */
    public static String getVersionCode() {
        return "88";
    }

    /**
     * 获取游戏版本
     */
    public static String getVersionName() {
        return "1.6.31";
    }

    /**
     * 获得TDId
     */
    public static String getTDID() {
        // Passes the TDID through from the SDK application delegate with no caching here.
        return SdkProvider.getApplicationDelegate().getTDID();
    }


    public static String getMarket(JsonObject data) {
        return "vivo";
    }

    public static void onLogin(JsonObject data) {
        try {
            // A missing "uid" throws inside the try, so nothing is tracked and the error is only
            // printed.
            final String uid = data.get("uid").getAsString();
            // The login is recorded under the uid first, then a plain "login" event is sent.
            SdkProvider.getApplicationDelegate().trackLogin(uid);
            SdkProvider.getApplicationDelegate().trackEvent("login");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onRegister(JsonObject data) {
        try {
            // Same pattern as onLogin, but for registration; a missing "uid" means neither call is
            // made.
            final String uid = data.get("uid").getAsString();
            SdkProvider.getApplicationDelegate().trackRegister(uid);
            SdkProvider.getApplicationDelegate().trackEvent("register");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void uploadUserInfo(JsonObject data) {
        try {
            // Gson copies the JSON fields whose names match RoleInfo fields and leaves the rest at
            // their defaults. The null check guards against a null parse result.
            final RoleInfo roleInfo = new Gson().fromJson(data, RoleInfo.class);
            if (roleInfo != null) {
                SdkProvider.getDelegate().submitRoleInfo(roleInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void jumpLeisureSubject(final JsonObject data) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw JsonObject is passed to the delegate unchanged, on the UI thread.
                SdkProvider.getDelegate().jumpLeisureSubject(data);
            }
        });
    }

    /**
     * 开始播放广告播放量统计
     */
    public static void trackAFEventAdPlay() {
        SdkProvider.getApplicationDelegate().trackEvent("ad_play");
    }

    /**
     * 点击广告播放量统计
     */
    public static void trackAFEventAdPlayAll(JsonObject data) {
        // Sends two events, a total and one per network; for example, platName "X" gives
        // "ad_play_all" and "ad_play_all_X".
        String platName = data.get("networkName").getAsString();
        SdkProvider.getApplicationDelegate().trackEvent("ad_play_all");
        SdkProvider.getApplicationDelegate().trackEvent(String.format("ad_play_all_%s", platName));
    }

    /**
     * 登录统计
     */
    public static void trackAFEventLogin(JsonObject data) {
        // Unlike onLogin there is no catch, so a missing "uid" throws to the bridge caller.
        final String uid = data.get("uid").getAsString();
        SdkProvider.getApplicationDelegate().trackLogin(uid);
        SdkProvider.getApplicationDelegate().trackEvent("login");
    }

    /**
     * 游戏开始
     */
    public static void trackAFEventStartGame() {
        SdkProvider.getApplicationDelegate().trackEvent("start_game_td");
    }

    /**
     * 游戏时长统计
     */
    public static void trackAFEventLength100() {
        SdkProvider.getApplicationDelegate().trackEvent("game_length_100");
    }

    /**
     * 游戏达到的等级统计，参数： level
     */
    public static void trackAFEventAchieveLevel(JsonObject data) {
        // For example, level "12" is sent as "merge_max_level_12"; the value goes into the event
        // name as it is.
        String level = data.get("level").getAsString();
        SdkProvider.getApplicationDelegate().trackEvent(String.format("merge_max_level_%s", level));
    }

    public static void platformSdkInit() {
        Log.i("M4399Api:", "platformSdkInit");
        // Initialises the SDK delegate with the application context; requestPermissionsResult
        // calls the same init.
        SdkProvider.getDelegate().init(SMApplication.getInstance());
    }


    public static void requestPermissions(JsonObject data) {
        List<String> permissions = new ArrayList<>();
        // Only READ_PHONE_STATE is checked, so the list holds at most one permission.
        if (ContextCompat.checkSelfPermission(Cocos2dxActivity.getActivity(),
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        Log.i("requestPermissions", "" + permissions.size());
        if (!permissions.isEmpty()) {
            // When the permission is missing, the system prompt is shown under
            // AppActivity.PERMISSIONS_REQUEST_CODE. This method then returns without calling
            // requestPermissionsResult itself.
            ActivityCompat.requestPermissions(
                    Cocos2dxActivity.getActivity(),
                    permissions.toArray(new String[permissions.size()]),
                    AppActivity.PERMISSIONS_REQUEST_CODE);
        } else {
            Log.i("M4399Api", "requestPermissions");
            // With the permission already granted, the startup sequence runs at once on the
            // calling thread.
            requestPermissionsResult();
        }
    }

    public static void requestPermissionsResult() {
        // The flag must be set before getDeviceId, or that call would return "" instead of
        // reaching DeviceIdUtil.
        hasPermissionsResult = true;
        getDeviceId();
        Log.i("M4399Api", "requestPermissionsResult1");
        // delayInit runs on the current Cocos activity before the SDK delegates start.
        Cocos2dxActivity.getActivity().delayInit();
        SdkProvider.getDelegate().init(SMApplication.getInstance());
        SdkProvider.getVerifier().onPrivacyAgreed(SMApplication.getInstance());
        // Tells the JS layer, with command 1 and pid 10, that the start-up after permissions has
        // run. The application delegate is started only after this event.
        JSBridge.callCocosEvent(DataBuilder.builder().setCommand(1).add("pid", 10).build());
        SdkProvider.getApplicationDelegate().init(SMApplication.getInstance());
        Log.i("M4399Api", "requestPermissionsResult2");
    }

    /**
     * NOTE:
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     * <p>
     * 权限结果返回之前返回空串。
     */
    public static String getDeviceId() {
        // Before the permission step finishes, callers get "" rather than an id.
        if (!hasPermissionsResult) {
            return "";
        }
        return DeviceIdUtil.getId();
    }


    public static void notification(JsonObject data) {
        // A missing "title" throws; the delay and delivery are left to NotificationHandler.
        NotificationHandler.notifyAlarm2HourLater(data.get("title").getAsString());
    }


    // --------------------------------------------------- ad ---------------------------------------------------

    public static String isVerifyOpen() {
        return True;
    }

    /**
     * Track type 3 is the button click. The other types used here are 1 for the ready check, 2 for
     * the button being shown, 4 for the ad shown and 5 for the ad closed.
     */
    public static void videoBtClick(JsonObject data) {
        String sceneId = data.get("scene_id").getAsString();
        trackVideoAd(sceneId, 3);
    }

    public static void showVideoBt(JsonObject data) {
        String sceneId = data.get("scene_id").getAsString();
        trackVideoAd(sceneId, 2);
    }


    public static String getSplashTrack() {
        return ADHandler.getSplashTrack();
    }

    public static void goAppStore() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The evaluate task is created and run on the UI thread with the application
                // context.
                new EvaluateAsyncTask(SMApplication.getInstance()).execute();
            }
        });
    }

    /**
     * cocos检查视频广告是否可播放
     */
    public static String isVideoAdReady(JsonObject data) {
        // Unlike most handlers, null data or a missing "scene_id" is allowed here, and scene "-1"
        // is not tracked.
        if (data != null && data.get("scene_id") != null) {
            if (!"-1".equals(data.get("scene_id").getAsString()))
                trackVideoAd(data.get("scene_id").getAsString(), 1);
        }

        // The answer comes only from AdHelper.checkVideo, whatever the scene id.
        if (AdHelper.checkVideo(Cocos2dxActivity.getActivity())) {
            return True;
        }

        return False;
    }

    public static void loadVideoAd(JsonObject data) {

    }


    /**
     * cocos播放视频广告
     */
    public static void showVideoAd(final JsonObject data) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scene id is read inside the runnable, so a missing key throws on the UI
                // thread rather than in the caller.
                final String sceneId = data.get("scene_id").getAsString();
                AdHelper.showVideo(Cocos2dxActivity.getActivity(), new AdActionCallback() {

                    @Override
                    public void onFail(String code, String msg) {
                        // A failure only shows a toast; no event is sent back to the JS layer.
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onShow(String tag) {
                        // When ADHandler asks for it, checkVideo is called again on show, the same
                        // call isVideoAdReady uses, and its result is ignored.
                        if (ADHandler.needLoadVideoWhenShow()) {
                            AdHelper.checkVideo(Cocos2dxActivity.getActivity());
                        }
                        trackVideoAd(sceneId, 4);
                        // The show event always uses pid 3, whatever pid the request carried.
                        JSBridge.callCocosEvent(DataBuilder.builder().setCommand(1).add("pid", 3).add("scene_id", sceneId).add("networkName", JSBridgeHandler.networkName).build());
                        if (JSBridgeHandler.getMarket(null) != "toutiao") {
                            JSBridgeHandler.networkName = "";
                        }
                    }

                    @Override
                    public void onClose(String tag) {
                        trackVideoAd(sceneId, 5);
                        Log.i("m4399", "getPostMode1");
                        // The close event uses the request's own pid from getPostMode, plus the
                        // scene id and network.
                        JSBridge.callCocosEvent(getPostMode(data).add("scene_id", sceneId).add("networkName", JSBridgeHandler.networkName).build());
                        JSBridgeHandler.networkName = "";
                    }
                });
            }
        });
    }


    /**
     * 获取当前广告开启状况
     */
    public static String getAdSwitch() {
        // Both ad types are always reported as switched on, as a JSON string.
        return DataBuilder.builder().add("video", true).add("interstitial", true).build();
    }


    /**
     * 设置是否在国内
     */
    public static void setIsChinaArea(JsonObject data) {
        // Only the exact, case-sensitive value "China" sets true; any other value sets false, and
        // a missing "area" throws.
        isChinaArea = "China".equals(data.get("area").getAsString()) ? true : false;
    }


    public static String isThirdVerify() {
        return True;
    }


    // ---------------------------------------------------------------------------- 插屏广告相关 ----------------------------------------------------------------------------

    private static DataBuilder getPostMode(JsonObject data) {
        // pid defaults to 0. A string such as "7" is parsed to 7, while null data, a non-numeric
        // value or "x" is caught and leaves 0.
        int pid = 0;
        try {
            if (data.has("pid")) {
                pid = data.get("pid").getAsInt();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.i("m4399", "getPostMode-------:" + Integer.toString(pid));
        return DataBuilder.builder().setCommand(1).add("pid", pid);
    }


    public static void showThirdVerify(JsonObject data) {
        Log.i("m4399", "getPostMode6");
        // The builder is made before the asynchronous call and shared by both callbacks; each one
        // adds its own result fields.
        final DataBuilder dataBuilder = getPostMode(data);
        SdkProvider.getVerifier().verifyRealName(Cocos2dxActivity.getContext(), new SdkVerifier.RealNameCallback() {
            @Override
            public void onFailure(String code) {
                // Failure is code 0 with the SDK's message; success is code 200 with age and
                // is_adult.
                JSBridge.callCocosEvent(dataBuilder.add("code", 0).add("msg", code).build());
            }

            @Override
            public void onSuccess(int age, int isAdult) {
                JSBridge.callCocosEvent(dataBuilder.add("code", 200).add("age", age).add("is_adult", isAdult).build());
            }
        });
    }

    public static void showThirdLogin(JsonObject data) {
        Log.i("m4399", "getPostMode7");
        final DataBuilder dataBuilder = getPostMode(data);
        SdkProvider.getVerifier().login(Cocos2dxActivity.getContext(), new SdkVerifier.LoginCallback() {

            @Override
            public void onFailure(String s) {
                // A failed login sends code 0 and loginResult false, without the SDK's message
                // text.
                JSBridge.callCocosEvent(dataBuilder.add("code", 0).add("loginResult", false).build());
            }

            @Override
            public void onSuccess(String openId, String unionId, boolean b) {
                // The boolean third value is sent as "hasIdChanged" together with both ids.
                JSBridge.callCocosEvent(dataBuilder.add("code", 200).add("loginResult", true).add("openId", openId).add("unionId", unionId).add("hasIdChanged", b).build());

            }
        });
    }

    public static void updateThirdVerify(JsonObject data) {
        Log.i("m4399", "getPostMode8");
        final DataBuilder dataBuilder = getPostMode(data);
        // Same reply shape as showThirdVerify, but it asks for the stored real-name details
        // instead of starting verification.
        SdkProvider.getVerifier().queryRealNameInfo(Cocos2dxActivity.getContext(), new SdkVerifier.RealNameCallback() {
            @Override
            public void onFailure(String msg) {
                JSBridge.callCocosEvent(dataBuilder.add("code", 0).add("msg", msg).build());
            }

            @Override
            public void onSuccess(int age, int isAdult) {
                JSBridge.callCocosEvent(dataBuilder.add("code", 200).add("age", age).add("is_adult", isAdult).build());

            }
        });
    }

    // --------------------------------------------------- talkingData ---------------------------------------------------

    public static void talkingDataEvent(int event) {
        // Event numbers 1 to 9 each map to one tracker call; any other number is silently ignored.
        switch (event) {
            case 1:
                TalkingDataTracker.trackFirstEvent(Cocos2dxActivity.getContext());
                break;
            case 2:
                TalkingDataTracker.trackSecondEvent(Cocos2dxActivity.getContext());
                break;
            case 3:
                TalkingDataTracker.trackThirdEvent(Cocos2dxActivity.getContext());
                break;
            case 4:
                TalkingDataTracker.trackFourthEvent(Cocos2dxActivity.getContext());
                break;
            case 5:
                TalkingDataTracker.trackFifthEvent(Cocos2dxActivity.getContext());
                break;
            case 6:
                TalkingDataTracker.trackSixthEvent(Cocos2dxActivity.getContext());
                break;
            case 7:
                TalkingDataTracker.trackSeventhEvent(Cocos2dxActivity.getContext());
                break;
            case 8:
                TalkingDataTracker.trackEighthEvent(Cocos2dxActivity.getContext());
                break;
            case 9:
                TalkingDataTracker.trackNinthEvent(Cocos2dxActivity.getContext());
                break;
            default:
                break;
        }
    }


    public static void trackVideoAd(String sceneId, int trackType) {
        // Video tracking only writes a log line with the scene and type numbers described at
        // videoBtClick.
        LogUtil.log("VideoTag", "sceneId = " + sceneId + "  type = " + trackType);
    }

    public static void trackUMNormal(JsonObject data) {
        String sceneId = data.get("scene_id").getAsString();
        String trackType = data.get("track_type").getAsString();
        String trackPrefix = data.get("track_prefix").getAsString();
    }

    public static void trackInterstitial(String sceneId, int trackType, String tag) {
        // Interstitial tracking is logged with its scene, type (1 ready check, 4 show, 5 close)
        // and ad tag.
        LogUtil.log("InterstitialTag", "sceneId = " + sceneId + "  type = " + trackType + " tag = " + tag);
        String trackName = String.format("interstitial_ads_%s_%d", sceneId, trackType);
        if (!AdTrackUtil.isEmptyTag(tag) && tag.contains("native")) {
            trackName += "_native";
        }
    }

    public static void trackSplash(int trackType) {
        LogUtil.log("SplashTag", "type = " + trackType);
    }


    public static void doVibrate(boolean isQuick) {
        try {
            // The vibrator service comes from the application, not from the activity.
            Vibrator vibrator = (Vibrator) SMApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (null == vibrator) return;
            if (isQuick) {
                // A quick pulse lasts 20 ms; otherwise the pulse lasts 300 ms.
                vibrator.vibrate(20);
            } else {
                vibrator.vibrate(300);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showSplash(final JsonObject data) {

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Start and end are reported to JS with is_start true on show and false on close,
                // each with the request's pid.
                AdHelper.showAfterSplash(Cocos2dxActivity.getActivity(), new AdActionCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                        Log.i("showSplash", "onFail: " + code);
                    }

                    @Override
                    public void onShow(String tag) {
                        Log.i("m4399", "getPostMode4");
                        JSBridge.callCocosEvent(getPostMode(data).add("is_start", true).build());
                    }

                    @Override
                    public void onClose(String tag) {
                        Log.i("m4399", "getPostMode5");
                        JSBridge.callCocosEvent(getPostMode(data).add("is_start", false).build());
                    }
                });
            }
        });
    }


    /**
     * cocos播放插屏广告
     */
    public static void showInterstitial(final JsonObject data) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scene id is read on the UI thread; a missing key throws there.
                final String sceneId = data.get("scene_id").getAsString();
                AdHelper.showInterstitial(Cocos2dxActivity.getActivity(), new AdActionCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onShow(String tag) {
                        trackInterstitial(sceneId, 4, tag);
                        Log.i("m4399", "getPostMode2");
                        // is_native is true when the ad tag contains "native"; isEmptyTag is
                        // tested first.
                        JSBridge.callCocosEvent(getPostMode(data).add("scene_id", sceneId).add("is_start", true).add("is_native", !AdTrackUtil.isEmptyTag(tag) && tag.contains("native")).add("networkName", interNetworkName).build());
                    }

                    @Override
                    public void onClose(String tag) {
                        trackInterstitial(sceneId, 5, tag);
                        Log.i("m4399", "getPostMode3");
                        JSBridge.callCocosEvent(getPostMode(data).add("scene_id", sceneId).add("is_start", false).add("is_native", !AdTrackUtil.isEmptyTag(tag) && tag.contains("native")).add("networkName", interNetworkName).build());
                        // The network name is cleared only after close, so the show and close
                        // events carry the same value.
                        JSBridgeHandler.interNetworkName = "";
                    }
                });
            }
        });
    }


    /**
     * CP检查插屏广告是否可播放
     * False: 不能播放
     * True: 可以播放
     */
    public static String isInterstitialReady(JsonObject data) {
        // Type 1 marks a ready check; a missing "scene_id" throws before the check.
        String sceneId = data.get("scene_id").getAsString();
        trackInterstitial(sceneId, 1, "");

        // The answer comes only from AdHelper.checkInterstitial, whatever the scene.
        if (AdHelper.checkInterstitial(Cocos2dxActivity.getActivity())) {
            return True;
        }
        return False;
    }

    // ---------------------------------------------------------------------------- 行业参数相关 ----------------------------------------------------------------------------
    public static String isDebug() {//1 为真 0 为假
        return False;
    }

    public static String getOpenId() {
        return SdkConfig.getOpenId();
    }

    public static String initADConfig(final JsonObject adConfig) {
        // Parsing and ad start-up are posted to the UI thread, so the "" returned below does not
        // mean the ads are ready yet.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADParamConfig adParamConfig = null;
                try {
                    // Without an "ad_config" object, or when parsing fails, adParamConfig stays
                    // null and null is still passed to initAds.
                    if (adConfig.has("ad_config")) {
                        adParamConfig = new Gson().fromJson(adConfig.getAsJsonObject("ad_config"), ADParamConfig.class);
                        Log.i("initADConfig", "intertitial_grade:" + adParamConfig.intertitial_grade);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                Log.i("initADConfig", "ad_config:" + String.valueOf(adConfig));
                Log.i("initADConfig", "adParamConfig:" + adParamConfig);
                // Logs the interstitial grade count, treating a null config or null list as 0.
                Log.i("initADConfig", "adParamConfig:" + (adParamConfig == null || adParamConfig.intertitial_grade == null ? 0 : adParamConfig.intertitial_grade.size()));
                Log.i("initADConfig", "adParamConfig:" + new Gson().toJson(adParamConfig));

                AdController.getInstance().initAds(Cocos2dxActivity.getActivity(), adParamConfig);
            }
        });
        // Always returns an empty string at once, before the posted work runs.
        return "";
    }


    public static void requestCancelPermissions() {
        // Ends the process at once with status 0, with no activity shutdown first.
        System.exit(0);
    }

    public static void exitApp() {
        // Same immediate process exit as requestCancelPermissions.
        System.exit(0);
    }


    public static void installApk(final JsonObject data) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String apkPath = data.get("path").getAsString();
                    String apkName = data.get("file_name").getAsString();
                    // The two values are joined with no separator, so "path" must end with one;
                    // for example, "/sdcard/dl/" + "a.apk".
                    ApkInstaller.install(Cocos2dxActivity.getContext(), apkPath + apkName);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static String GetSystemVersion() {
        // Returns the Android release string, such as "13", not the API level.
        return Build.VERSION.RELEASE;
    }

    public static String GetDeviceName() {
        // Returns the device model string from Build.
        return Build.MODEL;

    }

    public static String GetNetworkName() {
        // Returns "" when no video network is recorded or after a video ad closes.
        return networkName;

    }

    public static String GetInterNetworkName() {
        // Returns "" until a network is recorded and again after an interstitial closes.
        return interNetworkName;

    }

}
