package config;

/**
 * One ad slot: the vivo media id, the position id (adId), the alias that travels to the game as
 * the ad's tag, and the slot. debug is set by ADConfig.setDebug and handed to the SDK init.
 */
public class AdConfig {
    public String mediaId;
    public String adId;
    public String alias;
    public int slot;
    public boolean debug;

    public AdConfig(String mediaId, String adId, String alias, int slot) {
        this.mediaId = mediaId;
        this.adId = adId;
        this.alias = alias;
        this.slot = slot;
    }
}
