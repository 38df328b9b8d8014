/*
 * Puts a writer header row at the top of a news card list and keeps its follower count in step
 * with follow actions. The writer goes in as the first data item and the news cards follow it
 * through setDataWithAds; the header uses view type 21, and every other type is handled by
 * NewsCardAdapter. The follow tag's status callback always reads and changes item 0, not the
 * writer captured at bind time, and then rebinds that row.
 */
package news.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import app.image.transform.ImageTransformFitCenter;
import app.util.AppUtils;

import com.solnevel.android.news.view.FollowTagView;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.Writer;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class WriterHeaderAdapter extends NewsCardAdapter {
    public WriterHeaderAdapter(Context context, @NonNull BaseListAdapter.ListHost host) {
        // Passes a null lifecycle owner, and by the three-argument constructor native ads and the
        // me-directory flag are on.
        super(context, null, host);
    }

    /**
     * Copies both inputs into new lists, so a null writer gives no header row and a null or empty
     * news list gives no cards; the third data argument is passed as null.
     */
    public void setWriterAndNewsList(Writer writer, List<News> newsList, boolean notify) {
        final List<Object> writerList = new ArrayList<>();
        if (writer != null)
            writerList.add(writer);

        final List<News> list = new ArrayList<>();
        if (newsList != null && !newsList.isEmpty())
            list.addAll(newsList);

        setDataWithAds(writerList, list, null, notify);
    }

    /**
     * Only replaces an existing header: nothing happens with a null writer, an empty list or a
     * first item that is not a Writer.
     */
    public void replaceWriter(Writer writer) {
        if (writer == null || getItems().isEmpty() || !(getItem(0) instanceof Writer))
            return;
        getItems().set(0, writer);
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if (item instanceof Writer)
            return 21;
        else
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent method is still called for every holder, including the writer header; card
        // holders are bound there.
        if (holder instanceof WriterHolder)
            ((WriterHolder) holder).bind((Writer) getItem(position));

        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 21 inflates the header layout, and all other types go on to NewsCardAdapter, which
        // then passes non-card types to its parent.
        if (viewType == 21) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_writer_header_item, parent, false);
            return new WriterHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private class WriterHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView writerName;
        TextView followCount;
        FollowTagView followTag;
        TextView description;

        WriterHolder(View v) {
            super(v);

            this.avatar = v.findViewById(R.id.headerAvatar);
            this.writerName = v.findViewById(R.id.headerName);
            this.followCount = v.findViewById(R.id.headerFollowCount);
            this.followTag = v.findViewById(R.id.followTag);
            this.description = v.findViewById(R.id.headerIntroduction);
        }

        /**
         * The avatar is loaded only when a cover object exists, at 60 by 60 dp with a circle crop
         * and then fit-center; the placeholder also shows on load error, and with no cover the
         * default avatar is shown.
         */
        @SuppressLint("SetTextI18n")
        void bind(Writer writer) {
            if (writer == null) return;

            if (writer.getCover() != null) {
                ImageLoader load = ImageLoader.with(itemView.getContext())
                        .fromUrl(writer.getCover().getUrl())
                        .overrideSizeDp(60, 60)
                        .keepGifSuffix()
                        .transform(new CircleCropTransformation(),
                                new ImageTransformFitCenter())
                        .setOverlay(new ImageTransformation());
                load.placeholder(R.drawable.news_avatar_placeholder)
                        .error(R.drawable.news_avatar_placeholder)
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.news_default_avatar);
            }

            writerName.setText(writer.getColumn());
            followCount.setText(AppUtils.formatCountShort(writer.getFollowCount()));

            followTag.setFollowClickListener(new FollowTagView.FollowListener() {
                @Override
                public void onFollowChanged(boolean isFollowed) {

                }

                @Override
                public void onStatusChanged(int newStatus) {
                    // Guards against a list that was emptied or replaced after bind, since the
                    // count is read from item 0.
                    if (getItems().isEmpty() || !(getItem(0) instanceof Writer)) return;

                    // keep the follower count in the header in step with the follow status
                    final Writer writer = (Writer) getItem(0);
                    final Integer count = writer.getFollowCount();
                    if (count != null) {
                        // Status 2 lowers the count by one, never below 0, and status 3 raises it
                        // by one; for example 1 becomes 0, 0 stays 0 and 7 becomes 8, other
                        // statuses or a null count change nothing.
                        if (newStatus == 2) {
                            writer.setFollowCount(count - 1 > 0 ? count - 1 : 0);
                            notifyItemChanged(0);
                        } else if (newStatus == 3) {
                            writer.setFollowCount(count + 1);
                            notifyItemChanged(0);
                        }
                    }
                }
            });
            // The writer is handed to the tag after the listener is set, and the row is rebound
            // after a status change, which sets the listener and writer again.
            followTag.setWriter(writer);
            description.setText(writer.getColumnIntroduction());
        }
    }
}
