/*
 * Shows service entries as icon-and-name items built from HomeServiceIndexConfig objects, each
 * opening its configured link when tapped. The adapter keeps the caller's list reference as given
 * and reports zero items while it is null. HomeServiceHolder fills one ServiceItemBinding per
 * item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.HomeServiceIndexConfig;

import java.util.List;

import app.binding5.ServiceItemBinding;
import app.image.ImageLoader;
import app.view.PromotionViews;

public class HomeServiceAdapter extends RecyclerView.Adapter<HomeServiceHolder> {
    private List<HomeServiceIndexConfig> configs;

    @NonNull
    @Override
    public HomeServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ServiceItemBinding binding = ServiceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new HomeServiceHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeServiceHolder holder, int position) {
        holder.bind(this.configs.get(position));
    }

    /**
     * Stores the reference without copying or refreshing, so the caller must notify the adapter,
     * and later changes to the caller's list appear on the next bind.
     */
    public void setConfigs(@Nullable List<HomeServiceIndexConfig> configs) {
        this.configs = configs;
    }

    @Override
    public int getItemCount() {
        return this.configs != null ? this.configs.size() : 0;
    }
}

class HomeServiceHolder extends RecyclerView.ViewHolder {
    private final ServiceItemBinding binding;

    HomeServiceHolder(ServiceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    void bind(HomeServiceIndexConfig config) {
        ImageLoader.with(this.itemView.getContext())
                .fromUrl(config.getIcon())
                .into(this.binding.serviceIcon);
        this.binding.serviceName.setText(config.getName());
        // Replaced on each bind, so a recycled item opens the config it shows now.
        this.binding.getRoot().setOnClickListener(view -> openService(config, view));
    }

    private static void openService(HomeServiceIndexConfig config, View view) {
        // Opens the config's scheme as the link, with the config's name passed alongside it.
        PromotionViews.openLink(view.getContext(), config.getScheme(), config.getName());
    }
}
