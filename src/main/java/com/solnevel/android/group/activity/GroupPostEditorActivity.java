/*
 * Lets a user compose a group post from text plus either picked images, a YouTube link read from
 * the clipboard, or a locally chosen short video, with optional vote options, a business card and
 * a topic, then submits it. The launch helpers put the group id, media type, card or topic into
 * the intent, and onCreate reads them back, wires the image list, buttons and EventBus, and may
 * open a picker at once. The media choices share state through video, localVideo and the adapter's
 * items, and the enabled state of the media buttons keeps one kind of media from being added on
 * top of another. publishPost validates the draft, asks for a group when none is set, uploads
 * images one by one, then sends either a JSON post or a multipart form and reports through
 * onPostResponse.
 */
package com.solnevel.android.group.activity;

import me.iwf.photopicker.PhotoPicker;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.chip.Chip;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.camera.activity.VideoPickerActivity;
import com.solnevel.android.camera.event.EvtOnVideoChosen;
import com.solnevel.android.camera.model.LocalVideoBean;
import com.solnevel.android.group.event.GroupPostEvent;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.GroupTopic;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.group.model.Video;
import com.solnevel.android.restfulapi.group.model.Vote;
import com.solnevel.android.restfulapi.group.model.VoteDetail;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import app.util2.CommonUtils;
import app.util2.MaxLengthFilter;
import compress.FileCompressor;
import databinding.ActivityGroupPostEditorBinding;
import app.playlist.PlaylistAdapter;
import app.image.ImageLoader;
import media.VideoCoverHelper;
import app.network.ApiClient;
import app.image.overlay.ImageTransformation;
import prefs.PreferenceStore;
import res.R;
import app.reward.GoalRewardHelper;
import app.image.transform.CircleCropTransformation;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Single;

import retrofit2.Response;


import io.reactivex.functions.Function;
import com.solnevel.android.restfulapi.common.model.Image;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the draft for a single post; the fields below are filled by intent extras, picker results
 * and the YouTube lookup, and are all read together when publishing.
 */
public class GroupPostEditorActivity extends BaseActivity {
    private static final String INTENT_KEY_GROUP_ID = "INTENT_KEY_GROUP_ID";
    private static final String INTENT_KEY_BUSINESS_CARD = "INTENT_KEY_BUSINESS_CARD";
    private static final String INTENT_KEY_TOPIC = "INTENT_KEY_TOPIC";
    private static final String INTENT_KEY_MEDIA_TYPE = "INTENT_KEY_MEDIA_TYPE";
    /**
     * Used both by the MaxLengthFilter on the input and as the number shown in the over-limit
     * toast.
     */
    private static final int MAX_POST_LENGTH = 2500;
    /**
     * Preference key read by showShortVideoGuide; once it is stored as true, the balloon is not
     * shown again.
     */
    private static final String KEY_SHORT_VIDEO_GUIDE_SHOWN = "KEY_SHORT_VIDEO_GUIDE_SHOWN";

    private ActivityGroupPostEditorBinding binding;
    private PlaylistAdapter adapter;
    /**
     * Only ever holds the YouTube lookup dialog made by showYoutubeLoading; publishing uses the
     * separate showLoadingDialog and hideLoadingDialog pair.
     */
    private AlertDialog progressDialog;
    /**
     * Zero means no group is known yet, which makes publishPost open the group chooser instead of
     * submitting.
     */
    private int groupId;
    /**
     * Kept in a field so that the cancel button of the lookup dialog can stop the request before a
     * result arrives.
     */
    private Disposable youtubeDisposable;
    /**
     * Filled from the vote editor result; submitPost turns a non-empty list into a Vote with one
     * VoteDetail per option.
     */
    private ArrayList<String> voteOptions;
    /**
     * A YouTube video found from the clipboard; it is sent inside the JSON post, while localVideo
     * is sent as a file in a multipart form.
     */
    private Video video;
    private BusinessCard businessCard;
    private GroupTopic topic;
    /**
     * Set only when a local video is submitted, so that onPostResponse can delete the extracted
     * cover after a successful post.
     */
    private String coverPath;
    private LocalVideoBean localVideo;
    /**
     * True only when the media type extra is neither 2 nor 3; it gates the one-time short video
     * balloon.
     */
    private boolean shortVideoMode;

