/*
 * Shows supported countries as rows with a flag image loaded from a URL and two text fields, and
 * reports the tapped country to a listener. setCountries stores the list and setListener stores
 * the callback. Neither of them calls notify, so the list must be set before the RecyclerView lays
 * out, or the caller must refresh it afterwards. The holder is an inner class that reads the
 * adapter's listener only when a tap happens.
 */
package payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.solnevel.android.restfulapi.common.model.SupportCountry;
import com.solnevel.lottery.R;

import java.util.List;

/******************************************************************************
 *
 * SupportCountryAdapter
 * ---------------------
 *
 *****************************************************************************/

public class SupportCountryAdapter extends RecyclerView.Adapter<SupportCountryAdapter.CountryViewHolder>
{

///////////////////////////////////////////////////////////////////////////////
// Nested types.
///////////////////////////////////////////////////////////////////////////////

public interface CountrySelectListener
{
    void onCountrySelected(SupportCountry country);
}

class CountryViewHolder extends RecyclerView.ViewHolder
{
    private final ImageView flagView;
    private final TextView nameView;
    private final TextView dialCodeView;

    CountryViewHolder(@NonNull View itemView)
    {
        super(itemView);
        flagView = itemView.findViewById(R.id.flag);
        nameView = itemView.findViewById(R.id.name);
        dialCodeView = itemView.findViewById(R.id.dialCode);
    }

    void bind(final SupportCountry country)
    {
        // The flag is loaded from the country's icon URL on every bind, so a recycled row is
        // pointed at its new country's image.
        ImageLoader.with(itemView.getContext())
                .fromUrl(country.getIcon())
                .into(flagView);

        nameView.setText(country.getCountryName());
        // The view with id dialCode is filled with the country's currency type.
        dialCodeView.setText(country.getCurrencyType());

        // Re-set per bind so the lambda captures the country now shown in this row.
        itemView.setOnClickListener(view -> onItemClick(country, view));
    }

    private void onItemClick(SupportCountry country, View view)
    {
        // Taps are ignored while no listener is set.
        if(listener != null){
            listener.onCountrySelected(country);
        }
    }
}

///////////////////////////////////////////////////////////////////////////////
// Instance variables.
///////////////////////////////////////////////////////////////////////////////

private CountrySelectListener listener;
/**
 * Not copied: the adapter reads the caller's list directly.
 */
private List<SupportCountry> countries;

///////////////////////////////////////////////////////////////////////////////
// Adapter implementation.
///////////////////////////////////////////////////////////////////////////////

@NonNull
@Override
public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
{
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.support_country_item, parent, false);
    return new CountryViewHolder(view);
}

@Override
public void onBindViewHolder(@NonNull CountryViewHolder holder, int position)
{
    // Only reached when getItemCount is above zero, which means the list is not null.
    holder.bind(countries.get(position));
}

///////////////////////////////////////////////////////////////////////////////
// Public methods.
///////////////////////////////////////////////////////////////////////////////

public void setListener(CountrySelectListener listener)
{
    this.listener = listener;
}

public void setCountries(List<SupportCountry> countries)
{
    // Stores the reference without notifying the RecyclerView.
    this.countries = countries;
}

@Override
public int getItemCount()
{
    // A null list shows zero rows.
    return countries != null ? countries.size() : 0;
}

}
