/*
 * Builds the ad configuration and passes the server ad config to a callback on init.
 */
package listener;

import com.wepie.ad.entity.ADConfig;

public interface AdConfigProvider {
    ADConfig build();

    void onInit(InitCallback callback);
}
