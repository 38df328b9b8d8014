// Stand-in for CameraX (androidx.camera:camera-core), which is not served here: the aspect ratio
// constants the app passes to its use cases.
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
