/*
 * Lets the user choose between paying a deposit and buying an umbrella at one cabinet. It loads
 * that cabinet's payment detail and shows the sale price and the rental plan. A MultiStateView
 * switches between loading, content and error states, and its error view's retry reloads the
 * detail. Both choices open their own screen with the cabinet number and then close this one.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ApiClient;
import callback.ErrorRetryListener;
import app.util.AppUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaPaymentDetail;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.text.DecimalFormat;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class UmbrellaSelectActivity extends BaseActivity{
    /**
     * The cabinet number is passed under the plain key "EXTRA_CABINET_NO", and readIntentExtras
     * reads the same key.
     */
    public static void start(Context context,String cabinetNo){
        Intent intent=new Intent(context, UmbrellaSelectActivity.class);
        intent.putExtra("EXTRA_CABINET_NO",cabinetNo);
        context.startActivity(intent);
    }

    private MultiStateView stateView;
    private TextView planText;
    private TextView amountText;

    /**
     * Comes only from the launch intent. Every request and both choice screens use it.
     */
    private String cabinetNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.umbrella_select);

        readIntentExtras();
        setupViews();

        loadPaymentDetail();
    }

    /**
     * A missing or empty cabinet number calls finish, because nothing on this screen can work
     * without one.
     */
    private void readIntentExtras(){
        Intent intent=getIntent();
        if (intent!=null){
            if (intent.hasExtra("EXTRA_CABINET_NO")){
                cabinetNo=intent.getStringExtra("EXTRA_CABINET_NO");
            }
        }

        if (TextUtils.isEmpty(cabinetNo)){
            finish();
        }
    }
    private void setupViews(){
        setupStateView();
        TextView topMarginTextView=(TextView)findViewById(R.id.topTitleId);
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)topMarginTextView.getLayoutParams();
        // Pushes the title down by 26% of the display height; for example, a 1920-pixel-high
        // display gives (int)(1920 × 0.26) = 499 pixels.
        layoutParams.topMargin=(int)(AppUtils.getDisplaySize(this).y*0.26f);
        topMarginTextView.setLayoutParams(layoutParams);
        ((LinearLayout) findViewById(R.id.payDepositButtonId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmbrellaPayDepositActivity.start(UmbrellaSelectActivity.this,cabinetNo);
                finish();
            }
        });

        ((LinearLayout)findViewById(R.id.purchaseButtonId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmbrellaPurchaseSubmitActivity.start(v.getContext(),cabinetNo);
                finish();
            }
        });

        planText=(TextView)findViewById(R.id.planTextId);
        amountText=(TextView)findViewById(R.id.amountTextId);

        ((ImageButton)findViewById(R.id.backButtonId)).setOnClickListener(this::onBackClick);

    }
    /**
     * The loading, empty and error views are registered before any request starts, so setViewState
     * can switch to them at any time.
     */
    private void setupStateView(){
        stateView=(MultiStateView)findViewById(R.id.multiStateViewId);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING,true);
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView=new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                showLoadingState();
                loadPaymentDetail();
            }
        });
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    /**
     * Runs the request on the IO scheduler and delivers the result on the main thread, where the
     * views may be touched. The subscription is handed to disposeOnDestroy.
     */
    private void loadPaymentDetail(){
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class).getPaymentDetail(cabinetNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPaymentDetail,
                        this::onLoadError));
    }


    /**
     * Switches to content before filling it in, so the screen shows the layout even when some
     * fields are null and left unset.
     */
    private void showPaymentDetail(UmbrellaPaymentDetail detail) throws Exception{
        showContentState();

        if (detail.getSellPrice()!=null){
            // The pattern gives grouping and exactly two decimals: 1234.5 becomes "1,234.50",
            // which is shown as "$1,234.50".
            String fullPrice=new DecimalFormat("###,##0.00").format(detail.getSellPrice());
            amountText.setText(String.format("$%s",fullPrice));
        }
        RentPlan rentPlan=detail.getRentPlan();
        if (rentPlan!=null){
            String periodType="";
            // Only period type 1 has a unit string. Any other value, or none, leaves the unit
            // empty in the plan text.
            if (rentPlan.getPeriodType()!=null&&rentPlan.getPeriodType().intValue()==1) {
                periodType=getString(R.string.rentPlanPeriodUnit);
            }
            // The plan text is set only when both unit price and period amount are present;
            // otherwise the layout's own text stays.
            if (rentPlan.getUnitPrice() != null && rentPlan.getPeriodAmount()!=null) {
                // "##0.##" drops trailing zeros: 2.5 gives "2.5" and 3.0 gives "3".
                String formattedPrice=new DecimalFormat("##0.##").format(rentPlan.getUnitPrice());
                String planString=getString(R.string.rentPlanFormat,formattedPrice,rentPlan.getPeriodAmount(),periodType);
                planText.setText(planString);
            }
        }


    }

    /**
     * The error itself is not inspected; any failure shows the error view with its retry action.
     */
    private void onLoadError(Throwable error) throws Exception{
        showErrorState();
    }
    private void showErrorState(){
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }
    private void showContentState(){
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoadingState(){
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }



    private void onBackClick(View view){
        finish();
    }
}
