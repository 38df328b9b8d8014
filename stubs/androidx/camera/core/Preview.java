// Stand-in for CameraX (androidx.camera:camera-core): the preview use case. There is no camera
// here, so no frames reach the surface provider.
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Where preview frames would be drawn (PreviewView). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        private int aspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            Preview preview = new Preview();
            preview.targetAspectRatio = aspectRatio;
            return preview;
        }
    }
}
