/*
 * Inflates or wraps the post-editor layout and looks up fourteen required children: the text
 * input, topic chips, image list, video preview, business card, the media and vote buttons, and
 * the publish button. Both inflate overloads end in bind, which checks each id in turn and throws
 * a NullPointerException naming the first one not found. Field names drop the post_ prefix that
 * the layout ids carry, so a search by field name will not find the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.solnevel.android.group.view.GroupFeedBusinessCardView;
import com.solnevel.lottery.R;

/**
 * Binds activity_group_post_editor.
 */
public final class ActivityGroupPostEditorBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is not looked up by id but taken as passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final ChipGroup topicGroup;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView deleteVideoButton;

  /**
   * A custom view type; bind only finds it by id and does not configure it.
   */
  @NonNull
  public final GroupFeedBusinessCardView businessCardView;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ImageView youtubeButton;

  @NonNull
  public final ImageView shortVideoButton;

  @NonNull
  public final ImageView voteButton;

  /**
   * The vote count and the publish button are typed as TextView here, not Button or ImageView.
   */
  @NonNull
  public final TextView voteCount;

  @NonNull
  public final TextView publishButton;

  /**
   * Private; bind is the only caller and passes the views in lookup order after all of them were
   * found.
   */
  private ActivityGroupPostEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText contentInput, @NonNull ChipGroup topicGroup, @NonNull RecyclerView imageRecyclerView, @NonNull FrameLayout videoLayout, @NonNull ImageView videoCover, @NonNull TextView videoDuration, @NonNull ImageView deleteVideoButton, @NonNull GroupFeedBusinessCardView businessCardView, @NonNull ImageView imageButton, @NonNull ImageView youtubeButton, @NonNull ImageView shortVideoButton, @NonNull ImageView voteButton, @NonNull TextView voteCount, @NonNull TextView publishButton) {
    this.rootView = rootView;
    this.contentInput = contentInput;
    this.topicGroup = topicGroup;
    this.imageRecyclerView = imageRecyclerView;
    this.videoLayout = videoLayout;
    this.videoCover = videoCover;
    this.videoDuration = videoDuration;
    this.deleteVideoButton = deleteVideoButton;
    this.businessCardView = businessCardView;
    this.imageButton = imageButton;
    this.youtubeButton = youtubeButton;
    this.shortVideoButton = shortVideoButton;
    this.voteButton = voteButton;
    this.voteCount = voteCount;
    this.publishButton = publishButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupPostEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupPostEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout itself. It is added to parent only
    // when asked, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_group_post_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupPostEditorBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id whose view was null.
    int id;
    missingId: {
      // post_content_input backs contentInput. The mapping from id to field is by position in this
      // block, not by name.
      id = R.id.post_content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.post_topic_group;
      ChipGroup topicGroup = ViewBindings.findChildViewById(rootView, id);
      if (topicGroup == null) {
        break missingId;
      }

      // post_image_list becomes imageRecyclerView, one of the mappings whose field name differs
      // beyond the prefix.
      id = R.id.post_image_list;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.post_video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.post_video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.post_video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.post_delete_video_button;
      ImageView deleteVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteVideoButton == null) {
        break missingId;
      }

      // The lookup is generic, so the found view is assigned as GroupFeedBusinessCardView without
      // a check here. A different view type under this id fails with ClassCastException.
      id = R.id.post_business_card;
      GroupFeedBusinessCardView businessCardView = ViewBindings.findChildViewById(rootView, id);
      if (businessCardView == null) {
        break missingId;
      }

      id = R.id.post_image_button;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.post_youtube_button;
      ImageView youtubeButton = ViewBindings.findChildViewById(rootView, id);
      if (youtubeButton == null) {
        break missingId;
      }

      id = R.id.post_short_video_button;
      ImageView shortVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoButton == null) {
        break missingId;
      }

      id = R.id.post_vote_button;
      ImageView voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      id = R.id.post_vote_count;
      TextView voteCount = ViewBindings.findChildViewById(rootView, id);
      if (voteCount == null) {
        break missingId;
      }

      id = R.id.post_publish_button;
      TextView publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The root must be a LinearLayout or the
      // cast throws.
      return new ActivityGroupPostEditorBinding((LinearLayout) rootView, contentInput, topicGroup, imageRecyclerView, videoLayout, videoCover, videoDuration, deleteVideoButton, businessCardView, imageButton, youtubeButton, shortVideoButton, voteButton, voteCount, publishButton);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
