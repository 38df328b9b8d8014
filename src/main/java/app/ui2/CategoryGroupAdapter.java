/*
 * Turns a list of categories into one flat list of rows for a RecyclerView. Each category gets a
 * title row, then its groups as joinable group rows inherited from GroupAdapter, then a "see more"
 * row when it holds more than three groups. getItemViewType maps each row object to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Types 1 and 2
 * are handled here and anything else falls through to GroupAdapter. updateGroup keeps join state
 * in step after a group's joined flag changes elsewhere.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.group.activity.GroupCategoryDetailsActivity;
import com.solnevel.android.restfulapi.group.model.CategoryGroup;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroupAdapter extends GroupAdapter {

    public CategoryGroupAdapter() {
        // Passes false as noticeBottom to the base list adapter, and turns join buttons on while
        // hiding them on groups where isMine() is true.
        super(false);
        setJoinOptions(true, true);
    }

    /**
     * Rebuilds every row from scratch, and a category that is invalid or has a count of zero adds
     * nothing. For example, a valid category with count 5 adds its title, then every group from
     * getGroups(), then one more row, while one with count 3 stops after its groups.
     */
    public void setCategories(List<CategoryGroup> categories) {
        List<Object> items = new ArrayList<>();
        for (CategoryGroup category : categories) {
            if (category.isValid() && category.getCount() > 0) {
                items.add(category);
                items.addAll(category.getGroups());

                // Categories with more than three groups get a "more" entry
                if (category.getCount() > 3) {
                    items.add(new CategoryItem(category));
                }
            }
        }
        setItems(items, true);
    }

    public void updateGroup(Group group) {
        if (group != null) {
            // Scans every row without stopping at the first hit, so a group listed under several
            // categories has its joined flag updated and rebound in each place. A null group, or
            // an id with no match, changes nothing.
            for (int i = 0; i < getItemCount(); i++) {
                if (getItem(i) instanceof Group && group.getId() == ((Group) getItem(i)).getId()) {
                    ((Group) getItem(i)).setJoined(group.isJoined());
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These checks run before super so category and more rows never reach GroupAdapter's Group
        // test. Types 1 and 2 must stay distinct from what the superclass returns, since
        // onCreateViewHolder tests them first.
        if (getItem(position) instanceof CategoryGroup) {
            return 1;
        } else if (getItem(position) instanceof CategoryItem) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind((CategoryGroup) getItem(position));
        } else if (holder instanceof CategoryMoreViewHolder) {
            ((CategoryMoreViewHolder) holder).bind((CategoryItem) getItem(position));
        }
        // Runs for every holder, not only in an else branch, so group rows reach GroupAdapter's
        // own binding after the checks above.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_category_title, parent, false);
            return new CategoryViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_category_more, parent, false);
            return new CategoryMoreViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Marker row carrying its category, so the more button knows which category to open.
     */
    private static class CategoryItem {
        CategoryGroup category;

        public CategoryItem(CategoryGroup category) {
            this.category = category;
        }

        public CategoryGroup getCategory() {
            return category;
        }
    }

    /**
     * The title layout's root must be a TextView, since bind casts itemView to one.
     */
    private static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(CategoryGroup category) {
            ((TextView) itemView).setText(category.getName());
        }
    }

    private static class CategoryMoreViewHolder extends RecyclerView.ViewHolder {

        private final Button moreButton;
        private CategoryItem item;

        public CategoryMoreViewHolder(View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.btn_more);
            // The button text never changes, so it is set once here rather than on each bind.
            moreButton.setText(R.string.see_more);
        }

        public void bind(CategoryItem item) {
            this.item = item;
            // The click handler reads the item field at click time, so after recycling a click
            // opens the category from the latest bind.
            moreButton.setOnClickListener(this::onMoreClick);
        }

        private void onMoreClick(View v) {
            GroupCategoryDetailsActivity.startWithGroup(itemView.getContext(), item.getCategory());
        }
    }

}
