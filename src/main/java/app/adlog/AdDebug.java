package app.adlog;

import imageload.ImageLoader;

/**
 * Keeps the ImageLoader that the ad views load their images with.
 */
public class AdDebug {

    private static ImageLoader imageLoader;

    public static void setup(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
