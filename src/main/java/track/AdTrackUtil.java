package track;

/**
 * Helpers for the ad tracking tags.
 */
public class AdTrackUtil {

    /**
     * True when the ad gave no tag.
     */
    public static boolean isEmptyTag(String tag) {
        return tag == null || tag.length() == 0;
    }
}
