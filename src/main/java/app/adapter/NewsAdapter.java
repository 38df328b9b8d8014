/*
 * Lists news items as a cover image plus a title, and opens the article through NewsHelper when a
 * row is tapped. setNews copies the items into an owned list and refreshes the whole list. Each
 * NewsHolder keeps the News it last bound, so its click handler can pass that item's id, media
 * type and scheme.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.news.helper.NewsHelper;

import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    /**
     * Final and owned by the adapter; only setNews changes its contents, and null input leaves it
     * empty.
     */
    private final List<News> newsList = new ArrayList<>();

    public void setNews(List<News> newsList) {
        this.newsList.clear();
        if(newsList != null) {
            this.newsList.addAll(newsList);
        }
        // Full refresh, since the new list may differ from the old one in any way.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        holder.bind(newsList.get(position));
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final ImageView image;
        private final TextView title;
        private News news;

        public NewsHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.image = itemView.findViewById(R.id.newsImage);
            this.title = itemView.findViewById(R.id.newsTitle);

            // Set once per holder; it reads the news field at click time, so it follows each
            // rebind.
            itemView.setOnClickListener(view -> openNews(view));
        }

        public void bind(News news) {
            this.news = news;
            // Only the first cover is used. When covers are null or empty, the placeholder is set
            // directly, which also replaces any image left from a recycled row.
            if (news.getMultiCover() != null && news.getMultiCover().size() > 0) {
                // Requested at 143x89, with the same placeholder for loading and for errors, then
                // cropped and given the overlay.
                ImageLoader.with(context)
                        .fromUrl(news.getMultiCover().get(0).getUrl())
                        .overrideSize(143, 89)
                        .error(R.drawable.news_placeholder)
                        .placeholder(R.drawable.news_placeholder)
                        .transform(new CircleCropTransformation())
                        .setOverlay(new ImageTransformation())
                        .into(image);
            } else {
                image.setImageResource(R.drawable.news_placeholder);
            }
            title.setText(news.getTitle());
        }

        private void openNews(View itemView) {
            NewsHelper.openNews(itemView.getContext(), news.getId(), news.getMediaType(), news.getScheme());
        }
    }
}
