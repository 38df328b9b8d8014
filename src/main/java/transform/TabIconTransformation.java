package transform;

import app.image.transform.ImageTransformFitCenter;

/**
 * A points-centre tab icon: scaled to fit its square box, keeping its aspect ratio.
 */
public class TabIconTransformation extends ImageTransformFitCenter {
}
