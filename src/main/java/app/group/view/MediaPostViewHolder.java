/*
 * Extends the shared post binding with a media section. After the base bind fills the header,
 * content and actions, it works out a square image size from the card width. It then fills up to
 * three image slots, a video thumbnail and a business card from the same post. Each media method
 * reads the post stored by the base class and sets its own views' visibility on every bind, so a
 * reused row is reset for the new post. All three need the base bind to have stored the post
 * first; their order among themselves does not matter.
 */
package app.group.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.solnevel.android.group.view.GroupFeedBusinessCardView;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.group.model.Video;
import com.solnevel.lottery.R;

import java.util.List;

import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.util.AppUtils;
import app.util2.CommonUtils;

public class MediaPostViewHolder extends PostViewHolder {

    /**
     * Edge length in pixels for each image slot. bind sets it before bindImages runs, because
     * image loading reads it.
     */
    protected int imageSize;

    protected void bindBusinessCards() {
        final GroupFeedBusinessCardView businessCardView = itemView.findViewById(R.id.businessCardView);

        final List<BusinessCard> cards = post.getCards();

        // A missing or empty list, or a first card with resource type 7, hides the card view.
        // Otherwise only the first card is shown and later cards are ignored.
        if (cards == null
          || cards.size() <= 0
          || cards.get(0).getResourceType() == 7) {
            businessCardView.setVisibility(View.GONE);
        } else {
            businessCardView.setVisibility(View.VISIBLE);
            businessCardView.setData(cards.get(0));
        }
    }

    protected void bindImages() {
        final ImageView image1 = itemView.findViewById(R.id.firstImage);
        final ImageView image2 = itemView.findViewById(R.id.secondImage);
        final ImageView image3 = itemView.findViewById(R.id.thirdImage);
        final TextView more = itemView.findViewById(R.id.moreImagesText);

        final ImageView[] views = {image1, image2, image3};

        final List<Image> images = post.getImages();
        if (images != null && images.size() > 0) {
            // All three slots are made invisible rather than gone, so unused slots keep their
            // layout space; e.g. with two images the third slot stays invisible but still takes
            // room.
            for (int i = 0; i < views.length; i++) {
                views[i].setVisibility(View.INVISIBLE);
            }

            // Loads at most three images, one per slot, each as an imageSize square with the
            // loader's GIF thumbnail option.
            for (int i = 0; i < Math.min(images.size(), views.length); i++) {
                ImageLoader.with(context)
                  .fromUrl(images.get(i).getUrl())
                  .overrideSize(imageSize, imageSize)
                  .autoGifThumbnail()
                  .setOverlay(new ImageTransformation())
                  .placeholder(R.drawable.placeholder_image)
                  .error(R.drawable.placeholder_image)
                  .into(views[i]);
                views[i].setVisibility(View.VISIBLE);
            }

            // The counter shows how many images did not fit: five images give "+2"; three or fewer
            // hide it.
            if (images.size() > views.length) {
                more.setText("+" + (images.size() - views.length));
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        } else {
            // With no images every slot is gone, so the image row collapses entirely.
            for (ImageView view : views) {
                view.setVisibility(View.GONE);
            }
            more.setVisibility(View.GONE);
        }
    }

    protected ImageView bindVideo() {
        final Group group = itemView.findViewById(R.id.videoGroup);
        final ImageView imageView = itemView.findViewById(R.id.videoThumbnailImage);

        // Only the first video is used; a null or empty list hides the whole video group.
        if (post.getVideo() == null
          || post.getVideo().size() == 0) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
            // Cleared first so a reused row does not show the previous thumbnail while loading, or
            // when this video is invalid or has no thumbnail URL.
            imageView.setImageDrawable(null);

            Video video = post.getVideo().get(0);

            if (video != null && video.isValid()) {
                String thumbnail = CommonUtils.getFirstImageUrl(video.getThumbnails());

                if (!TextUtils.isEmpty(thumbnail)) {
                    // Type 1 loads the thumbnail at its original size; type 2 scales it to the
                    // screen width minus the video margins; any other type leaves the view empty.
                    if (video.getType() == 1) {
                        ImageLoader.with(context)
                          .fromUrl(thumbnail)
                          .useOriginalImage()
                          .setOverlay(new ImageTransformation())
                          .error(R.drawable.placeholder_image)
                          .placeholder(R.drawable.placeholder_image)
                          .into(imageView);
                    } else if (video.getType() == 2) {
                        final int SIZE1 = AppUtils.getDisplaySize(context).x
                          - context.getResources().getDimensionPixelSize(R.dimen.VIDEO_MARGIN_START)
                          - context.getResources().getDimensionPixelSize(R.dimen.VIDEO_MARGIN_END);

                        // Height is 0.5584 of the width, truncated; e.g. a 1000 px width gives a
                        // 558 px height.
                        final int SIZE2 = (int) (SIZE1 * 0.5584);

                        ImageLoader.with(context)
                          .fromUrl(thumbnail)
                          .overrideSize(SIZE1, SIZE2)
                          .setOverlay(new ImageTransformation())
                          .error(R.drawable.placeholder_image)
                          .placeholder(R.drawable.placeholder_image)
                          .into(imageView);
                    }
                }
            }
        }

        // Returns the thumbnail view whether or not anything was loaded into it.
        return imageView;
    }

    @Override
    public void bind(Post post) {
        super.bind(post);

        // Computed before the media binds because bindImages sizes every image by it.
        imageSize = CommonUtils.getCardWidth(context);

        bindImages();
        bindVideo();
        bindBusinessCards();
    }

    public MediaPostViewHolder(View itemView) {
        super(itemView);
    }
}
