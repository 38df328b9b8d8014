/*
 * Static helpers that turn order data into display text and run two order dialogs. The text
 * helpers walk nullable OrderProperty chains (home-service, mobile top-up and remittance data) and
 * fall back to null or a supplied default. buildStatusLabel maps a business type and status code
 * to a string resource, then passes it through colorize with the colour from getStatusColor.
 * showImageDialog shows an image whose save control asks for storage permission before saving a
 * bitmap loaded with Glide. Its fix button closes that dialog and opens showFixDialog, which posts
 * the typed account name to the payment service; RxJava subscriptions in both dialogs are handed
 * to the activity's disposeOnDestroy.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.topup.model.FixPayNowOrderRequestBody;
import com.solnevel.android.restfulapi.topup.model.FixPayNowOrderResult;
import com.solnevel.android.restfulapi.usercenter.model.HomeserviceData;
import com.solnevel.android.restfulapi.usercenter.model.MobileTopupData;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.restfulapi.usercenter.model.OrderProperty;
import com.solnevel.android.restfulapi.usercenter.model.RemittanceData;
import com.solnevel.lottery.R;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.review.databinding.ImageDialogBinding;
import app.review.databinding.PayNowDialogBinding;

import app.helper.DialogHelper;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiClient;

import io.reactivex.schedulers.Schedulers;

import app.image.ImageLoader;

import app.util.ImageSaver;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * @Desc 订单帮助类
 */
public class OrderHelper {

