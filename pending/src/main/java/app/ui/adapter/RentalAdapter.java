/*
 * Shows rental entries in a RecyclerView list whose other row types are handled by
 * BaseListAdapter. Items that are RentalDetail objects get view type 22. For that type
 * onCreateViewHolder inflates a RentalViewHolder, and onBindViewHolder passes the item to its bind
 * method; every other item and type goes to the superclass. The type string given at construction
 * decides which label the second text line shows. A RentalClickListener set later receives row
 * clicks with the bound detail and position.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.property.model.rental.RentalDetail;
import com.solnevel.android.restfulapi.property.model.rental.RentalLabels;
import com.solnevel.lottery.R;

import app.icons.BaseListAdapter;
import app.helper2.ArrayResourceParser;
import app.helper2.MembershipUtils;
import app.image.ImageLoader;

import res.ArrayRes2;

import overlay.ImageTransformation;
import transform.CircleCropTransformation;

public class RentalAdapter extends BaseListAdapter {
    public Context context;
    /**
     * Compared with "USER_PROPERTY_RENTAL" in bind: that value makes the second line show the rent
     * type label, and any other value, null included, shows the property type label instead.
     */
    private final String type;
    /**
     * Read when a row is clicked, not when it is bound, so setting or replacing it also affects
     * rows already on screen; while it is null, clicks do nothing.
     */
    private RentalClickListener listener;

    public RentalAdapter(@Nullable ListHost host, Context context,String type) {
        super(host);
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // 22 must match the check in onCreateViewHolder, and the cast in onBindViewHolder depends
        // on only RentalDetail items getting this type.
        if (item instanceof RentalDetail)
            return 22;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RentalViewHolder) {
            RentalViewHolder viewHolder = (RentalViewHolder) holder;
            // The cast holds because a RentalViewHolder is created only for type 22, which
            // getItemViewType gives only to RentalDetail items.
            RentalDetail detail = (RentalDetail) getItem(position);
            viewHolder.bind(detail, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 22) {
            View props = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_rental_column, parent, false);
            return new RentalViewHolder(props);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public void setOnItemClickListener(RentalClickListener listener) {
        this.listener = listener;
    }

    class RentalViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView priceText;
        ImageView thumbnailView;
        TextView amountText;
        TextView statusText;

        public RentalViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            priceText = itemView.findViewById(R.id.priceText);
            thumbnailView = itemView.findViewById(R.id.thumbnailView);
            amountText = itemView.findViewById(R.id.amountText);
            statusText = itemView.findViewById(R.id.statusText);
        }

        public void bind(RentalDetail detail, int position) {
            // If any check fails, the row is cleared, showing the default image with no text,
            // status or click listener set.
            if (detail != null && detail.getPropertyInfo() != null && detail.isValid() && detail.getName() != null) {
                if (detail.getRoomType() != null) {
                    // The name prefix is added only for room types other than 1 and only when the
                    // name is non-empty. For example, room type 2, name "Loft", street "Main St"
                    // and unit "5B" give "Loft,Main St 5B", while room type 1 gives "Main St 5B".
                    String name = "";
                    if (detail.getRoomType() != 1 && !TextUtils.isEmpty(detail.getName()))
                        name = detail.getName() + ",";
                    titleText.setText(String.format("%s%s %s", name, detail.getStreet(), detail.getUnitNumber()));
                } else {
                    titleText.setText("");
                }
                // Loaded again on every bind; it maps a property type code to its label and is
                // read only in the branch for types other than USER_PROPERTY_RENTAL.
                SparseArray typeSparseArray = ArrayResourceParser.loadSparseArray(itemView.getContext(), ArrayRes2.property_type_label);

                if ("USER_PROPERTY_RENTAL".equals(RentalAdapter.this.type)) {
                    if (detail.getRoomType() != null && detail.getRentType() != null) {
                        priceText.setText(String.format(itemView.getContext().getString(R.string.unit_size_and_monthly_rent)
                                , RentalLabels.getRoomTypeLabel(detail.getRoomType()), RentalLabels.getRentTypeLabel(detail.getRentType())));
                    } else {
                        priceText.setText("");
                    }
                } else {
                    if (detail.getRoomType() != null && detail.getPropertyType() != null) {
                        // The property type arrives as a string and is parsed to an int to serve
                        // as the sparse array key for its label.
                        priceText.setText(String.format(itemView.getContext().getString(R.string.unit_size_and_monthly_rent)
                                , RentalLabels.getRoomTypeLabel(detail.getRoomType()), typeSparseArray.get(Integer.parseInt(detail.getPropertyType()))));
                    } else {
                        priceText.setText("");
                    }
                }
                if (detail.getCover() != null && detail.getCover().getUrl() != null) {
                    ImageLoader.with(itemView.getContext())
                            .fromUrl(detail.getCover().getUrl())
                            .transform(new CircleCropTransformation())
                            .setOverlay(new ImageTransformation())
                            .error(R.drawable.default_image).placeholder(R.drawable.default_image).into(thumbnailView);
                } else {
                    thumbnailView.setImageResource(R.drawable.default_image);
                }
                // The price is formatted by MembershipUtils and then prefixed with a dollar sign.
                amountText.setText(String.valueOf("$" + MembershipUtils.formatNumber(detail.getPrice())));
                if (detail.getStatus() != null) {
                    // Status 2 marks the row valid with a blue label, and 1 hides the label. Every
                    // other value falls to the default branch, which marks the row invalid with a
                    // red label and a whiteSmoke background.
                    switch (detail.getStatus()) {
                        default:
                            statusText.setTextColor(itemView.getResources().getColor(R.color.colorErrorBlack));
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(R.string.status_invalid);
                            statusText.setBackground(itemView.getResources().getDrawable(R.drawable.payresult_status_bg_red));
                            itemView.setBackgroundResource(R.color.whiteSmoke);
                            break;
                        case 2:
                            statusText.setTextColor(itemView.getResources().getColor(R.color.colorBlueLog));
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(R.string.status_valid);
                            statusText.setBackground(itemView.getResources().getDrawable(R.drawable.payresult_status_bg));
                            itemView.setBackgroundResource(R.color.colorPressBackground);
                            break;
                        case 1:
                            // INVISIBLE rather than GONE keeps the label's space in the layout, so
                            // rows line up whatever their status.
                            statusText.setVisibility(View.INVISIBLE);
                            itemView.setBackgroundResource(R.color.colorPressBackground);
                            break;
                    }
                } else {
                    itemView.setBackgroundResource(R.color.colorPressBackground);
                    statusText.setVisibility(View.INVISIBLE);
                }

                // A new listener is attached on each bind so the click reports this row's detail
                // and the position it was bound at.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, detail, position);
                        }
                    }
                });
            } else {
                // Holders are recycled, so every field is reset here. Without this, a row with
                // missing data would keep the text, image, status and click handler of whatever it
                // showed before.
                titleText.setText("");
                priceText.setText("");
                amountText.setText("");
                thumbnailView.setImageResource(R.drawable.default_image);
                statusText.setVisibility(View.INVISIBLE);
                itemView.setBackgroundResource(R.color.colorPressBackground);
                itemView.setOnClickListener(null);
            }
        }
    }

    public interface RentalClickListener {
        void onItemClick(View view, RentalDetail detail, int position);
    }
}
