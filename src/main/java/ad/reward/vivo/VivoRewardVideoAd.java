package ad.reward.vivo;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.ads.BaseAdController;
import util.ReflectUtils;
import config.AdConfig;
import app.sdk.SdkConfig;
import callback.AdCallback;

/**
 * Vivo 激励视频广告控制器。
 *
 * <p>封装 {@link UnifiedVivoRewardVideoAd}：
 * <ol>
 *   <li>{@link #loadAd(Activity)} 时，创建广告实例并开始加载；</li>
 *   <li>{@link #setup(Activity, boolean, Object, AdCallback)} 时，先检查
 *       {@link #isAdReady(Activity)}：
 *       <ul>
 *         <li>true → 直接调用 {@code rewardVideoAd.showAd(activity)}；</li>
 *         <li>false → 通过回调提示"展示失败"，再调用 {@link #loadAd(Activity)} 重新加载；</li>
 *       </ul>
 *   </li>
 *   <li>{@link #isAdReady(Activity)} 判定条件：Vivo SDK 已初始化、广告实例存在且未展示过（{@code hasShow=false}）、
 *       且加载成功回调已到达（{@code ready=true}）。</li>
 * </ol>
 *
 * <p>状态流转（广告实例生命周期）：
 * <pre>
 *   loadAd(activity)──→ [未就绪] onAdReady ──→ [就绪 ready=true] setup→showAd
 *   展示后          ──→ hasShow=true（{@link #isAdReady} 返回 false）
 *   onAdClose       ──→ 按 rewarded 通知成功或提示，并释放广告实例
 *   release()       ──→ 置空 rewardVideoAd / activity
 * </pre>
 */
public class VivoRewardVideoAd extends BaseAdController<AdConfig> {
    /**
     * The class keeps one ad instance at a time. Each loadAd() replaces it, and closing or
     * releasing the ad sets it to null, so isAdReady stays false until a new load reaches
     * onAdReady.
     */
    private UnifiedVivoRewardVideoAd rewardVideoAd;
    private AdParams adParams;
    private Activity activity;
    private String tag = "VivoUnifiedRewardVideo";

    /** 广告是否已完成异步加载（收到 onAdReady 回调），isAdReady 时使用。 */
    private boolean ready = false;
    /** 用户是否已通过 onRewardVerify 获得奖励，供 closeDefault 决定 success/回调。 */
    private boolean rewarded = false;

    public VivoRewardVideoAd(@NonNull AdConfig conf) {
        super(conf);

        // The default tag is kept when conf.alias is null or empty.
        if (!TextUtils.isEmpty(conf.alias)) {
            tag = conf.alias;
        }
    }

    @Override
    public void setup(Activity activity, boolean force, @Nullable Object data, AdCallback cb) {
        super.setup(activity, force, data, cb);
        log(tag, "showAd");

        // 首次展示前广告实例由 loadAd() 创建，并在底层 SDK 异步加载完成后触发 onAdReady
        // 此时 isAdReady 才会返回 true（即 ready=true）
        if (isAdReady(activity)) {
            // The showing activity is kept so that onPause releases the ad only when this same
            // activity pauses.
            this.activity = activity;
            rewardVideoAd.showAd(activity);
        } else {
            // The caller is told about the failure first, and a fresh load then starts so that a
            // later setup call can succeed.
            notifyCallback("展示失败");
            loadAd(activity);
        }
    }

