/*
 * Runs one share request from start to end. onCreate reads a ShareOption from saved state or from
 * the launching intent, appends the stored invite code to its link once, then either shows a
 * ShareBottomSheet or posts the preset target to dispatchShare. dispatchShare records
 * currentTarget and passes the content to one channel method, which tags the link with its
 * channel, opens that channel's UI or SDK, and reports through finishWithResult before finishing.
 * Twitter and WeChat payloads are built on the io scheduler because they may download a thumbnail.
 * Login and WeChat outcomes arrive as bus events, so the screen registers in onCreate and
 * unregisters in onDestroy.
 */
package com.solnevel.android.core.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.app.SocialSdkHelper
import com.solnevel.android.core.share.ShareOption.Target
import com.solnevel.android.core.share.ShareOption.Target.Status
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.group.model.BusinessCard
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.solnevel.lottery.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.twitter.sdk.android.tweetcomposer.TweetComposer

import ui.ActivityRouter
import app.share.dialog.ShareBottomSheet
import app.util.AppUtils
import deeplink.DeepLinkRouter
import prefs.PreferenceStore
import account.AccountManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The Activity that provides "Sharing" functionality.
 *
 * The sharing channel can be specified by the target of [ShareOption], or
 * shows a [ShareBottomSheet] to ask users choose.
 *
 * Subclasses can supply a custom view for the "Bottom Sheet" by overriding [createCustomView].
 *
 * @see ShareBottomSheet
 */
open class ActivityShare : BaseActivity(), ShareBottomSheet.TargetSelectListener, ShareBottomSheet.ActionSelectListener {

    /**
     * Created in onCreate and fed every onActivityResult, so the callback registered in
     * shareToFacebook hears how the dialog ended.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    /**
     * Cache subdirectory set in onCreate; downloadThumbnail creates its temporary image files
     * here.
     */
    private var thumbnailDir: File? = null

    /**
     * The channel last dispatched, kept across recreation. onResume closes the screen when it is a
     * WeChat target, and onWechatShareEvent uses it to choose between a chat result and a moments
     * result.
     */
    private var currentTarget: ShareOption.Target? = null

    /**
     * Id from INTENT_EXTRA_UNIQUE_ID; the default 0 means the result is only set as the activity
     * result and is never posted on the bus.
     */
    private var uniqueId: Int = 0

    /**
     * Id sent with the login request for a group share; onLoginEvent only continues when an
     * incoming event carries this same id.
     */
    private var dialogRequestId: Int = 0

    private lateinit var shareOption: ShareOption

    /**
     * Adds the stored code as an invite_code query parameter, so a link ending in ?a=1 with code C
     * becomes ?a=1&invite_code=C. With no stored code, or an empty one, the url comes back
     * unchanged.
     */
    private fun appendInviteCode(url: String): String {
        val preferenceStore = PreferenceStore.getInstance(this)
        val inviteCode = preferenceStore.get("com.solnevel.android.restfulapi.usercenter.point.model.InviteCode", String::class.java)
        if (!TextUtils.isEmpty(inviteCode)) {
            return Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("invite_code", inviteCode)
                    .build()
                    .toString()
        }
        return url
    }

    /**
     * Tags the link with solnevelShareChannel=copyLink and places it on the clipboard as plain
     * text. It returns false only when the clipboard service cannot be cast to ClipboardManager,
     * and in that case onActionSelected shows no toast.
     */
    private fun copyLinkToClipboard(url: String): Boolean {
        val newUrl = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("solnevelShareChannel", "copyLink")
                .build()
                .toString()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.apply {
            val clip = ClipData.newPlainText("Copied Text", newUrl)
            setPrimaryClip(clip)
            // This return leaves the whole function, so the false below is reached only when
            // clipboard is null.
            return true
        }
        return false
    }

