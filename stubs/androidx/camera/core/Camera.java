// Stand-in for CameraX (androidx.camera:camera-core): the camera that use cases are bound to.
package androidx.camera.core;

public interface Camera {
}
