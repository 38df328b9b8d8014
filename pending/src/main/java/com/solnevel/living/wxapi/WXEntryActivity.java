/*
 * Receives the callbacks the WeChat SDK delivers to this activity and turns them into app events.
 * The intent is handed to the shared IWXAPI from WeChatApiManager in both onCreate and
 * onNewIntent, and the SDK then calls onReq or onResp on this activity. Auth results become a
 * WXlogin and share results become a WeChatShareEvent, each passed through EventBus. The activity
 * finishes after any response.
 */
package com.solnevel.living.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.WeChatApiManager;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.WeChatShareEvent;
import com.solnevel.android.restfulapi.usercenter.model.login.WXlogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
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
        IWXAPI api = WeChatApiManager.getApi();
        // Without an initialized API nothing can parse the intent, so the activity closes at once.
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, since this activity may be
        // reused rather than recreated.
        setIntent(intent);
        IWXAPI api = WeChatApiManager.getApi();
        if (api != null) {
            api.handleIntent(intent, this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // COMMAND GET MESSAGE FROM WECHAT, NOT SUPPORTED.
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful auth is forwarded; a cancelled or failed login sends no WXlogin at
        // all.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // AUTH.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                WXlogin wxlogin = new WXlogin(((SendAuth.Resp) baseResp).errCode, ((SendAuth.Resp) baseResp).code);
                EventBus.c().l(wxlogin);
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // SHARE.
            ActivityShare.ShareStatus shareStatus = null;
            String errorMessage = null;
            // Maps the SDK error code to a share status: ERR_OK gives SUCCESS, ERR_USER_CANCEL
            // gives CANCEL, and any other code gives ERROR with errStr as the message.
            // errorMessage stays null in the first two cases.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    shareStatus = ActivityShare.ShareStatus.SUCCESS;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    shareStatus = ActivityShare.ShareStatus.CANCEL;
                    break;
                default:
                    shareStatus = ActivityShare.ShareStatus.ERROR;
                    errorMessage = baseResp.errStr;
                    break;
            }
            EventBus.c().l(new WeChatShareEvent(shareStatus, errorMessage));
        }
        // Reached for every response type, including types not handled above, so the activity
        // closes after each callback.
        finish();
    }
}