    @Override
    public void loadAd(Activity activity) {
        log(tag, "loadAd");
        requestDefault();

        // AdParams is built once and reused by every later load. An adId changed after the
        // first load has no effect here.
        if (adParams == null) {
            adParams = new AdParams.Builder(getConfig().adId).build();
        }
        // 每次 load 都是创建一个新的广告实例，先将就绪 / 奖励状态归零，等待新回调重新驱动
        ready = false;

        rewarded = false;

        // Inside the listener, activity means the argument given to this load call, not the field.
        // handleResultDefault receives that argument.
        rewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, new UnifiedVivoRewardVideoAdListener() {
            /**
             * 异步加载完成回调。
             *
             * <p>收到本回调标志着广告可以展示：将 ready 置为 true 并通知等待方
             */
            @Override
            public void onAdReady() {
                log(tag, "onAdReady");
                // ready is set before handleResultDefault, so anyone notified here already sees
                // isAdReady return true.
                ready = true;
                handleResultDefault(activity, true);
            }

            /**
             * 加载失败：记录错误并重置就绪 / 奖励状态，等待下一次 load 重新触发流程。
             */
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                log(tag, "onAdFailed: " + vivoAdError.toString());
                // Both flags are cleared on failure, so this instance can neither be shown nor
                // count as rewarded.
                ready = false;
                rewarded = false;

                handleResultDefault(activity, false);
            }

            @Override
            public void onAdShow() {
                log(tag, "onAdShow");
                showDefault();
            }

            @Override
            public void onAdClick() {
                log(tag, "onAdClick");
                clickDefault();
            }

            /**
             * 广告关闭时触发 closeDefault，它会根据 rewarded 决定后续动作：
             * <ul>
             *   <li>已获奖励 → notifySuccess()；</li>
             *   <li>未获奖励 → 通过 notifyCallback 返回提示</li>
             * </ul>
             * 然后释放底层广告并重置 ready / rewarded。
             */
            @Override
            public void onAdClose() {
                log(tag, "onAdClose");
                closeDefault();
            }

            /**
             * 奖励校验回调：标记用户已获得奖励，关闭时据此决定后续动作。
             */
            @Override
            public void onRewardVerify() {
                log(tag, "onRewardVerify");
                // This is the only place rewarded becomes true. closeDefault reads it when the ad
                // closes.
                rewarded = true;
            }
        });

        rewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {
                log(tag, "onVideoCached");
            }

            @Override
            public void onVideoPlay() {
                log(tag, "onVideoPlay");
            }

            @Override
            public void onVideoStart() {
                log(tag, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                log(tag, "onVideoPause");
            }

            @Override
            public void onVideoCompletion() {
                log(tag, "onVideoCompletion");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                log(tag, "onVideoError: " + vivoAdError.toString());
            }
        });

        rewardVideoAd.loadAd();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        // If some other activity pauses, the ad is left loaded.
        if (this.activity == activity) {
            release(activity);
        }
    }

    @Override
    public void release(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }

        // ready is not cleared here. isAdReady still returns false because the instance is now
        // null.
        this.activity = null;
    }

    @Override
    public boolean isAdReady(Activity activity) {
        // hasShow 为 true 表示当前广告实例已经展示过；没有广告实例时同样视为不可展示
        boolean hasShow = true;
        if (this.rewardVideoAd != null) {
            // The SDK's private hasShow field is read by reflection. A null result, for example
            // when the field cannot be read, counts as not shown.
            Boolean shown = (Boolean) ReflectUtils.get(this.rewardVideoAd, UnifiedVivoRewardVideoAd.class, "hasShow");
            hasShow = shown != null && shown;
        }

        // All three are required: the SDK is initialized, the instance has not been shown, and the
        // load has finished.
        return (VivoSdkHolder.isInitialized() && !hasShow && ready);
    }

    @Override
    public void initialize(Application app, SdkConfig sdkConfig) {
        super.initialize(app, sdkConfig);
        log(tag, "initApp");

        VivoSdkHolder.init(app, getConfig().mediaId, getConfig().debug);
    }

    @Override
    public void closeDefault() {
        super.closeDefault();
        // Only a verified reward gives success. Closing early gives the hint message instead.
        if (rewarded) {
            notifySuccess();
        } else {
            notifyCallback("看完整广告才有奖励哟~");
        }

        if (this.rewardVideoAd != null) {
            // Everything is reset after close, so the next show needs a new load and a new
            // onAdReady.
            this.rewardVideoAd = null;
        }
        this.activity = null;
        this.ready = false;
        this.rewarded = false;
    }

    @Override
    public void loadFallback(Activity activity) {
        log(tag, "onAdInit");
    }
}
