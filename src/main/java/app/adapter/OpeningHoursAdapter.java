/*
 * Lists opening hours in a RecyclerView, one row per day showing the day name and text built from
 * that day's open and close ranges. Ranges missing either side, or reading 00:00-00:00, are
 * dropped, and the rest are joined with commas. A lone 00:00-23:59 is shown as the all-day string,
 * and a day with no usable range as the closed string. setHours keeps the caller's list, and null
 * shows no rows.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.OpeningHour;
import com.solnevel.android.restfulapi.poi.model.OpeningHours;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class OpeningHoursAdapter extends RecyclerView.Adapter<OpeningHoursAdapter.OpeningHoursViewHolder>{
    /**
     * Starts empty, so the row count is 0 before setHours is called.
     */
    private List<OpeningHours> hours = new ArrayList<>();
    private Context context;

    public OpeningHoursAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OpeningHoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_opening_hours, parent, false);
        return new OpeningHoursViewHolder(view);
    }

    public void setHours(List<OpeningHours> hours) {
        this.hours = hours;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OpeningHoursViewHolder holder, int position) {
        holder.bind(hours.get(position));
    }

    @Override
    public int getItemCount() {
        return hours == null ? 0 : hours.size();
    }

    class OpeningHoursViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView hoursView;

        public OpeningHoursViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.opening_day_text);
            hoursView = itemView.findViewById(R.id.opening_hours_text);
        }

        public void bind(OpeningHours item){
            // Null or invalid entries clear both views and return.
            if(item == null || !item.isValid()){
                titleView.setText("");
                hoursView.setText("");
                return;
            }
            titleView.setText(item.getDay());

            // Example: ranges 09:00-12:00, 00:00-00:00 and 13:00 with no close give the text
            // "09:00-12:00".
            List<String> hoursLines = new ArrayList<>();
            if(item.getHours() != null && item.getHours().size() > 0){
                for(int i = 0; i < item.getHours().size(); i++){
                    // Skip incomplete ranges and ranges that are 00:00-00:00
                    if(TextUtils.isEmpty(item.getHours().get(i).getOpen()) ||
                       TextUtils.isEmpty(item.getHours().get(i).getClose())){
                        continue;
                    }
                    if(item.getHours().get(i).getOpen().equals("00:00") &&
                       item.getHours().get(i).getClose().equals("00:00")){
                        continue;
                    }
                    hoursLines.add(item.getHours().get(i).getOpen() + "-" + item.getHours().get(i).getClose());
                }
                if(!hoursLines.isEmpty()){
                    // Matches only when the joined text is exactly that single range;
                    // "00:00-23:59, 18:00-20:00" is shown as plain text.
                    if(TextUtils.join(", ", hoursLines).equals("00:00-23:59")){
                        hoursView.setText(R.string.opening_hours_all_day);
                    }else{
                        hoursView.setText(TextUtils.join(", ", hoursLines));
                    }
                }
                else{
                    // A day whose ranges were all skipped is shown as closed, the same as a day
                    // with no ranges.
                    hoursView.setText(R.string.opening_hours_closed);
                }
            }else{
                hoursView.setText(R.string.opening_hours_closed);
            }
        }
    }
}
