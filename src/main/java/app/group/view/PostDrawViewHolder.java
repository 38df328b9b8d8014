/*
 * Binds a post that carries a draw. After the base bind fills the shared header, content and
 * actions, it fills a prize title, an info text and a cover image from the post's draw data. Each
 * part is hidden when its data is empty, so a reused row shows only what the current draw
 * supplies.
 */
package app.group.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevel.android.restfulapi.group.model.DrawCondition;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.group.model.PostDraw;
import com.solnevel.lottery.R;

import java.util.List;

import app.helper.StatusBarHelper;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.util2.CommonUtils;

public class PostDrawViewHolder extends PostViewHolder {

    private void bindDraw() {
        // The draw is read without a null check, so every post bound here must carry one.
        PostDraw draw = post.getDraw();

        TextView titleView = itemView.findViewById(R.id.drawTitleText);

        String title = CommonUtils.buildPrizeText(context, draw.getPrizeList());

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView infoView = itemView.findViewById(R.id.drawInfoText);

        StringBuilder builder = new StringBuilder();

        // The player count line is added only when positive. It ends in a newline so the condition
        // text sits below it.
        int count = draw.getPlayerCount();
        if (count > 0) {
            builder.append(context.getString(R.string.PLAYER_COUNT, count));
            builder.append("\n");
        }

        List<DrawCondition> conditions = draw.getConditions();
        // Only the first condition's description is shown; later conditions are ignored.
        if (conditions != null && !conditions.isEmpty()) {
            DrawCondition condition = conditions.get(0);

            builder.append(condition.getConditionDesc());
        }

        // Hidden when neither a positive count nor a condition added any text.
        if (!TextUtils.isEmpty(builder)) {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(builder);
        } else {
            infoView.setVisibility(View.GONE);
        }

        ImageView imageView = itemView.findViewById(R.id.drawCoverImage);

        // Only the first cover is loaded, sized by the screen width; without covers the image view
        // is gone.
        if (draw.getCovers() != null && !draw.getCovers().isEmpty()) {
            ImageLoader.with(context)
              .fromUrl(draw.getCovers().get(0).getUrl())
              .overrideSize(StatusBarHelper.getScreenWidth(), 0)
              .autoGifThumbnail()
              .setOverlay(new ImageTransformation())
              .placeholder(R.drawable.placeholder_image)
              .error(R.drawable.placeholder_image)
              .into(imageView);

            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(Post post) {
        super.bind(post);

        bindDraw();
    }

    public PostDrawViewHolder(View itemView) {
        super(itemView);
    }
}
