// Stand-in for the vivo account SDK (it cannot be had here): see the class comment.
package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo account SDK's login callback (com.vivo.unionsdk.open.VivoAccountCallback).
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String nickName, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int vivoResultCode);
}
