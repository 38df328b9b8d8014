/*
 * A final holder class whose single static bind method has an empty body.
 */
package ads2;

import androidx.annotation.NonNull;

public final class InterstitialHelper {

    public static void bind(InterstitialAdLoader.InterstitialListener listener, @NonNull InterstitialAdLoader loader) {
    }

}
