/*
 * Receives the results that the WeChat SDK delivers back to the app and turns them into EventBus
 * events. Each launch or new intent is passed to the shared IWXAPI, which calls back onReq or
 * onResp on this activity. Login results are posted as WXlogin and share results as
 * WeChatShareEvent, and then the activity finishes. If the API has not been set up yet, the
 * activity finishes straight away without handling anything.
 */
package com.solnevel.android.core.share;

import android.content.Intent;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.SocialSdkHelper;
import com.solnevel.android.restfulapi.usercenter.model.login.WXlogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = SocialSdkHelper.getWxApi();
        if (api != null) {
            // The SDK reads the intent and calls onResp synchronously on this handler.
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new callback, not
        // the one that first started the activity.
        setIntent(intent);
        IWXAPI api = SocialSdkHelper.getWxApi();
        if (api != null) {
            api.handleIntent(intent, this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Type 1 is the login result, per the comment below. The cast on the next lines assumes
        // that type 1 always carries a SendAuth.Resp.
        if (resp.getType() == 1) {
            //微信登录回调
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The login event is only posted on ERR_OK, so the errCode passed here is always
                // ERR_OK. A failed login posts nothing at all.
                WXlogin wxlogin = new WXlogin(((SendAuth.Resp) resp).errCode, ((SendAuth.Resp) resp).code);
                EventBus.getDefault().post(wxlogin);
            }
        } else if (resp.getType() == 2) {
            //微信分享回调
            ShareOption.Target.Status status = ShareOption.Target.Status.ERROR;
            String errorInfo = null;
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    status = ShareOption.Target.Status.SUCCESS;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    status = ShareOption.Target.Status.CANCEL;
                    break;
                default:
                    //分享返回 0，其他均为失败
                    errorInfo = resp.errStr;
                    break;
            }

            EventBus.getDefault().post(new WeChatShareEvent(status, errorInfo));
        }
        // Runs for every response type, including ones that are neither 1 nor 2, so the activity
        // never stays open after a callback.
        finish();
    }
}
