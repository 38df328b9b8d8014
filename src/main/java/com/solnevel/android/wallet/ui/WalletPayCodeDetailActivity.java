/*
 * Shows a barcode payload, passed in an Intent extra, on its own screen, with brightness set to
 * 255 and the code container turned by 90 degrees. start stores the payload under the extra key
 * that readPayload reads in onCreate. That read happens before initViews, so the barcode listener
 * and the text view both see the value. A help button swaps the code layout for a hint layout, and
 * tapping the container closes the screen.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

import app.util.AppUtils;

import qrcode.CodeImageGenerator;

public class WalletPayCodeDetailActivity extends BaseActivity {

    private View codeContainer;
    private View helpContainer;

    /**
     * Stays null when the activity was started without the extra.
     */
    private String payload;

    private void initViews() {
        FrameLayout closeButton = (FrameLayout) findViewById(R.id.payCodeContainer);
        // A tap anywhere on the container closes the screen.
        closeButton.setOnClickListener(view -> onCloseClicked(view));

        // Rotates the container by 90 degrees so the code is shown in landscape
        closeButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Waits until the container has both sizes, because the offsets and the
                        // swapped layout size use the size measured before rotation. For example,
                        // width 1080 and height 600 give translation x of 240 and y of -240, and
                        // layout params of width 600 and height 1080.
                        if (closeButton.getWidth() > 0 && closeButton.getHeight() > 0) {
                            closeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            float width = closeButton.getWidth();
                            float height = closeButton.getHeight();
                            closeButton.setRotation(90);
                            closeButton.setTranslationX((width - height)/2);
                            closeButton.setTranslationY((height - width)/2);
                            ViewGroup.LayoutParams layoutParams =
                                    closeButton.getLayoutParams();
                            layoutParams.height = (int) width;
                            layoutParams.width = (int) height;
                            closeButton.requestLayout();
                        }
                    }
                });

        codeContainer = findViewById(R.id.codeLayout);
        helpContainer = findViewById(R.id.hintLayout);

        ImageView codeView = (ImageView) findViewById(R.id.barcodeImage);
        codeView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Draws the barcode once, on the first layout pass with a non-zero width,
                        // using the view's own size.
                        if (codeView.getWidth() > 0) {
                            codeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            codeView.setImageBitmap(CodeImageGenerator.createBarcode(payload,
                                    codeView.getWidth(),
                                    codeView.getHeight()));
                        }
                    }
                });

        TextView payloadView = (TextView) findViewById(R.id.payloadText);
        payloadView.setText(payload);

        codeContainer.setVisibility(View.VISIBLE);
        helpContainer.setVisibility(View.GONE);

        TextView helpButton = (TextView) findViewById(R.id.helpButton);
        helpButton.setOnClickListener(view -> onHelpClicked(view));
    }

    private void onHelpClicked(View view) {
        codeContainer.setVisibility(View.GONE);
        helpContainer.setVisibility(View.VISIBLE);
    }

    private void readPayload() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one written in start.
            payload = intent.getStringExtra("KEY_BARCODE_PAY_LOAD");
        }
    }

    public static void start(Context context, String barcodePayload){
        Intent intent = new Intent(context, WalletPayCodeDetailActivity.class);
        intent.putExtra("KEY_BARCODE_PAY_LOAD", barcodePayload);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay_code_detail);
        AppUtils.setBrightness(this,255);
        readPayload();
        initViews();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
