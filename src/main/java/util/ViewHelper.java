package util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adlog.AdDebug;

/**
 * find(id) picks a view under the root; the setters then act on that view.
 */
public class ViewHelper {

    private final View root;

    private View view;

    public ViewHelper(View root) {
        this.root = root;
    }

    public ViewHelper find(int id) {
        view = root.findViewById(id);
        return this;
    }

    public void setText(CharSequence text) {
        ((TextView) view).setText(text);
    }

    /**
     * Loads through the ImageLoader that AdDebug keeps.
     */
    public void setImageUrl(String url) {
        AdDebug.getImageLoader().load((ImageView) view, url);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
