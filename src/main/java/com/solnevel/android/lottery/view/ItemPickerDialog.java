/*
 * Builds a full-width picker dialog with a title, a scrolling list rendered by ItemPickerAdapter,
 * and confirm and cancel buttons. The constructor builds the dialog at once. Callers then use
 * setTitle and setCallback, and finally show. A tap on a list row stores its position in
 * selectedIndex. Confirm reads that index from either the draw list or the plain item list,
 * depending on showDraws, and passes the entry to the callback.
 */
package com.solnevel.android.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.StatusBarHelper;

import app.lottery.ui.ItemPickerAdapter;

import com.solnevel.android.restfulapi.lottery.model.ScanDraw;
import com.solnevel.lottery.R;

import java.util.List;

public class ItemPickerDialog {

	public interface PickerCallback {
		void onCancel();

		void onConfirm(Object item, int indexOfArray);
	}

	private Context context;

	TextView titleText;
	TextView confirmButton;
	TextView cancelButton;
	RecyclerView recyclerView;

	private int selectedIndex;
	private List<Object> items;
	private ItemPickerAdapter adapter;

	private List<ScanDraw> drawList;
	private boolean showDraws;

	private Dialog dialog;

	/**
	 * showDraws stays false here, so the adapter is given this plain list.
	 */
	public ItemPickerDialog(Context context, List items, int selectedIndex) {
		this.context = context;
		this.items = items;
		this.selectedIndex = selectedIndex;
		buildDialog();
	}

	/**
	 * The draw list is shown only when showDraws is true.
	 */
	public ItemPickerDialog(Context context, List<ScanDraw> drawList, int selectedIndex, boolean showDraws) {
		this.context = context;
		this.drawList = drawList;
		this.showDraws = showDraws;
		this.selectedIndex = selectedIndex;
		buildDialog();
	}

	private void buildDialog() {
		View dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_item_picker, null);

		titleText = dialogContentView.findViewById(R.id.picker_title);
		confirmButton = dialogContentView.findViewById(R.id.picker_confirm);
		cancelButton = dialogContentView.findViewById(R.id.picker_cancel);
		recyclerView = dialogContentView.findViewById(R.id.picker_recycler_view);

		adapter = new ItemPickerAdapter(context, selectedIndex);
		adapter.setItemClickCallback(selectionListener);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// The list opens scrolled to the preselected row.
		recyclerView.scrollToPosition(selectedIndex);

		if (showDraws) {
			adapter.setDraws(drawList, showDraws);
		} else {
			adapter.setItems(items);
		}

		dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		// The width is the full screen width and the height wraps the content.
		final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(StatusBarHelper.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(dialogContentView, layoutParams);
		Window window = dialog.getWindow();
		if (window != null) {
			// A zero-colour ColorDrawable is fully transparent, so the window draws no background
			// of its own.
			window.setBackgroundDrawable(new ColorDrawable(0));
		}
	}

	/**
	 * Records the tapped position so the confirm button later reports that entry.
	 */
	private ItemPickerAdapter.ItemClickCallback selectionListener = new ItemPickerAdapter.ItemClickCallback() {
		@Override
		public void onItemClick(View view, Object selectedItem, int position) {
			adapter.refresh();
			ItemPickerDialog.this.selectedIndex = position;
		}
	};

	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * The buttons have no listeners until this is called. With a null callback, both buttons only
	 * dismiss the dialog.
	 */
	public void setCallback(PickerCallback callback) {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					if (showDraws) {
						if (drawList != null && drawList.size() > 0) {
							// selectedIndex must be within the list. An empty or null list skips
							// onConfirm, but the dialog is still dismissed.
							ScanDraw theDraw = drawList.get(selectedIndex);
							callback.onConfirm(theDraw, selectedIndex);
						}
					} else {
						if (items != null && items.size() > 0) {
							Object theSelection = items.get(selectedIndex);
							callback.onConfirm(theSelection, selectedIndex);
						}
					}
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onCancel();
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		// Calling show while the dialog is already visible does nothing.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
}
