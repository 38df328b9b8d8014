/*
 * Lists lottery winning history entries in a RecyclerView, one row each with a rank icon and
 * label, a latest badge, ticket type, draw date, amount and draw id. setItems keeps the caller's
 * list and refreshes it. Each bind sets every view, so a reused row carries nothing over. Each
 * holder sizes the rank icon and builds a date formatter once, when it is created, using the
 * context passed to the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.StatusBarHelper;
import app.icons.DimensionUtils;
import app.view.PromotionViews;

import com.solnevel.android.restfulapi.poi.model.LotteryWinningHistory;
import com.solnevel.lottery.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LotteryHistoryAdapter extends RecyclerView.Adapter<LotteryHistoryAdapter.LotteryHistoryViewHolder>{
    private List<LotteryWinningHistory> items;
    /**
     * Used to inflate rows, read strings and convert dp to pixels.
     */
    private Context context;

    public LotteryHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LotteryHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lottery_history, parent, false);
        return new LotteryHistoryViewHolder(view);
    }

    public void setItems(List<LotteryWinningHistory> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LotteryHistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class LotteryHistoryViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView rankLabel;
        private TextView badge;
        private TextView nameView;
        private TextView dateView;
        private TextView priceView;
        private TextView countView;

        private SimpleDateFormat dateFormat;

        public LotteryHistoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.lottery_rank_icon);
            rankLabel = itemView.findViewById(R.id.lottery_rank_text);
            badge = itemView.findViewById(R.id.lottery_latest_badge);
            nameView = itemView.findViewById(R.id.lottery_ticket_type_text);
            dateView = itemView.findViewById(R.id.lottery_draw_date_text);
            priceView = itemView.findViewById(R.id.lottery_amount_text);
            countView = itemView.findViewById(R.id.lottery_draw_id_text);

            // Larger rank icon on wider screens
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)icon.getLayoutParams();
            // Example: a screen width value of 720 gives a 24 dp square icon; 640 or less gives 14
            // dp.
            float dp = 14;
            if(StatusBarHelper.getScreenWidth() > 640){
                dp = 24;
            }
            lp.width = DimensionUtils.dpToPx(context, dp);
            lp.height = DimensionUtils.dpToPx(context, dp);

            // The pattern comes from a string resource and uses the default locale; one formatter
            // is built per holder and reused on each bind.
            dateFormat = new SimpleDateFormat(context.getString(R.string.lottery_draw_date_format), Locale.getDefault());
        }

        public void bind(final LotteryWinningHistory item){
            badge.setVisibility(item.isLatest() ? View.VISIBLE : View.GONE);

            // Only groups 1 and 2 get an icon and label; any other group clears both so a reused
            // row shows no old rank.
            if(item.getGroup() == 1){
                icon.setImageResource(R.drawable.ic_rank_first);
                rankLabel.setText(context.getString(R.string.lottery_rank_format, 1));
            }
            else if(item.getGroup() == 2){
                icon.setImageResource(R.drawable.ic_rank_second);
                rankLabel.setText(context.getString(R.string.lottery_rank_format, 2));
            }else{
                icon.setImageDrawable(null);
                rankLabel.setText(null);
            }
            nameView.setText(item.getTicketType());
            // 0 is taken as no date; any other value is passed to Date as epoch milliseconds.
            if(item.getDrawAt() != 0L){
                dateView.setText(dateFormat.format(new Date(item.getDrawAt())));
            }else{
                dateView.setText(null);
            }
            // Prefixes a dollar sign to the amount as formatted by PromotionViews.formatInteger.
            priceView.setText("$" + PromotionViews.formatInteger(item.getAmount()));
            countView.setText(context.getString(R.string.lottery_draw_id_format, item.getDrawId()));
        }
    }
}
