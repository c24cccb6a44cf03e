package app.registry;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.platform.SdkDelegate;

/**
 * Singleton list of the registered delegates; the game activity's lifecycle, activity results and
 * back press fan out to each of them, in the order they registered.
 */
public class SdkRegistry {
    private static final SdkRegistry INSTANCE = new SdkRegistry();
    private final List<SdkDelegate> delegates = new ArrayList<>();

    public static SdkRegistry getInstance() {
        return INSTANCE;
    }

    public void register(SdkDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void unregister(SdkDelegate delegate) {
        delegates.remove(delegate);
    }

    /**
     * A copy, so that a delegate may unregister itself while the event goes round.
     */
    private List<SdkDelegate> all() {
        return new ArrayList<>(delegates);
    }

    public void onActivityCreate(Activity activity) {
        for (SdkDelegate delegate : all()) {
            delegate.onActivityCreate(activity);
        }
    }

    public void onStart() {
        for (SdkDelegate delegate : all()) {
            delegate.onStart();
        }
    }

    public void onResume() {
        for (SdkDelegate delegate : all()) {
            delegate.onResume();
        }
    }

    public void onPause() {
        for (SdkDelegate delegate : all()) {
            delegate.onPause();
        }
    }

    public void onStop() {
        for (SdkDelegate delegate : all()) {
            delegate.onStop();
        }
    }

    public void onRestart() {
        for (SdkDelegate delegate : all()) {
            delegate.onRestart();
        }
    }

    public void onDestroy() {
        for (SdkDelegate delegate : all()) {
            delegate.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SdkDelegate delegate : all()) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @return true when one delegate took the back press
     */
    public boolean onBackPressed() {
        boolean handled = false;
        for (SdkDelegate delegate : all()) {
            handled |= delegate.onBackPressed();
        }
        return handled;
    }
}
