/*
 * Collects a star rating and a comment and posts them as a new review for the related id given in
 * the intent. The post button checks that the rating is above zero and the comment is not empty,
 * and shows a toast otherwise. It then sends the review built by ReviewHelper.createNewReview with
 * a fixed first argument of 8, while a loading dialog is shown. A successful response closes the
 * screen; an HTTP 400 passes the response to the error dialog helper, and any other failure shows
 * the generic error dialog.
 */
package com.solnevel.android.review.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.lottery.R;

import app.binding3.ReviewBinding;

import app.helper.DialogHelper;


import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiClient;

import retrofit2.Response;

import app.review.ReviewHelper;

import io.reactivex.schedulers.Schedulers;

public class RatingbarReviewActivity extends BaseActivity {

    private static final String EXTRA_RELATED_ID = "extra_related_id";

    private ReviewBinding binding;

    private int relatedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives 0, which is still sent with the review.
        relatedId = getIntent().getIntExtra(EXTRA_RELATED_ID, 0);
        initViews();
    }

    private void initViews() {
        initToolbar();
        binding.postButton.setOnClickListener(this::onSubmitClick);
    }

    private boolean validateInput() {
        // Both parts are required; a zero rating or an empty comment shows the toast and returns
        // false.
        if (binding.ratingBar.getRating() > 0 && !TextUtils.isEmpty(binding.commentInput.getText())) {
            return true;
        }
        Toast.makeText(this, R.string.ratingRequired, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void onSubmitClick(View v) {
        if (validateInput()) {
            final int rating = binding.ratingBar.getRating();
            final EditText commentInput = binding.commentInput;
            if (rating > 0 && !TextUtils.isEmpty(commentInput.getText())) {
                submitReview(rating, commentInput.getText().toString());
            }
        }
    }

    private void onPostResponse(Response<?> response) throws Exception {
        // The loading dialog shown by submitReview is hidden first, whatever the outcome.
        hideLoadingDialog();
        if (response.isSuccessful()) {
            finish();
        } else {
            // Only a 400 hands the response to the dialog helper; other unsuccessful codes get the
            // generic dialog.
            if (response.code() == 400) {
                DialogHelper.showErrorDialogDefault(this, response);
            } else {
                DialogHelper.showErrorDialog(this);
            }
        }
    }

    private void onPostError(Throwable throwable) throws Exception {
        // Thrown errors such as network failures end the same way as a non-400 response.
        hideLoadingDialog();
        DialogHelper.showErrorDialog(this);
    }

    private void submitReview(int rating, String content) {
        // The dialog stays up until one of the two callbacks hides it.
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(ReviewApi.class)
            .postReview(ReviewHelper.createNewReview(8, relatedId, rating, content))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPostResponse, this::onPostError));
    }

    public static void start(Context context, int relatedId) {
        final Intent intent = new Intent(context, RatingbarReviewActivity.class);
        // The related id is the only extra this screen reads.
        intent.putExtra(EXTRA_RELATED_ID, relatedId);
        context.startActivity(intent);
    }
}
