/*
 * Shows a lottery number from 01 to 49 in a reversed vertical RecyclerView. Its adapter has
 * Integer.MAX_VALUE rows that repeat 01 to 49, which makes the reel look endless. The first
 * animated result smoothly scrolls through twenty full cycles before stopping on the number. Later
 * or non-animated results jump straight to it. While spinning, the view pulses its alpha between 1
 * and 0.3 through a chain of fades posted on a main-thread handler. A null result clears the reel.
 */
package com.solnevel.android.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.lottery.R;

public class SlotMachineView extends FrameLayout {

	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	private int currentNumber;
	int itemHeight = 0;
	private boolean useDarkTheme = false;
	/**
	 * The second control point's y value is above 1, so each fade overshoots slightly before it
	 * settles.
	 */
	Interpolator interpolator;
	private boolean spinning;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SlotMachineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		interpolator = PathInterpolatorCompat.create(0.56f, 1.19f, 0.2f, 1.05f);
		spinning = false;
		init(context, attrs);
	}

	/**
	 * startFadeIn and startFadeOut start each other when their animation ends. The loop stops once
	 * spinning is false, and the alpha is then reset to 1.
	 */
	private void startFadeIn(long duration) {
		if (spinning) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setAlpha(0.3f);
					animate().alpha(1f)
							.setDuration(600)
							.setInterpolator(interpolator)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									startFadeOut(0);
								}
							});
				}
			}, duration);
		} else {
			setAlpha(1f);
		}
	}

	private void startFadeOut(long duration) {
		if (spinning) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setAlpha(1f);
					animate().alpha(0.3f)
							.setDuration(600)
							.setInterpolator(interpolator)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									startFadeIn(0);
								}
							});
				}
			}, duration);
		} else {
			setAlpha(1f);
		}
	}

	private void init(Context context, AttributeSet attributeSet) {
		inflate(context, R.layout.view_slot_machine, this);

		if (attributeSet != null) {
			TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet,
					R.styleable.SlotMachineView);
			useDarkTheme = styledAttributes.getBoolean(R.styleable.SlotMachineView_useDarkTheme,
					useDarkTheme);
			styledAttributes.recycle();
		}

		recyclerView = findViewById(R.id.slot_recycler_view);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		layoutManager.setReverseLayout(true);
		recyclerView.setLayoutManager(layoutManager);
		itemHeight = getResources().getDimensionPixelSize(R.dimen.slot_item_height);
		recyclerView.setBackgroundResource(useDarkTheme ? R.drawable.bg_slot_machine_dark : R.drawable.bg_slot_machine);
	}

	/**
	 * Turning spinning on starts the first fade-out after 1000 ms plus 2000 ms. Turning it off
	 * cancels nothing that is already posted, but each fade checks the flag and restores full
	 * alpha instead.
	 */
	public void setSpinning(boolean spinning) {
		if (this.spinning == spinning)
			return;
		this.spinning = spinning;
		if (this.spinning) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startFadeOut(2000);
				}
			}, 1000);
		}
	}

	public void setResult(String value, boolean animated) {
		if (value == null) {
			recyclerView.setAdapter(null);

			currentNumber = 0;
			recyclerView.setBackgroundResource(useDarkTheme ? R.drawable.bg_slot_machine_dark : R.drawable.bg_slot_machine);

			return;
		}
		spinning = false;
		// A non-numeric value makes Integer.valueOf throw NumberFormatException.
		int number = Integer.valueOf(value);

		if (number == currentNumber)
			return;

		// The animated spin happens only from the empty state, where currentNumber is 0. Every
		// other change jumps directly.
		if (currentNumber == 0 && animated) {
			currentNumber = number;

			recyclerView.setAdapter(new NumberAdapter(getContext(), useDarkTheme));
			final int finalNumber = number;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The dy is negative because the layout is reversed. For example, n = 7
					// scrolls 980 + 6 = 986 rows, and row 986 shows 987 % 49 = 7. This works only
					// if itemHeight matches the real row height.
					recyclerView.smoothScrollBy(0, -(itemHeight * ((49 * 20) + finalNumber - 1)));
				}
			});

			// The reel background is dropped after 2000 ms.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					recyclerView.setBackground(null);
				}
			}, 2000);
		} else {
			currentNumber = number;

			recyclerView.setAdapter(new NumberAdapter(getContext(), useDarkTheme));
			// Row number - 1 shows the number itself. For example, row 6 shows 07.
			recyclerView.scrollToPosition(number - 1);
			recyclerView.setBackground(null);
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		spinning = false;
		// Drops this view's pending fades, scrolls and background changes so none run on a detached
		// view. Other views' runnables on the window's handler are left alone.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public class NumberViewHolder extends RecyclerView.ViewHolder {
		TextView numberText;

		public NumberViewHolder(View itemView) {
			super(itemView);

			numberText = itemView.findViewById(R.id.slot_number_text);
		}

		public void bind(String number) {
			numberText.setText(number);
			numberText.setBackgroundResource(useDarkTheme ? R.drawable.bg_slot_number_dark : R.drawable.bg_slot_number);
			numberText.setTextColor(Color.parseColor(useDarkTheme ? "#DFAB3B" : "#333333"));
		}
	}

	public class NumberAdapter extends RecyclerView.Adapter<NumberViewHolder> {
		private LayoutInflater inflater;
		private Context context;
		private boolean useDarkTheme;

		public NumberAdapter(Context context, boolean useDarkTheme) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.useDarkTheme = useDarkTheme;
		}

		@NonNull
		@Override
		public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View v = inflater.inflate(R.layout.item_slot_number, parent, false);
			return new NumberViewHolder(v);
		}

		@Override
		public void onBindViewHolder(@NonNull NumberViewHolder viewHolder, int i) {
			// Rows cycle through 01 to 49. Row 48 gives 49 % 49 = 0, which becomes 49, and row 49
			// gives 50 % 49 = 1.
			int number = i + 1;
			number = number % 49;
			if (number == 0) number = 49;
			viewHolder.bind(String.format("%02d", number));
		}

		@Override
		public int getItemCount() {
			// This huge count lets the reel scroll through many cycles without reaching the end.
			return Integer.MAX_VALUE;
		}
	}
}
