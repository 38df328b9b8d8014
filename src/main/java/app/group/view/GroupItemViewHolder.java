/*
 * Fills one group list row from a Group model: a thumbnail, an update-count badge, the name, a
 * badge shown for the user's own groups, the description, and the member and post counts. The
 * constructor looks up every child view once. After that, bind can be called again and again as
 * the holder is recycled. Each optional view is explicitly shown or hidden on every call, so
 * nothing from a previously bound group carries over. Subclasses can override showCount to
 * suppress the update count.
 */
package app.group.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.group.model.Group;

import app.image.ImageLoader;
import app.res.R;
import app.util.AppUtils;

public class GroupItemViewHolder extends RecyclerView.ViewHolder
{
    private final ImageView thumbnail;
    private final TextView newBadge;
    private final TextView countText;
    private final TextView nameText;
    private final TextView memberCountText;
    private final TextView postCountText;
    private final TextView descriptionText;

    public GroupItemViewHolder(@NonNull View itemView)
    {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.group_thumbnail);
        newBadge = itemView.findViewById(R.id.new_badge);
        countText = itemView.findViewById(R.id.update_count_text);
        nameText = itemView.findViewById(R.id.group_name_text);
        memberCountText = itemView.findViewById(R.id.member_count_text);
        postCountText = itemView.findViewById(R.id.post_count_text);
        descriptionText = itemView.findViewById(R.id.description_text);
    }

    public void bind(Group data)
    {
        // Falls back to the loading drawable when there is no usable first image: a null list, an
        // empty list, a null first entry, or an empty URL. Only the first image is ever shown.
        if (data.getImages() == null || data.getImages().size() <= 0
            || data.getImages().get(0) == null
            || TextUtils.isEmpty(data.getImages().get(0).getUrl()))
        {
            thumbnail.setImageResource(R.drawable.bg_loading_image);
        }
        else
        {
            // Asks the loader for a square size equal to the thumbnail dimension on both axes. The
            // same drawable serves as both placeholder and error image.
            int thumbnailSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.group_thumbnail_size);
            ImageLoader.with(itemView.getContext()).fromUrl(data.getImages().get(0).getUrl())
                .overrideSize(thumbnailSize, thumbnailSize)
                .error(R.drawable.bg_loading_image)
                .placeholder(R.drawable.bg_loading_image)
                .into(thumbnail);
        }

        //更新数量
        Integer countUpdate = data.getPostUpdateQuantity();
        // The badge needs showCount() to return true and a positive count; a null, zero or
        // negative count hides it. For example, 150 is shown as "99+" and 42 as "42".
        if (showCount() && countUpdate != null && countUpdate > 0)
        {
            if (countUpdate > 99) //大于99显示99+
            {
                countText.setText("99+");
            }
            else
            {
                countText.setText(String.valueOf(countUpdate));
            }
            countText.setVisibility(View.VISIBLE);
        }
        else
        {
            // Clearing the text as well as hiding the view keeps a recycled row from holding the
            // previous group's count.
            countText.setText(null);
            countText.setVisibility(View.GONE);
        }

        //名字
        nameText.setText(data.getName());

        // The new_badge view is driven by isMine(), not by any freshness value.
        if (data.isMine())
        {
            newBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            newBadge.setVisibility(View.GONE);
        }

        // 简介
        if (TextUtils.isEmpty(data.getDescription()))
        {
            descriptionText.setVisibility(View.GONE);
        }
        else
        {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(data.getDescription());
        }
        //成员人数
        if (data.getMemberCount() != null)
        {
            memberCountText.setVisibility(View.VISIBLE);
            // The raw count selects the plural form, while the short-formatted count is the
            // argument actually displayed.
            memberCountText.setText(itemView.getResources().getQuantityString(R.plurals.group_member_count, data.getMemberCount(), AppUtils.formatCountShort(data.getMemberCount())));
        }
        else
        {
            memberCountText.setVisibility(View.GONE);
        }
        //动态数量
        if (data.getPostsCount() != null)
        {
            postCountText.setVisibility(View.VISIBLE);
            postCountText.setText(itemView.getResources().getQuantityString(R.plurals.group_post_count, data.getPostsCount(), AppUtils.formatCountShort(data.getPostsCount())));
        }
        else
        {
            postCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses; returning false hides the update count on every bind.
     */
    protected boolean showCount()
    {
        return true;
    }
}