    /**
     * In onCreate, mediaType 2 opens the image picker and 3 opens the video picker right away; any
     * other value opens neither and leaves the short video guide enabled.
     */
    public static void start(Context context, int groupId, int mediaType) {
        Intent intent = new Intent(context, GroupPostEditorActivity.class);
        intent.putExtra(INTENT_KEY_GROUP_ID, groupId);
        intent.putExtra(INTENT_KEY_MEDIA_TYPE, mediaType);
        context.startActivity(intent);
    }

    /**
     * No media type extra is added, so onCreate falls back to its default of 1 and no picker
     * opens.
     */
    public static void startWithBusinessCard(Context context, int groupId, BusinessCard businessCard) {
        Intent intent = new Intent(context, GroupPostEditorActivity.class);
        intent.putExtra(INTENT_KEY_GROUP_ID, groupId);
        intent.putExtra(INTENT_KEY_BUSINESS_CARD, businessCard);
        context.startActivity(intent);
    }

    /**
     * The group id is added only when positive and the topic only when non-null; a missing id
     * reads back as 0, so publishPost first asks for a group and passes the topic id to the
     * chooser.
     */
    public static void startWithTopic(Context context, int groupId, GroupTopic topic) {
        Intent intent = new Intent(context, GroupPostEditorActivity.class);
        if (groupId > 0) {
            intent.putExtra(INTENT_KEY_GROUP_ID, groupId);
        }
        if (topic != null) {
            intent.putExtra(INTENT_KEY_TOPIC, topic);
        }
        context.startActivity(intent);
    }

    /**
     * Asks for storage and camera together; the picker opens only when the emitted result is true,
     * and a failure in the permission stream is dropped by ignoreImageError.
     */
    private void requestPickImages() {
        disposeOnDestroy(new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(this::onImagePermissionResult, GroupPostEditorActivity::ignoreImageError));
    }

