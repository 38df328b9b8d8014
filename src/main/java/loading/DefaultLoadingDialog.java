/*
 * Modal loading dialog whose whole content is one indeterminate spinner, on the transparent window
 * background LoadingDialog sets.
 */
package loading;

import android.content.Context;
import android.widget.ProgressBar;

/** A bare spinner. */
public class DefaultLoadingDialog extends LoadingDialog {

    public DefaultLoadingDialog(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }
}