    /**
     * 获取空调名及数量
     */
    public static String getAirconNameWithQty(@Nullable OrderProperty p, int qty) {
        // Each link of the property, home-service data and air-type chain may be null, and any
        // missing link or an empty name yields null rather than a partial label. For example, name
        // "Split" with qty 2 gives "Split x 2".
        if (p != null) {
            HomeserviceData d = p.getHomeserviceData();
            if (d != null) {
                HomeserviceData.AirconInfo i = d.getAirType();
                if (i != null) {
                    String airconName = i.getName();
                    if (!TextUtils.isEmpty(airconName)) {
                        return airconName + " x " + qty;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 显示空调名称
     */
    public static String getAirconNameOrDefault(@Nullable OrderProperty property, String defaultName) {
        // Service takes precedence over problem when both are present. The default is returned
        // only when the property or its home-service data is missing, or when both entries are
        // null. A present entry's name is returned as is, even if it is empty.
        if (property != null) {
            HomeserviceData d = property.getHomeserviceData();
            if (d != null) {
                HomeserviceData.AirconInfo servr = d.getService();
                HomeserviceData.AirconInfo probm = d.getProblem();
                if (servr != null) {
                    return servr.getName();
                }
                if (probm != null) {
                    return probm.getName();
                }
            }
        }
        return defaultName;
    }

    /**
     * 获取第一件商品名称
     */
    public static String getFirstProductName(Order order) {
        // Preference order is the first regular shop product, then the first mart shop product,
        // then the order's own title. The order itself is not null-checked, so callers must pass
        // one.
        if (order.getShopProducts() != null && order.getShopProducts().size() > 0) {
            return order.getShopProducts().get(0).getTitle();
        } else if (order.getMartShopProducts() != null && order.getMartShopProducts().size() > 0) {
            return order.getMartShopProducts().get(0).getTitle();
        } else {
            return order.getTitle();
        }
    }

    /**
     * 获取手机号码
     */
    public static String getMobileTopupName(@Nullable OrderProperty p) {
        // Yields the phone number from the mobile top-up data, or null when the property or that
        // data is absent.
        if (p != null) {
            MobileTopupData d = p.getMobileTopupData();
            if (d != null) {
                return d.getPhoneNo();
            }
        }
        return null;
    }

    /**
     * 格式化订单标签
     */
    public static CharSequence buildStatusLabel(Context context, int businessType, int discriminator) {
        // Passes false, so type 3 status 2 always gets its standard label rather than the
        // alternate one.
        return buildStatusLabel(context, businessType, discriminator, false);
    }

    public static CharSequence buildStatusLabel(Context context, int businessType, int discriminator, boolean hideMapLabel) {
        // Zero marks "no label matched", since Android resource IDs are never zero. It is tested
        // after the branches below.
        int labelResId = 0;
        // Any pair not listed, for example type 3 status 1 or any status of type 6, leaves
        // labelResId at zero, and the method then returns null.
        if (businessType == 1) {
            if (discriminator == 1) {
                labelResId = R.string.labelType1Status1;
            } else if (discriminator == 2 || discriminator == 6) {
                labelResId = R.string.labelType1Status2;
            } else if (discriminator == 3 || discriminator == 4) {
                labelResId = R.string.labelType1Status3;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType1Status5;
            } else if (discriminator == 7) {
                labelResId = R.string.labelType1Status7;
            }
        } else if (businessType == 2) {
            if (discriminator == 1) {
                labelResId = R.string.labelType2Status1;
            } else if (discriminator == 2) {
                labelResId = R.string.labelType2Status2;
            } else if (discriminator == 3) {
                labelResId = R.string.labelType2Status3;
            } else if (discriminator == 4) {
                labelResId = R.string.labelType2Status4;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType2Status5;
            } else if (discriminator == 6) {
                labelResId = R.string.labelType2Status6;
            } else if (discriminator == 7) {
                labelResId = R.string.labelType2Status7;
            }
        } else if (businessType == 4) {
            if (discriminator == 1) {
                labelResId = R.string.labelType4Status1;
            } else if (discriminator == 2) {
                labelResId = R.string.labelType4Status2;
            } else if (discriminator == 3) {
                labelResId = R.string.labelType4Status3;
            } else if (discriminator == 4) {
                labelResId = R.string.labelType4Status4;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType4Status5;
            } else if (discriminator == 6) {
                labelResId = R.string.labelType4Status6;
            }  else if (discriminator == 7) {
                labelResId = R.string.labelType4Status7;
            }
        } else if (businessType == 3) {
            // Type 3 has no label for status 1 but extends to statuses 8 and 9, unlike the other
            // types.
            if (discriminator == 2) {
                // This is the only branch that reads hideMapLabel. Every other pair ignores it.
                labelResId = hideMapLabel ? R.string.labelType3Status2Alt : R.string.labelType3Status2;
            } else if (discriminator == 3) {
                labelResId = R.string.labelType3Status3;
            } else if (discriminator == 4) {
                labelResId = R.string.labelType3Status4;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType3Status5;
            } else if (discriminator == 6) {
                labelResId = R.string.labelType3Status6;
            } else if (discriminator == 7) {
                labelResId = R.string.labelType3Status7;
            } else if (discriminator == 8) {
                labelResId = R.string.labelType3Status8;
            } else if (discriminator == 9) {
                labelResId = R.string.labelType3Status9;
            }
        } else if (businessType == 5) {
            // Type 5 labels only statuses 3, 4 and 5. Since getStatusColor has no type 5 branch,
            // these always get the default colour.
            if (discriminator == 3) {
                labelResId = R.string.labelType5Status3;
            } else if (discriminator == 4) {
                labelResId = R.string.labelType5Status4;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType5Status5;
            }
        } else if (businessType == 8) {
            if (discriminator == 1) {
                labelResId = R.string.labelType8Status1;
            } else if (discriminator == 2) {
                labelResId = R.string.labelType8Status2;
            } else if (discriminator == 3) {
                labelResId = R.string.labelType8Status3;
            } else if (discriminator == 4) {
                labelResId = R.string.labelType8Status4;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType8Status5;
            } else if (discriminator == 6) {
                labelResId = R.string.labelType8Status6;
            }
        } else if (businessType == 7) {
            // Type 7 labels only statuses 2, 6 and 5.
            if (discriminator == 2 || discriminator == 6) {
                labelResId = R.string.labelType7Status2;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType7Status5;
            }
        } else if (businessType == 9) {
            if (discriminator == 1) {
                labelResId = R.string.labelType9Status1;
            } else if (discriminator == 2 || discriminator == 6) {
                labelResId = R.string.labelType9Status2;
            } else if (discriminator == 3) {
                labelResId = R.string.labelType9Status3;
            } else if (discriminator == 4) {
                labelResId = R.string.labelType9Status4;
            } else if (discriminator == 5) {
                labelResId = R.string.labelType9Status5;
            } else if (discriminator == 7) {
                labelResId = R.string.labelType9Status7;
            }
        }

        // The colour is resolved only when a label exists. colorize still returns null if the
        // resolved string is empty.
        if (labelResId != 0) {
            // Example: type 2 status 3 picks labelType2Status3 here and the highlight colour from
            // getStatusColor, producing that text fully coloured.
            int color = getStatusColor(context, businessType, discriminator);
            return colorize(context.getString(labelResId), color);
        } else {
            return null;
        }
    }

    /**
     * 获取标签颜色
     */
    public static @ColorInt
    int getStatusColor(Context context, int businessType, int discriminator) {
        // This default applies to every pair not matched below, including all of type 5 and the
        // statuses each type leaves out.
        int colorResId = R.color.statusDefault;
        // Example: type 1 status 6 gives highlight, status 4 gives muted, and status 1 falls
        // through to the default.
        if (businessType == 1) {
            if (discriminator == 2 || discriminator == 6) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 3 || discriminator == 4) {
                colorResId = R.color.statusMuted;
            }
        } else if (businessType == 2) {
            if (discriminator == 3) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 4) {
                colorResId = R.color.statusMuted;
            } else if (discriminator == 6) {
                colorResId = R.color.statusMuted;
            }
        } else if (businessType == 4) {
            if (discriminator == 3) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 4) {
                colorResId = R.color.statusMuted;
            } else if (discriminator == 6) {
                colorResId = R.color.statusMuted;
            }
        } else if (businessType == 6) {
            if (discriminator == 3) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 4) {
                colorResId = R.color.statusMuted;
            }
        } else if (businessType == 3) {
            // Type 3 highlights statuses 4 and 9 and mutes status 5.
            if (discriminator == 4) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 5) {
                colorResId = R.color.statusMuted;
            } else if(discriminator == 9){
                colorResId = R.color.statusHighlight;
            }
        } else if (businessType == 8) {
            if (discriminator == 2) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 3) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 4) {
                colorResId = R.color.statusMuted;
            }
        } else if (businessType == 7) {
            if (discriminator == 2 || discriminator == 6) {
                colorResId = R.color.statusHighlight;
            }
        } else if (businessType == 9) {
            if (discriminator == 2 || discriminator == 6) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 3) {
                colorResId = R.color.statusHighlight;
            } else if (discriminator == 4) {
                colorResId = R.color.statusMuted;
            }
        }
        // Turns the chosen colour resource into a packed colour int through ContextCompat.
        return ContextCompat.getColor(context, colorResId);
    }

    public static CharSequence colorize(@Nullable String str, @ColorInt int color) {
        // Null or empty text gives null instead of an empty span, matching the null returned for
        // unknown labels.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        SpannableString tmp = new SpannableString(str);
        // The span covers the whole string. INCLUSIVE_EXCLUSIVE means text later inserted at the
        // start would take the colour, while text appended at the end would not.
        tmp.setSpan(new ForegroundColorSpan(color), 0, tmp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return tmp;
    }

    /**
     * 获取汇款概要
     */
    public static String getRemittanceSummary(Context context, @Nullable OrderProperty property) {
        // Null is returned only when the property or its remittance data is missing. Otherwise the
        // result is a string, which may be empty.
        if (property != null) {
            RemittanceData data = property.getRemittanceData();
            if (data != null) {
                StringBuilder builder = new StringBuilder();
                // Type 2 shows the mobile label with the phone number in parentheses, grouped by
                // AppUtils.groupDigits. Every other type shows the bank name and the tail of the
                // account number.
                if (data.getType() == 2) {
                    builder.append(context.getString(R.string.remittanceMobileLabel));
                    // With no phone number, only the bare mobile label is returned.
                    if (!TextUtils.isEmpty(data.getPhoneNumber())) {
                        builder.append(" (");
                        builder.append(AppUtils.groupDigits(data.getPhoneNumber(), 2));
                        builder.append(")");
                    }
                } else {
                    String bankName = data.getReceiverBankName();
                    String bankNo = data.getReceiverBankNo();
                    // The trailing space is added even when no account number follows, so a bank
                    // name alone ends with a space.
                    if (!TextUtils.isEmpty(bankName)) {
                        builder.append(bankName);
                        builder.append(" ");
                    }
                    if (!TextUtils.isEmpty(bankNo)) {
                        // 只截取后4位
                        String lastFour;
                        // Example: bank name "Bank A" with number "6222001234" gives "Bank A
                        // (1234)". A number of four or fewer characters is shown whole.
                        if (bankNo.length() > 4) {
                            lastFour = bankNo.substring(bankNo.length() - 4);
                        } else {
                            lastFour = bankNo;
                        }
                        builder.append("(");
                        builder.append(lastFour);
                        builder.append(")");
                    }
                }
                return builder.toString();
            }
        }
        return null;
    }

    /**
     * 显示图片
     */
    public static void showImageDialog(BaseActivity activity, String imageUrl, String orderId, boolean showSave) {
        // The dialog is built around the inflated binding. Its window background is cleared so
        // only the layout's own drawing shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ImageDialogBinding binding = ImageDialogBinding.inflate(activity.getLayoutInflater(), null, false);
        AlertDialog dlg = builder.setView(binding.getRoot()).create();
        dlg.getWindow().setBackgroundDrawable(null);

        // 显示图片
        ImageLoader.with(activity)
                .fromUrl(imageUrl)
                .useOriginalImage()
                .into(binding.image);

        // 点击行为
        View.OnClickListener listener = v -> {
            // Storage write permission is requested on every click. Only when it is granted is the
            // image fetched again as a Bitmap through Glide and saved; a denial or a permission
            // error does nothing.
            activity.disposeOnDestroy(new RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            Glide.with(activity)
                                    .asBitmap()
                                    .load(imageUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // The boolean result of ImageSaver.saveImage decides
                                            // between the success and failure toasts.
                                            boolean result = ImageSaver.saveImage(activity, resource);
                                            if (result) {
                                                Toast.makeText(activity, R.string.imageSaved, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(activity, R.string.imageSaveFailed, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }
                    }, error -> {
                    }));
        };

        // Both save controls share one listener. showSave only picks which one is visible, so
        // saving stays reachable either way.
        binding.saveButton.setOnClickListener(listener);
        binding.saveText.setOnClickListener(listener);
        // When showSave is true, the save button and the fix button show and the save text hides.
        // When it is false, only the save text shows.
        binding.saveButton.setVisibility(showSave ? View.VISIBLE : View.GONE);
        binding.saveText.setVisibility(showSave ? View.GONE : View.VISIBLE);
        binding.fixButton.setVisibility(showSave ? View.VISIBLE : View.GONE);
        // This dialog is dismissed before the fix dialog opens, so the two never stack.
        binding.fixButton.setOnClickListener(v -> {
            dlg.dismiss();
            showFixDialog(activity, orderId);
        });

        dlg.show();
    }

    /**
     * 显示补单对话框
     */
    public static void showFixDialog(BaseActivity activity, String orderId) {
        // Built the same way as the image dialog, with an input field and a confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        PayNowDialogBinding binding = PayNowDialogBinding.inflate(activity.getLayoutInflater(), null, false);
        AlertDialog dlg = builder.setView(binding.getRoot()).create();
        dlg.getWindow().setBackgroundDrawable(null);
        // The keyboard is requested for the input before the dialog is shown. The ADJUST_RESIZE
        // mode set below lets the dialog shrink rather than sit under the keyboard.
        AppUtils.showKeyboard(binding.input);

        // 按钮点击
        binding.confirmButton.setOnClickListener(v -> {
            // Empty input shows a toast and leaves the dialog open for another try.
            if (TextUtils.isEmpty(binding.input.getText())) {
                Toast.makeText(activity, R.string.inputRequired, Toast.LENGTH_SHORT).show();
                return;
            }

            // With an empty orderId, a filled-in input does nothing: no request is sent and the
            // dialog stays open.
            if (!TextUtils.isEmpty(orderId)) {
                FixPayNowOrderRequestBody body = new FixPayNowOrderRequestBody();
                body.setAccountName(binding.input.getText().toString());

                // 加载动画
                activity.showLoadingDialog();

                // The request runs on the io scheduler, and its result is handled on the main
                // thread so the loading dialog, this dialog and toasts are touched on the UI
                // thread.
                PaymentApiRx service = ApiClient.getService(PaymentApiRx.class);
                activity.disposeOnDestroy(service.fixPayNowOrder(orderId, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // 隐藏动画
                            activity.hideLoadingDialog();
                            // 关闭窗口
                            dlg.dismiss();

                            // Every success closes the dialog. A toast appears only when status is
                            // 2 and the message is non-empty, so other statuses close it silently.
                            if (result.getStatus() == 2) {
                                // 显示消息
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, error -> {
                            // 隐藏动画
                            activity.hideLoadingDialog();
                            // On failure the dialog also closes, so the typed name is discarded
                            // and DialogHelper.showError reports the error.
                            dlg.dismiss();
                            DialogHelper.showError(activity);
                        }));
            }
        });

        // getWindow is checked here, unlike the earlier unchecked call, before setting the resize
        // mode.
        Window window = dlg.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        dlg.show();
    }

}