    /**
     * The chosen video does not come back through onActivityResult but as an EvtOnVideoChosen
     * event handled by onVideoChosen.
     */
    private void requestPickVideo() {
        disposeOnDestroy(new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(this::onVideoPermissionResult, GroupPostEditorActivity::ignoreVideoError));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                // The picker's selection replaces the whole list; because onImagePermissionResult
                // preselects the current items, earlier choices survive unless the user unticks
                // them.
                ArrayList<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                adapter.setItems(images);
                if (images != null && images.size() > 0) {
                    // Only the YouTube and short video buttons are disabled, so the image button
                    // stays usable for adding more photos.
                    setActionsEnabled(false);
                }
            }
        } else if (requestCode == 1) {
            // The keyboard is brought back whatever the vote editor returned, even when it was
            // cancelled.
            AppUtils.showKeyboard(binding.contentInput);
            if (resultCode == RESULT_OK && data != null) {
                voteOptions = data.getStringArrayListExtra("INTENT_KEY_GROUP_VOTE_LIST");
                // An empty list still replaces voteOptions, so clearing every option in the editor
                // also removes the vote from the post.
                if (voteOptions != null && voteOptions.size() > 0) {
                    binding.voteCount.setText(String.valueOf(voteOptions.size()));
                    binding.voteCount.setVisibility(View.VISIBLE);
                } else {
                    binding.voteCount.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 2) {
            // After a group is picked, publishing resumes straight away with the same text and
            // media, so the user does not press publish twice.
            if (resultCode == RESULT_OK && data != null) {
                Group group = (Group) data.getSerializableExtra("INTENT_KEY_GROUP");
                if (group != null) {
                    groupId = group.getId();
                    publishPost();
                }
            }
        }
    }

    /**
     * Allows up to 20 photos, the same number the adapter is created with, and passes a copy of
     * the current items as the preselection.
     */
    private void onImagePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            PhotoPicker.builder()
                    .setShowCamera(true)
                    .setPhotoCount(20)
                    .setGridColumnCount(4)
                    .setSelected(adapter.getItems() == null ? null : new ArrayList<>(adapter.getItems()))
                    .start(this);
        }
    }

    private void onVideoPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            VideoPickerActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupPostEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar();

        groupId = getIntent().getIntExtra(INTENT_KEY_GROUP_ID, 0);
        businessCard = (BusinessCard) getIntent().getSerializableExtra(INTENT_KEY_BUSINESS_CARD);
        topic = (GroupTopic) getIntent().getSerializableExtra(INTENT_KEY_TOPIC);

        // A topic is shown as a single chip whose layout depends on whether the topic is
        // highlighted; without a topic the chip group is hidden.
        if (topic != null) {
            Chip chip;
            if (topic.isHighlight()) {
                chip = (Chip) getLayoutInflater().inflate(R.layout.chip_group_highlight, binding.topicGroup, false);
            } else {
                chip = (Chip) getLayoutInflater().inflate(R.layout.chip_group_default, binding.topicGroup, false);
            }

            chip.setText(CommonUtils.toHashtag(topic.getName()));
            binding.topicGroup.addView(chip);
        } else {
            binding.topicGroup.setVisibility(View.GONE);
        }

        // Replaces any filters set in the layout with one that caps the text at MAX_POST_LENGTH
        // and calls onTextLimitExceeded when input is cut.
        binding.contentInput.setFilters(new InputFilter[]{
                new MaxLengthFilter(MAX_POST_LENGTH, this::onTextLimitExceeded)
        });

        // Removing the last image re-enables all three media buttons, undoing the lock set when
        // images were picked.
        adapter = new PlaylistAdapter(20, false, new PlaylistAdapter.ItemActionListener() {
            @Override
            public void onAddClicked() {
                requestPickImages();
            }

            @Override
            public void onItemRemoved() {
                if (adapter.getItems() == null || adapter.getItems().size() <= 0) {
                    setSubmitEnabled(true);
                }
            }
        });

        // Items can be dragged in all four directions while swiping is turned off by the zero
        // swipe flags; the add tile is excluded in getMovementFlags.
        ItemTouchHelper ith = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Returning true tells ItemTouchHelper that the adapter accepted the move, so
                // dragging keeps following the finger.
                adapter.moveItem(recyclerView, source, target);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder cardHolder, int actionState) {
                super.onSelectedChanged(cardHolder, actionState);
                // A drag start hides the keyboard and scales the card to 1.2; clearView scales it
                // back to 1 when the drag ends.
                hideKeyboard();
                if (cardHolder != null) {
                    cardHolder.itemView.animate().scaleY(1.2f).scaleX(1.2f).start();
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.animate().scaleY(1f).scaleX(1f).start();
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The add tile gets empty flags, so it can neither be dragged nor swiped and stays
                // in its slot.
                if (viewHolder instanceof PlaylistAdapter.AddViewHolder) {
                    return makeMovementFlags(0, 0);
                } else {
                    return super.getMovementFlags(recyclerView, viewHolder);
                }
            }
        });

        // Nested scrolling is turned off so the image list scrolls together with its parent.
        binding.imageRecyclerView.setNestedScrollingEnabled(false);
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.size_1_dp))
                .asSpace()
                .build()
                .addTo(binding.imageRecyclerView);
        binding.imageRecyclerView.setAdapter(adapter);
        ith.attachToRecyclerView(binding.imageRecyclerView);

        binding.publishButton.setOnClickListener(this::onPublishClick);
        binding.voteButton.setOnClickListener(this::onVoteClick);
        binding.deleteVideoButton.setOnClickListener(this::clearVideo);
        binding.imageButton.setOnClickListener(this::onImageClick);
        binding.youtubeButton.setOnClickListener(this::onYoutubeClick);
        binding.shortVideoButton.setOnClickListener(this::onUploadClick);

        // The default of 1 covers the launchers that add no media type, which puts the screen in
        // short video mode.
        int mediaType = getIntent().getIntExtra(INTENT_KEY_MEDIA_TYPE, 1);
        if (mediaType == 2) {
            shortVideoMode = false;
            requestPickImages();
        } else if (mediaType == 3) {
            shortVideoMode = false;
            requestPickVideo();
        } else {
            shortVideoMode = true;
        }

        // Posting to the handler runs the guide after onCreate has returned, so the anchor button
        // is attached when the balloon is placed.
        handler.post(this::showShortVideoGuide);
        updateBusinessCardView();

        // Paired with the unregister call in onDestroy; without it onVideoChosen would never
        // receive the picker's choice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume without manual mode: if the clipboard holds a YouTube link, a
        // lookup starts, so a link copied in another app is picked up on return; when there is no
        // link, nothing is shown.
        fetchYoutubeInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChosen(EvtOnVideoChosen evtOnVideoChosen) {
        localVideo = evtOnVideoChosen.getVideo();
        setSubmitEnabled(false);
        binding.videoLayout.setVisibility(View.VISIBLE);
        binding.videoDuration.setText(AppUtils.formatMinutesSeconds(localVideo.getDuration()));
        String path = evtOnVideoChosen.getVideo().getVideoPath();
        // The duration is always shown, but the cover is only loaded when the video has a
        // non-empty path.
        if (!TextUtils.isEmpty(path)) {
            binding.videoCover.setImageBitmap(VideoCoverHelper.loadBitmap(path));
        }
    }

    private void onTextLimitExceeded(CharSequence text) {
        Toast.makeText(this, getString(R.string.validation_text_length_exceed, MAX_POST_LENGTH), Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears both the YouTube video and the local video, hides their preview and re-enables all
     * media buttons.
     */
    private void clearVideo(View view) {
        video = null;
        localVideo = null;
        binding.videoLayout.setVisibility(View.GONE);
        setSubmitEnabled(true);
    }

    private void onPublishClick(View view) {
        publishPost();
    }

    private void onVoteClick(View view) {
        GroupVoteEditorActivity.start(this, 1, voteOptions);
    }

    private void onImageClick(View view) {
        requestPickImages();
    }

    private void onUploadClick(View view) {
        AppUtils.hideKeyboard(this);
        requestPickVideo();
    }

    private void onYoutubeClick(View view) {
        fetchYoutubeInfo(true);
    }

    /**
     * With manual set, a clipboard without a YouTube link opens a guide dialog; on the automatic
     * resume path it does nothing.
     */
    private void fetchYoutubeInfo(boolean manual) {
        String clipboard = CommonUtils.getClipboardYoutubeLink(this);
        if (clipboard != null) {
            showYoutubeLoading();
            youtubeDisposable = ApiClient.getService(GroupApi.class)
                    .getYoutubeInfo(clipboard.trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onYoutubeInfoLoaded, this::onYoutubeInfoError);

            // Passing the subscription to disposeOnDestroy as well as keeping it in
            // youtubeDisposable lets both the cancel button and activity teardown stop it.
            disposeOnDestroy(youtubeDisposable);
        } else if (manual) {
            showYoutubeGuideDialog();
        }
    }

    private void onYoutubeInfoLoaded(Video video) throws Exception {
        // A result counts only if it is valid and its first thumbnail has a non-empty URL;
        // anything else is treated like a failed lookup.
        if (!video.isValid() || video.getThumbnails() == null || video.getThumbnails().size() <= 0
                || TextUtils.isEmpty(video.getThumbnails().get(0).getUrl())) {
            dismissLoadingDialog();
            showYoutubeNotFound();
            return;
        }

        this.video = video;
        String thumbnail = video.getThumbnails().get(0).getUrl();

        binding.videoLayout.setVisibility(View.VISIBLE);
        ImageLoader.with(this)
                .fromUrl(thumbnail)
                .transform(new CircleCropTransformation())
                .error(R.drawable.ic_image)
                .placeholder(R.drawable.ic_image)
                .setOverlay(new ImageTransformation())
                .useOriginalImage()
                .into(binding.videoCover);
        // Clearing the clipboard stops the next onResume from looking up the same link and
        // attaching it again.
        CommonUtils.clearClipboard(this);
        dismissLoadingDialog();
        // Disables all three media buttons, so images or a local video cannot be added next to the
        // YouTube video.
        setSubmitEnabled(false);
    }

    private void onYoutubeInfoError(Throwable throwable) throws Exception {
        dismissLoadingDialog();
        showYoutubeNotFound();
    }

    /**
     * Disposing stops onYoutubeInfoLoaded and onYoutubeInfoError from firing; clearing the
     * clipboard keeps onResume from starting the same lookup again.
     */
    private void cancelYoutubeRequest(DialogInterface dialog, int which) {
        if (youtubeDisposable != null) {
            youtubeDisposable.dispose();
            youtubeDisposable = null;
            CommonUtils.clearClipboard(this);
        }
    }

    private void onYoutubeRetry(DialogInterface dialog, int which) {
        fetchYoutubeInfo(false);
    }

    /**
     * Validates the draft, makes sure a group is known, then builds one reactive chain that
     * uploads images, fills the post and submits it, handing the result to onPostResponse or
     * onPostError.
     */
    private void publishPost() {
        CharSequence text = binding.contentInput.getText();
        List<String> imageList = adapter.getItems();

        // Text counts as content whenever its length is non-zero, so a post made only of spaces
        // passes this check.
        if (TextUtils.isEmpty(text)
                && (imageList == null || imageList.size() == 0)
                && video == null
                && localVideo == null
        ) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.validation_post_content)
                    .show();
            return;
        } else if (groupId == 0) {
            int topicId = topic == null ? 0 : topic.getId();
            GroupChooseActivity.startForTopic(this, topicId, 2);
            return;
        }

        showLoadingDialog();

        Single<Post> source;
        // With no images, an empty Post starts the chain; otherwise each path is uploaded and the
        // collected Image list becomes the Post's images.
        if (imageList == null || imageList.size() == 0) {
            source = Single.just(new Post());
        } else {
            // subscribeOn below applies to the whole chain, so uploadImageFile runs on the io
            // scheduler, which it needs because it can block on a Glide download.
            source = Observable.fromIterable(imageList)
                    .flatMap(this::uploadImageFile)
                    .toList()
                    .map(GroupPostEditorActivity::buildPostWithImages);
        }

        // The explicit Function cast fixes the lambda's type for flatMap; submitPost then adds
        // text, card, vote, video and topic to the Post.
        Single<Response<Post>> postSingle = source.flatMap((Function<Post, Single<Response<Post>>>) post -> submitPost(text, post))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        disposeOnDestroy(postSingle.subscribe(this::onPostResponse, this::onPostError));
    }

    /**
     * Fills the Post with every optional part that is set, then chooses a JSON request when there
     * is no local video, or a multipart upload that also carries the video and its cover.
     */
    private Single<Response<Post>> submitPost(CharSequence text, Post post) throws Exception {
        post.setContent(text == null ? "" : text.toString());
        if (businessCard != null) {
            // Resource type 16 sets the post source to 2, and the card is attached only if it
            // passes isValid, so a type 16 card can change the source without being attached.
            if (businessCard.getResourceType() == 16) {
                post.setSource(2);
            }
            if (businessCard.isValid()) {
                List<BusinessCard> cards = new ArrayList<>();
                cards.add(businessCard);
                post.setCards(cards);
            }
        }

        if (voteOptions != null && voteOptions.size() > 0) {
            List<VoteDetail> voteDetails = new ArrayList<>();
            for (int i = 0; i < voteOptions.size(); i++) {
                VoteDetail detail = new VoteDetail();
                detail.setOption(voteOptions.get(i));
                voteDetails.add(detail);
            }

            Vote vote = new Vote();
            vote.setVotes(voteDetails);
            post.setVote(vote);
        }

        if (video != null) {
            List<Video> videoList = new ArrayList<>();
            videoList.add(video);
            post.setVideo(videoList);
        }

        if (topic != null) {
            List<GroupTopic> topics = new ArrayList<>();
            topics.add(topic);
            post.setTopics(topics);
        }

        // The JSON request and the multipart request go to different GroupApi endpoints, both with
        // the same groupId.
        if (localVideo == null) {
            return ApiClient.getService(GroupApi.class).postGroupPost(groupId, post);
        } else {
            String videoPath = localVideo.getVideoPath();
            // Stored in the field so that onPostResponse can delete this cover after the server
            // accepts the post.
            coverPath = VideoCoverHelper.extractCoverPath(videoPath);
            String videoFileName = fileName(videoPath);
            String coverFileName = fileName(coverPath);
            String timestamp = AppUtils.getAndroidId(this);
            long time = new Date().getTime();
            // The signature is an MD5 over the value from getAndroidId, both file names, the
            // millisecond time and a fixed string; the same time is sent as the timestamp part so
            // the two can be matched.
            String sha = AppUtils.md5(timestamp + videoFileName + coverFileName + time + "YOUR_SIGNING_SECRET");

            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("post", JsonUtils.toJson(post))
                    .addFormDataPart("secret_key", sha)
                    .addFormDataPart("timestamp", "" + time)
                    .addFormDataPart("short_video", videoFileName, RequestBody.create(new File(videoPath), MediaType.parse("video/*")))
                    .addFormDataPart("video_cover", coverFileName, RequestBody.create(new File(coverPath), MediaType.parse("image/*")))
                    .build();
            return ApiClient.getService(GroupApi.class).postMedia(groupId, requestBody);
        }
    }

    /**
     * Remote paths starting with http are first downloaded to a local file through Glide's
     * blocking get, so this must not run on the main thread; local paths go straight to the
     * compressor. The upload URL carries a size parameter built from the card width for both
     * dimensions.
     */
    private Observable<Image> uploadImageFile(String img) throws Exception {
        String compressedFile = img;
        if (compressedFile.startsWith("http") || compressedFile.startsWith("https")) {
            try {
                compressedFile = Glide.with(this)
                        .asFile()
                        .load(compressedFile)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                        .getPath();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                compressedFile = "";
            }
        }

        RequestBody requestBody = RequestBody.create(FileCompressor.compress(this, compressedFile, false), MediaType.parse("application/octet-stream"));
        return ApiClient.getService(CommonApi.class)
                .uploadImage(requestBody, ImageLoader.pickUrlSizeParam(CommonUtils.getCardWidth(this), CommonUtils.getCardWidth(this)));
    }

    /**
     * Any successful response closes the editor, but the event and the success toast only follow
     * when the body is non-null and valid.
     */
    private void onPostResponse(Response<Post> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            Post post = response.body();
            if (post != null && post.isValid()) {
                // An optional header; when present it is parsed into a GoalReward and sent along
                // with the GroupPostEvent.
                String goalReward = response.headers().get("X-Goal-Reward");
                GoalReward reward = null;
                if (!TextUtils.isEmpty(goalReward)) {
                    reward = GoalRewardHelper.parse(goalReward);
                }

                VideoCoverHelper.deleteCover(coverPath);
                EventBus.getDefault().post(new GroupPostEvent(post, reward, 1));

                Toast.makeText(this, R.string.placeholder_success, Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (response.code() == 400) {
            PostError error = null;
            try {
                error = JsonUtils.fromJson(response.errorBody().string(), PostError.class);
            } catch (IOException e) {
                // ignore
            }

            if (error != null && error.code == 2) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.message_post_politics)
                        .show();
            } else {
                Toast.makeText(this, R.string.error_un_expected, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.error_un_expected, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Covers failures anywhere in the chain, including image uploads, and leaves the editor open
     * so the user can try again.
     */
    private void onPostError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, R.string.error_un_expected, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives the image branch a fresh Post that submitPost fills the same way as the empty one used
     * when there are no images.
     */
    private static Post buildPostWithImages(List<Image> images) throws Exception {
        Post post = new Post();
        post.setImages(images);
        return post;
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboardForView(this, binding.contentInput);
    }

    /**
     * Controls all three media buttons; setActionsEnabled alone leaves the image button untouched.
     * Neither one changes the publish button.
     */
    private void setSubmitEnabled(boolean enabled) {
        binding.imageButton.setEnabled(enabled);
        setActionsEnabled(enabled);
    }

    private void setActionsEnabled(boolean enabled) {
        binding.youtubeButton.setEnabled(enabled);
        binding.shortVideoButton.setEnabled(enabled);
    }

    /**
     * Made non-cancelable, so the only way out before a result is the cancel button, which runs
     * cancelYoutubeRequest.
     */
    private void showYoutubeLoading() {
        progressDialog = new MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.placeholder_checking_link_youtube)
                .setMessage(R.string.warning_checking_youtube_link)
                .setView(R.layout.dialog_loading_progress)
                .setNegativeButton(R.string.placeholder_cancel, this::cancelYoutubeRequest)
                .show();
    }

    /**
     * Only opened from the manual path, when the clipboard holds no YouTube link.
     */
    private void showYoutubeGuideDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.placeholder_link_youtube)
                .setMessage(R.string.warning_link_youtube)
                .setView(R.layout.dialog_guide_youtube)
                .setPositiveButton(R.string.placeholder_post_youtube, this::openYoutube)
                .setNeutralButton(R.string.placeholder_skip, null)
                .show();
    }

    /**
     * Undoes the preview and re-enables all media buttons before offering a retry, which runs the
     * automatic lookup again on the current clipboard.
     */
    private void showYoutubeNotFound() {
        binding.videoLayout.setVisibility(View.GONE);
        setSubmitEnabled(true);
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.placeholder_no_information_found)
                .setMessage(R.string.warning_load_youtube_info_failed)
                .setView(R.layout.dialog_loading_progress)
                .setPositiveButton(R.string.placeholder_search_again, this::onYoutubeRetry)
                .setNegativeButton(R.string.placeholder_cancel, null)
                .show();
    }

    /**
     * Opens the installed YouTube app when it is enabled and has a launch intent; if the app is
     * disabled or missing, the site opens in a browser instead.
     */
    private void openYoutube(DialogInterface dialog, int which) {
        if (AppUtils.isPackageEnabled(this, "com.google.android.youtube")) {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                Intent youtubeIntent = pm.getLaunchIntentForPackage("com.google.android.youtube");
                if (youtubeIntent != null) {
                    startActivity(youtubeIntent);
                }
            }
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"));
            startActivity(browserIntent);
        }
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Permission stream errors are dropped for both image and video requests, leaving the editor
     * unchanged.
     */
    private static void ignoreImageError(Throwable throwable) throws Exception {
        // ignore
    }

    private static void ignoreVideoError(Throwable throwable) throws Exception {
        // ignore
    }

    /**
     * Returns the last path segment, for example "clip.mp4" for "/a/b/clip.mp4", and an empty
     * string when the path is null or empty.
     */
    public static String fileName(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.getName();
        }

        return "";
    }

    /**
     * Shape of a 400 error body; only code is read, and code 2 picks the dedicated dialog in
     * onPostResponse.
     */
    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    private static class PostError extends DataModel {
        private static final long serialVersionUID = -2050649306341851415L;

        private int code;
        private String msg;

        @Override
        public boolean isValid() {
            return true;
        }
    }

    /**
     * A card of resource type 16 is not shown as a card; its images are put into the image list
     * instead, while other cards are shown with click handling removed.
     */
    private void updateBusinessCardView() {
        if (businessCard != null) {
            if (businessCard.getResourceType() == 16) {
                binding.businessCardView.setVisibility(View.GONE);
                adapter.setItems(businessCard.getImageList());
            } else {
                binding.businessCardView.setVisibility(View.VISIBLE);
                binding.businessCardView.setData(businessCard);
                binding.businessCardView.setOnClickListener(null);
            }
        } else {
            binding.businessCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the short video tip once above the upload button, only in short video mode, and
     * records that it was shown.
     */
    private void showShortVideoGuide() {
        if (!shortVideoMode) {
            return;
        }

        Boolean guideShown = PreferenceStore.getInstance(this).get(KEY_SHORT_VIDEO_GUIDE_SHOWN, Boolean.class);
        // A missing value means the tip has never been stored as shown, so it is treated like
        // false.
        if (guideShown == null || !guideShown) {
            Balloon balloon = new Balloon.Builder(this)
                    .setArrowSize(10)
                    .setArrowOrientation(ArrowOrientation.BOTTOM)
                    .setArrowOrientationRules(ArrowOrientationRules.ALIGN_ANCHOR)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setArrowPosition(0.5f)
                    .setWidth(Integer.MIN_VALUE)
                    .setHeight(Integer.MIN_VALUE)
                    .setPadding(8)
                    .setMaxWidthResource(R.dimen.short_video_guide_size)
                    .setCornerRadius(4f)
                    .setText(getString(R.string.guide_short_video))
                    .setTextColor(Color.WHITE)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.short_video_guide_color))
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setLifecycleOwner(this)
                    .build();

            // The preference is written right after the balloon is shown, so the tip does not come
            // back on later launches even if it was not read.
            balloon.showAlignTop(binding.shortVideoButton);
            PreferenceStore.getInstance(this).put(KEY_SHORT_VIDEO_GUIDE_SHOWN, true, true);
        }
    }
}