    /**
     * Returns the same path on every call; the directory is created only by a call that finds it
     * missing.
     */
    private fun getThumbnailDir(): File {
        val dirPath = "${cacheDir.absolutePath}/social_share_thumbnails"
        val thumbnailDir = File(dirPath)
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdir()
        }
        return thumbnailDir
    }

    /**
     * Streams the image into a temporary .jpg in thumbnailDir and returns a content Uri from this
     * app's cachefileprovider authority, so another app can read the file. An empty url returns
     * null. Any exception, such as a bad URL, a failed connection or a failed provider lookup, is
     * printed and also yields null.
     */
    private fun downloadThumbnail(thumbnailUrl: String): Uri? {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return null
        }
        var thumbnailUri: Uri? = null
        var outputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            val url = URL(thumbnailUrl)
            conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            conn.connectTimeout = 5000
            conn.doInput = true
            conn.useCaches = false

            inputStream = conn.inputStream
            val thumbnailFile = File.createTempFile("social_share_thumbnail", ".jpg", thumbnailDir)
            outputStream = FileOutputStream(thumbnailFile)
            val data = ByteArray(1024)
            var read: Int
            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream. Each
            // pass writes only the bytes actually read.
            while (inputStream.read(data).also { read = it } != -1) {
                outputStream.write(data, 0, read)
            }
            // FileProvider throws if this file's path is not covered by the provider with this
            // authority; the catch then leaves the result null.
            thumbnailUri = FileProvider.getUriForFile(this, "$packageName.cachefileprovider", thumbnailFile)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close and the connection disconnect.
            try {
                outputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            conn?.disconnect()
        }
        return thumbnailUri
    }

    /**
     * Sets RESULT_OK with the Result stored under INTENT_EXTRA_RESULT. It does not finish the
     * screen, so every caller calls finish afterwards. With uniqueId 7 the result is stamped 7 and
     * posted, so a listener can match it to its own request.
     */
    private fun finishWithResult(result: Result) {
        val data = Intent()
        data.putExtra(INTENT_EXTRA_RESULT, result)
        setResult(Activity.RESULT_OK, data)

        if (uniqueId > 0) {
            result.uniqueId = uniqueId
            // Post the result on the event bus for the requester.
            EventBus.getDefault().post(result)
        }
    }

    /**
     * Stores the target before anything else so onResume and onWechatShareEvent can tell which
     * channel is in progress. The channel is then chosen by the target's runtime type; WeChat chat
     * and moments both go to shareToWechat, differing only in toMoments.
     */
    private fun dispatchShare(option: ShareOption, target: Target) {
        currentTarget = target
        when (target) {
            is ShareOption.TargetGroup -> shareToGroup(option.businessCard)
            is ShareOption.TargetWhatsApp -> shareToWhatsApp(option.shareContent)
            is ShareOption.TargetFacebook -> shareToFacebook(option.shareContent)
            is ShareOption.TargetWechat -> shareToWechat(option.shareContent, false)
            is ShareOption.TargetTwitter -> shareToTwitter(option.shareContent)
            is ShareOption.TargetMoment -> shareToWechat(option.shareContent, true)
        }
    }

    /**
     * Requires a url, which is tagged solnevelShareChannel=facebook before the dialog shows it.
     * The callback turns error, success and cancel into a TargetFacebook Result with ERROR plus
     * the exception message, SUCCESS, or CANCEL, then finishes. These callbacks only fire because
     * onActivityResult forwards to facebookCallbackManager.
     */
    private fun shareToFacebook(content: ShareContent?) {
        if (content?.url != null) {
            val shareLinkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(content.url!!)
                            .buildUpon()
                            .appendQueryParameter("solnevelShareChannel", "facebook")
                            .build())
                    .build()

            val shareDialog = ShareDialog(this)
            shareDialog.registerCallback(facebookCallbackManager, object : FacebookCallback<Sharer.Result> {
                override fun onError(error: FacebookException) {
                    Toast.makeText(this@ActivityShare, R.string.shareError, Toast.LENGTH_SHORT).show()
                    val result = Result(ShareOption.TargetFacebook(Status.ERROR, error.message))
                    finishWithResult(result)
                    finish()
                }

                override fun onSuccess(result: Sharer.Result) {
                    Toast.makeText(this@ActivityShare, R.string.shareSuccess, Toast.LENGTH_SHORT).show()
                    val result = Result(ShareOption.TargetFacebook(Status.SUCCESS, null))
                    finishWithResult(result)
                    finish()
                }

                override fun onCancel() {
                    val result = Result(ShareOption.TargetFacebook(Status.CANCEL, null))
                    finishWithResult(result)
                    finish()
                }
            })
            // The dialog is shown only when canShow accepts this content type.
            if (ShareDialog.canShow(shareLinkContent.javaClass)) {
                shareDialog.show(shareLinkContent)
            }
        } else {
            // With no content or no url, the failure is reported with a fixed message and the
            // screen closes at once.
            finishWithResult(Result(ShareOption.TargetFacebook(Status.ERROR, "No share content.")))
            finish()
        }
    }

    /**
     * Opens the business card through DeepLinkRouter and reports a default TargetGroup result, or
     * an ERROR result when the option has no card; the screen finishes in both cases. It is
     * reached from dispatchShare or, after a login started in onTargetSelected, from onLoginEvent.
     */
    private fun shareToGroup(card: BusinessCard?) {
        if (card != null) {
            deeplink.DeepLinkRouter.openShareCard(this, card)
            finishWithResult(Result(ShareOption.TargetGroup()))
        } else {
            finishWithResult(Result(ShareOption.TargetGroup(Status.ERROR, "No business card.")))
        }
        finish()
    }

    /**
     * Null content reports ERROR at once. Otherwise buildTweet runs off the main thread because it
     * may download a thumbnail, and showTweet or onTweetError then finishes the screen.
     */
    private fun shareToTwitter(content: ShareContent?) {
        if (content != null) {
            // Build the tweet on the io scheduler, show it on the main thread.
            disposeOnDestroy(Observable.just(content)
                    .map { content -> buildTweet(content) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ tweetComposerBuilder -> showTweet(tweetComposerBuilder) },
                            { throwable -> onTweetError(throwable) }))
        } else {
            finishWithResult(Result(ShareOption.TargetTwitter(Status.ERROR, "No share content.")))
            finish()
        }
    }

    /**
     * Adds the channel-tagged url, the title as text when it is non-empty, and an image only when
     * a thumbnail is set and the com.twitter.android package is enabled. A malformed url is
     * printed and skipped while the other parts are still added. It runs on the io thread, so the
     * blocking download is allowed here.
     */
    private fun buildTweet(content: ShareContent): TweetComposer.Builder {
        val tweetComposerBuilder = TweetComposer.Builder(this)
        if (content.url != null) {
            try {
                tweetComposerBuilder.url(URL(Uri.parse(content.url!!)
                        .buildUpon()
                        .appendQueryParameter("solnevelShareChannel", "twitter")
                        .toString()))
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

        }
        if (content.title != null && !TextUtils.isEmpty(content.title)) {
            tweetComposerBuilder.text(content.title)
        }
        if (content.thumbnail != null && !TextUtils.isEmpty(content.thumbnail)
                && AppUtils.isPackageEnabled(this, "com.twitter.android")) {

            val thumbnailUri = downloadThumbnail(content.thumbnail!!)
            if (thumbnailUri != null) {
                // The file is exposed through a content Uri, so the receiving package needs read
                // permission before the composer hands the image over.
                grantUriPermission("com.twitter.android", thumbnailUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                tweetComposerBuilder.image(thumbnailUri)
            }
        }
        return tweetComposerBuilder
    }

    /**
     * Reports success as soon as the composer is shown; the result records that the composer was
     * opened, not whether a tweet was posted.
     */
    private fun showTweet(builder: TweetComposer.Builder) {
        builder.show()
        finishWithResult(Result(ShareOption.TargetTwitter()))
        finish()
    }

    private fun onTweetError(throwable: Throwable) {
        finishWithResult(Result(ShareOption.TargetTwitter(Status.ERROR, throwable.message)))
        finish()
    }

    /**
     * toMoments selects both the scene and the Result type: true gives TargetMoment, false gives
     * TargetWechat. A successful send does not finish the screen here; it closes in onResume when
     * the user returns, or when onWechatShareEvent arrives.
     */
    private fun shareToWechat(content: ShareContent?, toMoments: Boolean) {
        if (content != null) {
            // Build the request on the io scheduler, send it on the main thread.
            disposeOnDestroy(Observable.just(content)
                    .map { content -> buildWechatMessage(toMoments, content) }
                    .map { message -> buildWechatRequest(toMoments, message) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ sendWechatRequest(it) }, { e -> onWechatError(toMoments, e) }))
        } else {
            val result: Result =
                    if (toMoments) {
                        Result(ShareOption.TargetMoment(Status.ERROR, "No share content."))
                    } else {
                        Result(ShareOption.TargetWechat(Status.ERROR, "No share content."))
                    }
            finishWithResult(result)
            finish()
        }
    }

    /**
     * Chooses one media object: a webpage when a url exists, tagged wechat or wechat-moment;
     * otherwise a text object built from title and description; otherwise none. With title T and a
     * 150-character description, the text is T, a newline, then the first 100 characters. Title
     * and description are also set on the message in every case.
     */
    private fun buildWechatMessage(toMoments: Boolean, content: ShareContent): WXMediaMessage {
        val wxMediaMessage = WXMediaMessage()
        val title = content.title
        val description = content.description
        var mediaObject: IMediaObject? = null
        wxMediaMessage.title = title
        wxMediaMessage.description = description
        if (content.url != null) {
            val wXWebpageObject = WXWebpageObject()
            mediaObject = wXWebpageObject
            wXWebpageObject.webpageUrl = Uri.parse(content.url!!)
                    .buildUpon()
                    .appendQueryParameter("solnevelShareChannel", if (toMoments) "wechat-moment" else "wechat")
                    .toString()
        } else if (title != null || description != null) {
            val textBuilder = StringBuilder()
            if (title != null) {
                textBuilder.append(title)
            }
            if (description != null) {
                if (textBuilder.isNotEmpty()) {
                    textBuilder.append("\n")
                }
                // Use description[0:100]
                if (description.length > 100) {
                    textBuilder.append(description.substring(0, 100))
                } else {
                    textBuilder.append(description)
                }
            }
            mediaObject = WXTextObject(textBuilder.toString())
        }
        wxMediaMessage.mediaObject = mediaObject
        // The thumbnail is scaled down to 128x128 pixel and compressed as JPEG.
        if (content.thumbnail != null) {
            // An IOException here leaves thumbData unset and the message still goes out. Any other
            // exception propagates into the Rx chain and ends in onWechatError.
            try {
                val url = URL(content.thumbnail)
                val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                conn.connectTimeout = 5000
                conn.doInput = true
                conn.useCaches = false
                val thumbnail = BitmapFactory.decodeStream(conn.inputStream)
                if (thumbnail != null) {
                    // Scaling to a fixed 128x128 does not keep the aspect ratio. The original is
                    // recycled right away, and the scaled copy is recycled after compression at
                    // quality 60.
                    val scaledThumb = Bitmap.createScaledBitmap(thumbnail, 128, 128, false)
                    thumbnail.recycle()

                    val output = ByteArrayOutputStream()
                    scaledThumb.compress(Bitmap.CompressFormat.JPEG, 60, output)
                    wxMediaMessage.thumbData = output.toByteArray()
                    scaledThumb.recycle()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return wxMediaMessage
    }

    /**
     * The transaction is webpage followed by the current time in milliseconds, a time-based tag
     * for this request. The scene is the timeline for moments and a chat session otherwise.
     */
    private fun buildWechatRequest(toMoments: Boolean, message: WXMediaMessage): SendMessageToWX.Req {
        val request = SendMessageToWX.Req()
        request.message = message
        request.transaction = "webpage" + System.currentTimeMillis()
        request.scene = if (toMoments) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        return request
    }

    /**
     * When getWxApi() returns null nothing is sent. Either way the screen stays open until
     * onResume or onWechatShareEvent closes it.
     */
    private fun sendWechatRequest(request: BaseReq) {
        SocialSdkHelper.getWxApi()?.sendReq(request)
    }

    /**
     * Any failure while building the WeChat message or request arrives here, reported with the
     * throwable's message under the target type that matches toMoments.
     */
    private fun onWechatError(toMoments: Boolean, throwable: Throwable) {
        val result =
                if (toMoments)
                    Result(ShareOption.TargetMoment(Status.ERROR, throwable.message))
                else
                    Result(ShareOption.TargetWechat(Status.ERROR, throwable.message))
        finishWithResult(result)
        finish()
    }

    /**
     * Builds plain text from title, description and the channel-tagged url, putting each non-empty
     * part on its own line, and sends it with ACTION_SEND limited to the com.whatsapp package.
     * Success is reported once the intent has been started, not when the message is actually sent.
     */
    private fun shareToWhatsApp(content: ShareContent?) {
        if (content != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND

            val text = StringBuilder()
            if (!TextUtils.isEmpty(content.title)) {
                text.append(content.title)
                text.append("\n")
            }
            if (!TextUtils.isEmpty(content.description)) {
                text.append(content.description)
                text.append("\n")
            }
            if (content.url != null) {
                text.append(Uri.parse(content.url!!)
                        .buildUpon()
                        .appendQueryParameter("solnevelShareChannel", "whatsapp"))
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString())
            intent.type = "text/plain"
            intent.setPackage("com.whatsapp")
            startActivity(intent)
            finishWithResult(Result(ShareOption.TargetWhatsApp()))
        } else {
            finishWithResult(Result(ShareOption.TargetWhatsApp(Status.ERROR, "No share content.")))
        }
        finish()
    }

    /**
     * Copies the url only for ActionCopyUrl when a url is present. Every action, including custom
     * ones from sendCustomAction and a copy that failed, is reported as its own Result, and the
     * screen then finishes.
     */
    override fun onActionSelected(action: ShareOption.Action, shareOption: ShareOption) {
        val url = shareOption.shareContent?.url
        if (action is ShareOption.ActionCopyUrl && url != null) {
            if (copyLinkToClipboard(url)) {
                Toast.makeText(this, R.string.linkCopied, Toast.LENGTH_SHORT).show()
            }
        }
        finishWithResult(Result(action))
        finish()
    }

    /**
     * Passing 0 for both animations closes the screen without a transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Only a group target needs a logged-in account. In that case the sheet stays open, a login is
     * started with a fresh dialogRequestId, and onLoginEvent continues the share. Every other
     * selection dismisses the sheet and dispatches at once.
     */
    override fun onTargetSelected(dialogFragment: ShareBottomSheet, target: Target, shareOption: ShareOption) {
        if (!AccountManager.getInstance().isLoggedIn && target is ShareOption.TargetGroup) {
            dialogRequestId = BaseActivity.getUniqueId()
            // 2201 identifies this login request in onLoginEvent.
            deeplink.DeepLinkRouter.openLoginWithChannelAndId(this, 2201, dialogRequestId)
        } else {
            dialogFragment.dismiss()
            dispatchShare(shareOption, target)
        }
    }

    /**
     * Forwarding is required; without it the Facebook dialog callbacks never run and the screen
     * would not finish after a Facebook share.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This screen returns false for both ad hooks.
     */
    override fun isL2AdEnabled(): Boolean {
        return false
    }

    override fun isDelayedAdEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before any dispatch so shareToFacebook can register its callback against it.
        facebookCallbackManager = CallbackManager.Factory.create()
        thumbnailDir = getThumbnailDir()
        uniqueId = intent.getIntExtra(INTENT_EXTRA_UNIQUE_ID, 0)
        // Saved state is read first so a recreated screen keeps the option with its invite code
        // already appended. On a first start the intent must carry a ShareOption, because this
        // cast is not nullable.
        shareOption = savedInstanceState?.getSerializable(INTENT_EXTRA_OPTION) as? ShareOption
                ?: intent.getSerializableExtra(INTENT_EXTRA_OPTION) as ShareOption
        // A recreated screen keeps the target it already dispatched, which onResume and
        // onWechatShareEvent read.
        currentTarget = savedInstanceState?.getSerializable(STATE_CURRENT_TARGET) as? Target

        // The invite code is added once here, before any channel adds its own parameter, so a link
        // ends up as "…?invite_code=C&solnevelShareChannel=facebook".
        if (savedInstanceState == null && shareOption.shareContent?.url != null) {
            shareOption.shareContent?.url = appendInviteCode(shareOption.shareContent!!.url!!)
        }
        val target = shareOption.target
        if (savedInstanceState != null) {
            // On a recreated screen the sheet is restored by the fragment manager and the share
            // has already been dispatched.
        } else if (target == null) {
            val shareBottomSheet = ShareBottomSheet.newInstance(shareOption)
            shareBottomSheet.show(supportFragmentManager, "shareDialogFragment")
        } else {
            // Posting defers the dispatch until onCreate has returned, so the rest of onCreate,
            // including the bus registration, runs first.
            handler.post { dispatchShareTarget(target) }
        }

        // Register for login and WeChat share events.
        EventBus.getDefault().register(this)
    }

    /**
     * Reads the shareOption field, which by this point already holds the appended invite code.
     */
    private fun dispatchShareTarget(target: Target) {
        dispatchShare(shareOption, target)
    }

    /**
     * Saving the option keeps the appended invite code, which onCreate does not add again on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(INTENT_EXTRA_OPTION, shareOption)
        outState.putSerializable(STATE_CURRENT_TARGET, currentTarget)
    }

    /**
     * Unregisters the subscription made in onCreate, so login and WeChat events no longer reach
     * this screen once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Goes straight to shareToGroup instead of dispatchShare, so currentTarget is not changed. The
     * sheet left open during login closes together with the screen when shareToGroup finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Only react to the login request started by this screen.
        if (event.uniqueId == dialogRequestId && event.requestId == 2201) {
            shareToGroup(shareOption.businessCard)
        }
    }

    /* ktlint-disable */
    override fun onResume() {
        super.onResume()

        // Checks only the target type, not the outcome; the outcome is reported separately by
        // onWechatShareEvent.
        if (currentTarget is ShareOption.TargetWechat || currentTarget is ShareOption.TargetMoment) {
            // Close once the user comes back from WeChat.
            finish()
        }
    }
    /* ktlint-enable */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatShareEvent(event: WeChatShareEvent) {
        // Any currentTarget other than TargetWechat, null included, is reported as TargetMoment.
        // Statuses other than SUCCESS and ERROR show no toast, but every event sets the result and
        // finishes the screen.
        val result =
                if (currentTarget is ShareOption.TargetWechat) {
                    Result(ShareOption.TargetWechat(event.status, event.errorMessage))
                } else {
                    Result(ShareOption.TargetMoment(event.status, event.errorMessage))
                }
        finishWithResult(result)
        if (event.status == Status.SUCCESS) {
            Toast.makeText(this, R.string.shareSuccess, Toast.LENGTH_SHORT).show()
        } else if (event.status == Status.ERROR) {
            Toast.makeText(this, R.string.shareError, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    /**
     * Called when the sub class wants to supply a custom view for the share sheet.
     *
     * @return The custom view, or null if there is none.
     */
    protected open fun createCustomView(parent: ViewGroup, shareOption: ShareOption): View? {
        return null
    }

    /**
     * Public entry point to the protected createCustomView hook, returning its view or null.
     */
    fun inflateCustomView(parent: ViewGroup, shareOption: ShareOption): View? {
        return createCustomView(parent, shareOption)
    }

    /* ktlint-disable */
    /**
     * Sub classes can call this method to inform the custom action outside.
     *
     * @param extra The extra data carried by the custom action.
     */
    protected fun sendCustomAction(extra: Any?) {
        // Wraps extra in ActionCustom and takes the same path as an action chosen in the sheet, so
        // the result is reported and the screen finishes.
        val action = ShareOption.ActionCustom(extra)
        onActionSelected(action, shareOption)
    }
    /* ktlint-enable */

    /**
     * The Router specialized for [ActivityShare].
     */
    class ShareActivityRouter : ActivityRouter(ActivityShare::class.java)

    companion object {

        /**
         * Serves both as the intent extra key and as the saved-state key for the option.
         */
        private const val INTENT_EXTRA_OPTION = "INTENT_EXTRA_OPTION"
        private const val INTENT_EXTRA_RESULT = "INTENT_EXTRA_RESULT"
        private const val INTENT_EXTRA_UNIQUE_ID = "INTENT_EXTRA_UNIQUE_ID"
        /**
         * Used only as a saved-state key, never as an intent extra.
         */
        private const val STATE_CURRENT_TARGET = "STATE_CURRENT_TARGET"

        /* ktlint-disable */
        /**
         * Starts [ActivityShare] with the given [ShareOption].
         *
         * @param uniqueId A positive id makes the result also be posted on the event bus.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, option: ShareOption, uniqueId: Int = 0) {
            // Starts the screen with startActivity rather than for a result. A caller can
            // therefore receive the outcome only through the event bus post, which needs a
            // positive uniqueId.
            val starter = Intent(context, ActivityShare::class.java)
            starter.putExtra(INTENT_EXTRA_OPTION, option)
            starter.putExtra(INTENT_EXTRA_UNIQUE_ID, uniqueId)
            context.startActivity(starter)
        }
        /* ktlint-enable */

        /** Java callers' name for [launch] without a result id. */
        @JvmStatic
        fun startShare(context: Context, option: ShareOption) = launch(context, option)

        /** Java callers' name for [launch] with a result id. */
        @JvmStatic
        fun startShareWithId(context: Context, option: ShareOption, uniqueId: Int) = launch(context, option, uniqueId)
    }
}
