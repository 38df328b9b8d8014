// Stand-in for CameraX (androidx.camera:camera-core): a use case (preview, capture) and whether it
// is bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    int targetAspectRatio = AspectRatio.RATIO_4_3;
    boolean bound;

    /** Called by the camera provider when it binds or unbinds the use case. */
    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
