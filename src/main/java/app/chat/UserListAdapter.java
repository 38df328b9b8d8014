/*
 * Lists users under text headings: String items get type 1 and a TextItemBinding row, and User
 * items get type 2 and a HintTextBinding row showing the name. Any other item falls back to the
 * base adapter. Tapping a user row reports that User to the listener set through setListener.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HintTextBinding;
import app.binding.TextItemBinding;
import app.icons.BaseListAdapter;
import app.resids.DimenIds;

import com.solnevel.android.restfulapi.common.model.User;

import java.util.List;

public class UserListAdapter extends BaseListAdapter {
  public interface OnUserClickListener {
    void onUserClick(User user);
  }

  /**
   * Read when a row is tapped, so it may be set or replaced after rows are bound.
   */
  private OnUserClickListener listener;

  @Override
  public int getItemViewType(int position) {
    int type;
    Object o = getItem(position);
    if (o instanceof String) {
      type = 1;
    } else if (o instanceof User) {
      type = 2;
    } else {
      type = super.getItemViewType(position);
    }
    return type;
  }

  /**
   * Rows are fully rebound whatever the payloads contain, and the base method is still called
   * afterwards for every holder, these two types included.
   */
  @Override
  public void onBindViewHolder(
      @NonNull RecyclerView.ViewHolder holder,
      int position, @NonNull List<Object> payloads
  ) {
    if (holder instanceof TextViewHolder) {
      ((TextViewHolder) holder).bind((String) getItem(position));
    } else if (holder instanceof UserViewHolder) {
      ((UserViewHolder) holder).bind((User) getItem(position));
    }
    super.onBindViewHolder(holder, position, payloads);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 1) {
      TextItemBinding binder = TextItemBinding.inflate(
          LayoutInflater.from(parent.getContext()), parent, false);
      return new TextViewHolder(binder);
    } else if (viewType == 2) {
      HintTextBinding binding = HintTextBinding.inflate(
          LayoutInflater.from(parent.getContext()),
          parent, false);
      return new UserViewHolder(binding);
    } else {
      return super.onCreateViewHolder(parent, viewType);
    }
  }

  /**
   * Created with no host.
   */
  public UserListAdapter() {
    super(null, false, false);
  }

  public void setListener(OnUserClickListener listener) {
    this.listener = listener;
  }

  private static class TextViewHolder extends RecyclerView.ViewHolder {
    private final TextItemBinding binding;
    private final int defaultPaddingTop;

    public TextViewHolder(TextItemBinding binder) {
      super(binder.getRoot());
      this.binding = binder;
      // The layout's original top padding is stored so bind can restore it when a recycled holder
      // moves away from position 0.
      this.defaultPaddingTop = binder.getRoot().getPaddingTop();
    }

    /**
     * Position 0 gets the dimenPadding offset as its top padding and every other position gets the
     * stored default; left, right and bottom padding are unchanged.
     */
    public void bind(String header) {
      // The first header gets an extra top padding
      binding.getRoot().setPadding(binding.getRoot().getPaddingLeft(),
          getLayoutPosition() == 0 ?
              itemView.getContext().getResources().getDimensionPixelOffset(DimenIds.dimenPadding)
              :
              defaultPaddingTop, binding.getRoot().getPaddingRight(),
          binding.getRoot().getPaddingBottom());
      binding.getRoot().setText(header);
    }

  }

  private class UserViewHolder extends RecyclerView.ViewHolder {
    private final HintTextBinding binding;

    public UserViewHolder(HintTextBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    private void onClick(User user, View view) {
      if (listener != null) {
        listener.onUserClick(user);
      }
    }

    /**
     * The click listener is replaced on each bind and captures this user, so a recycled row
     * reports the user it currently shows.
     */
    public void bind(User user) {
      binding.getRoot().setText(user.getName());
      itemView.setOnClickListener(v -> onClick(user, v));
    }

  }
}
