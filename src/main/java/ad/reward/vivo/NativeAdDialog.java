/*
 * Shows one native ad response in a full-screen dialog that back presses and outside taps cannot
 * dismiss; this ad container is the dialog's content view. show fills a layout chosen from the
 * response, wraps it in the dialog, and wires the close button to dismiss the dialog and then run
 * the caller's close action. The show callback is posted to this view's message queue, so it runs
 * after binding returns. The response then registers this view for its exposure and click
 * handling.
 */
package ad.reward.vivo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.wepie.libvivo.R;

import ui.FullScreenDialog;
import util.ViewHelper;

public class NativeAdDialog extends VivoNativeAdContainer {

  private ViewHelper viewHolder;

  /**
   * Optional view in the chosen layout; it is hidden when either text is missing.
   */
  private ImageView spacer;

  private int layoutId;

  public interface ShowCallback {
    void onShow();
  }

  /**
   * Back presses and outside taps cannot close the dialog; only the close listener set by show
   * can.
   */
  private static Dialog createDialog(View view) {
    Dialog dialog = new FullScreenDialog(view.getContext());
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  public static void show(Context context, NativeResponse response, final Runnable closeAction, ShowCallback callback) {
    NativeAdDialog dialogView = new NativeAdDialog(context);
    dialogView.bindAd(response, callback);
    final Dialog dialog = createDialog(dialogView);
    final Window dialogWindow = dialog.getWindow();
    // The close listener clears the not-focusable flag before dismissing, then runs closeAction if
    // one was given.
    dialogView.setCloseListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialogWindow != null) {
          dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        dialog.dismiss();
        if (closeAction != null) {
          closeAction.run();
        }
      }
    });
    dialog.show();
    // The not-focusable flag is added only after show, and only when the dialog has a window.
    if (dialogWindow != null) {
      dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
  }

  /**
   * Inflating with this view as root adds the layout's views as children, so spacer and the helper
   * search inside this container.
   */
  private void inflate(int layoutId) {
    this.layoutId = layoutId;
    FrameLayout.inflate(getContext(), layoutId, this);
    this.spacer = findViewById(R.id.spacer);
    viewHolder = new ViewHelper(this);
  }

  private void bindAd(NativeResponse response, ShowCallback callback) {
    // The style is computed as type 101, so only the layouts for styles 0, 1 and 2 can come back
    // here.
    inflate(NativeLayoutHelper.getLayoutId(response, 101));
    viewHolder.find(R.id.oppo_ad_icon_iv).setImageUrl(NativeAdHelper.getImageUrl(response));
    final String title = response.getTitle();
    final String desc = response.getDesc();
    // Both texts are shown or neither is. For example, a title with an empty description blanks
    // both fields and hides the spacer.
    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
      viewHolder.find(R.id.oppo_title_tv).setText("");
      viewHolder.find(R.id.oppo_desc_tv).setText("");
      if (spacer != null) {
        spacer.setVisibility(View.GONE);
      }
    } else {
      viewHolder.find(R.id.oppo_title_tv).setText(response.getTitle());
      viewHolder.find(R.id.oppo_desc_tv).setText(response.getDesc());
      if (spacer != null) {
        spacer.setVisibility(View.VISIBLE);
      }
    }
    viewHolder.find(R.id.oppo_install_bt).setText("点击下载");
    post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onShow();
        }
      }
    });
    // A failure to register is logged and swallowed, so the dialog is still shown.
    try {
      response.registerView(this, findViewById(R.id.native_container_view));
    } catch (Throwable e) {
      e.printStackTrace();
      Log.i("app_ad", "exposure failed");
    }
  }

  public NativeAdDialog(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Valid only after bindAd, because inflate is what creates the view helper.
   */
  public void setCloseListener(OnClickListener listener) {
    viewHolder.find(R.id.oppo_close_bt).setOnClickListener(listener);
  }
}
