/*
 * Drives the platform jobs (login, real-name check, role upload, permission request and tracking)
 * through GameHost.step as the game sends them. The outcome is steered with static flags on
 * VivoUnionSDK and read from the printed output, the SDK's recorded values and the logs. setUp
 * boots a new activity before each test, so every step works on a fresh one.
 */
package com.mellenor.snakemerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The platform jobs, driven through the bridge as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Before
    public void setUp() {
        GameHost.start();
    }

    @Test
    public void loginAnswersTheAccountOrTheCancel() throws Exception {
        VivoUnionSDK.loginCancel = false;
        String out = GameHost.step("showThirdLogin {\"pid\":5}");
        // VivoVerifier hands the account's nickName and authToken on as openId and unionId.
        assertTrue(out, out.contains("{\"command\":1,\"pid\":5,\"code\":200,\"loginResult\":true,\"openId\":\""
                + VivoUnionSDK.nickName + "\",\"unionId\":\"" + VivoUnionSDK.authToken + "\",\"hasIdChanged\":false}"));

        VivoUnionSDK.loginCancel = true;
        // A cancel answers code 0 with loginResult false for the new pid 9.
        out = GameHost.step("showThirdLogin {\"pid\":9}");
        assertTrue(out, out.contains("\"pid\":9,\"code\":0,\"loginResult\":false"));
    }

    @Test
    public void realNameAdultPassesMinorAndFailedLookupDoNot() throws Exception {
        VivoUnionSDK.realNameFails = false;
        VivoUnionSDK.realNameAdult = true;
        String out = GameHost.step("showThirdVerify {\"pid\":6}");
        // An adult result is expected as code 200 with realNameType as age and is_adult 0.
        assertTrue(out, out.contains("{\"command\":1,\"pid\":6,\"code\":200,\"age\":" + VivoUnionSDK.realNameType + ",\"is_adult\":0}"));

        VivoUnionSDK.realNameAdult = false;
        // A minor and a failed lookup both answer code 0 with an empty msg, through either
        // command.
        out = GameHost.step("updateThirdVerify {\"pid\":6}");
        assertTrue(out, out.contains("{\"command\":1,\"pid\":6,\"code\":0,\"msg\":\"\"}"));

        VivoUnionSDK.realNameFails = true;
        out = GameHost.step("showThirdVerify {\"pid\":6}");
        assertTrue(out, out.contains("{\"command\":1,\"pid\":6,\"code\":0,\"msg\":\"\"}"));
    }

    @Test
    public void uploadUserInfoReportsTheRole() throws Exception {
        GameHost.step("uploadUserInfo {\"roleId\":\"r1\",\"roleName\":\"snake\",\"roleLevel\":\"3\"}");
        // lastRoleInfo holds what uploadUserInfo handed the SDK; its three fields must match the
        // JSON.
        VivoRoleInfo role = VivoUnionSDK.lastRoleInfo;
        assertEquals("r1 snake 3", role.roleId + " " + role.roleName + " " + role.roleLevel);
    }

    @Test
    public void permissionAnswerOrNoneNeededStartsThePlatform() throws Exception {
        Settings.Secure.putString(GameHost.controller.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        VivoUnionSDK.privacyAgreed = false;
        String out = GameHost.step("requestPermissions {}");
        // The first call makes request 1002 for READ_PHONE_STATE, which GameHost grants; the pid
        // 10 answer follows, and the privacy agreement gets set.
        assertTrue(out, out.contains("permission request 1002 [android.permission.READ_PHONE_STATE]"));
        assertTrue(out, out.contains("{\"command\":1,\"pid\":10}"));
        assertTrue(VivoUnionSDK.privacyAgreed);
        assertTrue(AppStartTest.answer("getDeviceId").equals("a1b2c3"));

        // The permission is now held, so no request appears, yet the same pid 10 answer comes, and
        // delayInitSDK is logged once per call, two in all.
        out = GameHost.step("requestPermissions {}");
        assertFalse(out, out.contains("permission request"));
        assertTrue(out, out.contains("{\"command\":1,\"pid\":10}"));
        assertEquals(2, ShadowLog.getLogsForTag("VivoVerifyImpl").stream().filter(l -> l.msg.equals("delayInitSDK")).count());
    }

    @Test
    public void trackingReachesTheApplicationDelegate() throws Exception {
        GameHost.step("onLogin {\"uid\":\"u1\"}");
        GameHost.step("onRegister {\"uid\":\"u2\"}");
        GameHost.step("trackAFEventAdPlayAll {\"networkName\":\"vivo\"}");
        GameHost.step("talkingDataEvent 3");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkApplicationDelegate")) {
            logged.add(item.msg);
        }
        // Each login or register call logs its track line before its event line, in step order;
        // the ad play call logs a general and a per-network event.
        assertEquals(List.of("trackLogin: u1", "trackEvent: login", "trackRegister: u2", "trackEvent: register",
                "trackEvent: ad_play_all", "trackEvent: ad_play_all_vivo", "trackEvent: td_event_3"), logged);
    }
}
