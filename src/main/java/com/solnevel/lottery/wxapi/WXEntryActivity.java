/*
 * Entry activity for WeChat callbacks. onCreate and onNewIntent pass the incoming intent to the
 * IWXAPI from SocialSdkHelper, which calls back onResp. onResp posts successful logins as WXlogin
 * and share results as WeChatShareEvent on the default EventBus, then closes the activity. If no
 * API is available, the activity finishes at once.
 */
package com.solnevel.lottery.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.SocialSdkHelper;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.core.share.WeChatShareEvent;
import com.solnevel.android.restfulapi.usercenter.model.login.WXlogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 微信登录与分享回调入口
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = SocialSdkHelper.getWxApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes any later getIntent call return the newest callback.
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
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Failed or cancelled logins post no event, but the activity still finishes below.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast relies on the COMMAND_SENDAUTH type check above.
                SendAuth.Resp response = (SendAuth.Resp) resp;
                WXlogin wxLoginResp = new WXlogin(response.errCode, response.code);
                EventBus.getDefault().post(wxLoginResp);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            int code = resp.errCode;
            String msg = null;
            ShareOption.Target.Status shareStatus = null;
            // ERR_OK maps to SUCCESS and ERR_USER_CANCEL to CANCEL, both with a null message. Any
            // other code, such as a send failure, maps to ERROR with resp.errStr.
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:
                    shareStatus = ShareOption.Target.Status.SUCCESS;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    shareStatus = ShareOption.Target.Status.CANCEL;
                    break;
                default:
                    shareStatus = ShareOption.Target.Status.ERROR;
                    msg = resp.errStr;
                    break;
            }
            EventBus.getDefault().post(new WeChatShareEvent(shareStatus, msg));
        }
        // Runs for every response, including types neither branch handles.
        finish();
    }
}
