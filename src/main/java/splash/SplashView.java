/*
 * Builds the splash entirely in code, with no layout file: a FrameLayout with one centred
 * TextView. NextListener is only declared here.
 */
package splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellenor.snakemerge.R;

/**
 * The splash: a solid colour with the app's name on it, covering its parent.
 */
public class SplashView extends FrameLayout {

    public interface NextListener {
        void onNext();
    }

    public SplashView(Context context) {
        super(context);
        // MATCH_PARENT in both directions makes the splash fill whatever parent it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        TextView name = new TextView(context);
        name.setText(R.string.app_name);
        name.setTextColor(Color.WHITE);
        // The one-argument setTextSize takes scaled pixels, so the name grows with the user's
        // font-size setting.
        name.setTextSize(32);
        // Gravity.CENTER in the FrameLayout params centres the wrap-content text on both axes.
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
