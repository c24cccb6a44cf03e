/*
 * Extends the shared ad config with an integer slot type, which callers read as is or test for the
 * value 2 as template mode.
 */
package ad.reward.vivo;

import config.AdConfig;

public class AdSlotParams extends AdConfig {

    private int type;

    public AdSlotParams(String mediaId, String adId, String alias, int slot, int type) {
        super(mediaId, adId, alias, slot);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isTemplateType() {
        return type == 2;
    }
}
