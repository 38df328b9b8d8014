/*
 * Shows a full-screen, non-cancelable guide as swipeable banner pages, one page per GuideModel
 * passed to newInstance. onCreateView reads the models back from the arguments, builds and
 * measures one page view per model, and fixes the banner height to the tallest page. The "next"
 * button label follows the selected page, and the button either advances or closes the dialog. The
 * close icon also dismisses it.
 */
package app.lottery.scan;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.solnevel.android.lottery.scan.model.GuideModel;
import com.solnevel.android.lottery.scan.view.LotteryScanGuideView;
import com.solnevel.android.uikit.banner.BannerView;
import com.solnevel.lottery.R;

import app.helper.StatusBarHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends DialogFragment {

    private BannerView bannerView;
    /**
     * Replaced in onCreateView by the list read from the arguments; the initial empty list is not
     * used for display.
     */
    private ArrayList<GuideModel> guideModels = new ArrayList<>();
    /**
     * One page view per model, in the same order, handed to the banner together with guideModels.
     */
    private List<View> guideViews = new ArrayList<>();

    public static GuideDialog newInstance(ArrayList<GuideModel> guideModels) {
        Bundle b = new Bundle();
        // The key must match the one read in onCreateView; an instance made without this factory
        // has no arguments, and onCreateView fails on getArguments().
        b.putSerializable("KEY_BUNDLE_MODELS", guideModels);
        GuideDialog fragment = new GuideDialog();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Back presses and outside taps do not dismiss the dialog, so only the close icon or
            // the last "next" press can close it.
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            // Together with the transparent window background, this dims the screen behind the
            // dialog to 80% while the layout supplies the visible surface.
            winParams.dimAmount = 0.8f;
            winParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(winParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before content is attached, so it is done here
        // while the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_scan_guide, container, false);
        v.findViewById(R.id.iv_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView actionNext = v.findViewById(R.id.tv_guide_next);
        actionNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextGuide();
            }
        });

        guideModels = (ArrayList<GuideModel>) getArguments().getSerializable("KEY_BUNDLE_MODELS");
        // Requires at least one model, because the button label starts from the first page's
        // action text.
        actionNext.setText(guideModels.get(0).getActionRes());

        int maxHeight = 0;
        for (GuideModel m : guideModels) {
            LotteryScanGuideView view = new LotteryScanGuideView(getContext());
            view.setData(m);
            guideViews.add(view);
            // Each page is measured at an exact width of the screen width minus 80dp and an
            // unspecified height, which gives its natural height; the largest value is kept. For
            // example, pages of 300 and 420 px give 420.
            view.measure(View.MeasureSpec.makeMeasureSpec(StatusBarHelper.getScreenWidth() - AppUtils.dpToPx(getContext(), 80f), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            if (maxHeight < view.getMeasuredHeight()) {
                maxHeight = view.getMeasuredHeight();
            }
        }

        bannerView = v.findViewById(R.id.banner_guide);
        bannerView.setBannerAdapter(new BannerView.BannerAdapter<LotteryScanGuideView, GuideModel>() {
            @Override
            public void onBindView(LotteryScanGuideView convertView, GuideModel data, int position) {
                convertView.setData(data);
            }
        });
        bannerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the button label in step with the page, including pages reached by
                // swiping.
                actionNext.setText(guideModels.get(position).getActionRes());
            }
        });
        bannerView.setPages(guideViews, guideModels);

        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        // Fixing the height to the tallest page stops the banner from resizing between pages.
        params.height = maxHeight;
        bannerView.setLayoutParams(params);
        return v;
    }

    private void showNextGuide() {
        // Advances while the current index is below getChildCount() - 1; otherwise, including when
        // bannerView is null, the dialog is dismissed.
        if (bannerView != null && bannerView.getCurrentItem() < bannerView.getChildCount() - 1) {
            bannerView.setCurrentItem(bannerView.getCurrentItem() + 1);
        } else {
            dismiss();
        }
    }
}
