/*
 * A dialog that shows a title above a tappable list of text items. newInstance puts the title and
 * items into the arguments Bundle. onCreateView reads them back, clears the window chrome,
 * inflates the layout and attaches a RecyclerView backed by an anonymous adapter. Each row view
 * holder remembers its bound position. A tap passes that position to the registered listener, if
 * there is one, and then dismisses the dialog.
 */
package app.dialog2;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.lottery.R;

public class ListDialogFragment extends DialogFragment {
    private TextView titleView;

    private RecyclerView itemList;

    private CharSequence[] items;

    private String title;

    private Context context;

    private ListDialogFragment.OnItemClickListener listener;

    /**
     * Title and items go into the fragment arguments instead of fields, so the framework can hand
     * them back when it recreates the fragment.
     */
    public static ListDialogFragment newInstance(String title, CharSequence[] items) {
        ListDialogFragment dialog = new ListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ListDialogFragment.BUNDLE_DIALOG_TITLE, title);
        bundle.putCharSequenceArray(ListDialogFragment.BUNDLE_DIALOG_ITEMS, items);
        dialog.setArguments(bundle);
        return dialog;
    }

    private static final String BUNDLE_DIALOG_TITLE = "BUNDLE_DIALOG_TITLE";
    private static final String BUNDLE_DIALOG_ITEMS = "BUNDLE_DIALOG_ITEMS";

    /**
     * Called first in onCreateView because requestWindowFeature only works before any content is
     * set on the dialog. The status bar and the background are made transparent so that only the
     * inflated layout shows.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // This overload and the Activity overload below both store the context. Older platform
        // versions call only onAttach(Activity), so either path leaves context set before
        // onCreateView uses it.
        this.context = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        configureWindow();
        Bundle bundle = getArguments();
        // With no arguments, title and items stay null, and the adapter then reports zero rows.
        if (bundle != null) {
            this.title = (String) bundle.get(BUNDLE_DIALOG_TITLE);
            this.items = (CharSequence[]) bundle.get(BUNDLE_DIALOG_ITEMS);
        }
        View view = inflater.inflate(R.layout.list_dialog, container);
        titleView = view.findViewById(R.id.dialog_title);
        titleView.setText(title);
        itemList = view.findViewById(R.id.dialog_list);
        // Uses the context saved in onAttach, which runs before onCreateView.
        itemList.setLayoutManager(new LinearLayoutManager(context));
        itemList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Created together with the fragment instance. It reads items through the outer reference on
     * each call, so it sees the values loaded in onCreateView.
     */
    RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dialog_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when no items were supplied; otherwise one row per item.
            return ListDialogFragment.this.items != null ? ListDialogFragment.this.items.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bind(position, ListDialogFragment.this.items[position]);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            /**
             * Updated in bind on every recycle, so a click reports the row the holder currently
             * shows, not the one it was created for.
             */
            private int position;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_text);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ListDialogFragment.this.listener != null) {
                            ListDialogFragment.this.listener.onItemClick(position);
                        }
                        // The dialog closes on every tap, whether or not a listener is registered.
                        ListDialogFragment.this.dismiss();
                    }
                });
            }

            public void bind(int position, CharSequence content) {
                this.titleView.setText(content);
                this.position = position;
            }
        }
    };

    /**
     * The listener is kept only in a field and not in the arguments, so a fragment recreated by
     * the framework has no listener until this is called again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
