/*
 * Receives the server's ad config once it is ready.
 */
package listener;

import com.wepie.ad.entity.ADServerConfig;

public interface InitCallback {
    void onReady(ADServerConfig config);
}
