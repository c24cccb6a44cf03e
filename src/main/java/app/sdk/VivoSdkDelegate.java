/*
 * Game-side delegate that bridges to VivoUnionSDK. It registers with SdkRegistry on app creation
 * and unregisters on destroy, reports role info, and turns the back key into the SDK's exit
 * dialog. Both SDK calls sit in catch-all handlers, so SDK errors are printed rather than thrown.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import app.platform.SdkDelegate;
import app.registry.SdkRegistry;
import app.role.RoleInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoSdkDelegate extends SdkDelegate {

    @Override
    public void submitRoleInfo(RoleInfo roleInfo) {
        super.submitRoleInfo(roleInfo);
        // A null role info still reaches the base class but is not reported to the SDK.
        if (roleInfo != null) {
            try {
                // Combines the role's id, name and level with two fixed strings.
                VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleInfo.roleId, roleInfo.getRoleName(), roleInfo.roleLevel, "default", "贪吃蛇乐园");
                VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            VivoUnionSDK.exit(getActivity(), new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                }

                @Override
                public void onExitConfirm() {
                    getActivity().finish();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns true whether or not the dialog could be shown, so the back press always counts
        // as handled; only onExitConfirm finishes the activity.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkRegistry.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
    }

    @Override
    public void delayInitSdk(Application application) {
        Log.i("VivoVerifyImpl", "delayInitSDK");
    }

    @Override
    public void onAppCreate(Application application) {
        SdkRegistry.getInstance().register(this);
    }
}
