/*
 * Bottom-sheet comment input that toggles between keyboard text and an emoji grid, shows a live
 * character counter and passes trimmed non-empty text to one send listener. The constructor wires
 * the views and loads membership, possibly asynchronously, and show() then applies the current
 * mode. updateInputMode reads inputMode and membershipInfo and forces text mode back when
 * membership or user config is missing.
 */
package review.emoji

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.user.UserCache
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.app.AppConfigManager
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo
import com.solnevel.android.review.emoji.InputMode
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.network.ApiClient
import placeholder.PlaceholderText
import prefs.PreferenceStore
import app.review.ReviewHelper
import io.reactivex.schedulers.Schedulers
import app.util.AppUtils
import app.binding3.CommentBinding

@SuppressLint("SetTextI18n")
class EmojiInputDialog constructor(context: Context, defaultContent: String?, hint: String?) :
    BottomSheetDialog(context, R.style.dialogTheme) {

    private val binding = CommentBinding.inflate(layoutInflater)

    private var membershipInfo: MembershipInfo? = null

    /**
     * Pixel dimension, used only as the sheet's peek height in text mode.
     */
    private val maxLength: Int = context.resources.getDimensionPixelOffset(R.dimen.inputPadding)

    private var sendListener: OnSendListener? = null
    private var inputMode = InputMode.TEXT

    init {
        setContentView(binding.root)

        // Runs before any mode switch, so membershipInfo is already set when the cached user
        // carries it.
        loadMembership()

        binding.commentList.adapter = EmojiAdapter().apply {
            listener = EmojiAdapter.OnEmojiSelectedListener {
                // A tapped emoji id is mapped to its key text; an id with no registered key
                // inserts nothing.
                EmojiManager.getEmojiCode(it)?.let { code -> binding.commentInput.insertEmoji(code) }
            }
        }
        binding.commentInput.setRichText(defaultContent)
        binding.commentInput.hint = hint
        binding.commentInput.setOnClickListener {
            if (inputMode != InputMode.TEXT) {
                inputMode = InputMode.TEXT
                updateInputMode()
            }
        }

        // The counter counts raw characters, so a box holding hi[HAPPY] shows 9 over the limit,
        // the key adding 7.
        val limit = context.resources.getInteger(R.integer.maxLength)
        binding.titleText.text = "${binding.commentInput.text?.length ?: 0}/$limit"
        binding.commentInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.titleText.text = "${s?.length ?: 0}/$limit"
            }
        })

        /** 表情输入切换 */
        binding.closeButton.setOnClickListener {
            // The toggle only flips the flag; updateInputMode decides what is shown and can undo
            // the flip.
            inputMode = if (inputMode == InputMode.TEXT) InputMode.EMOJI else InputMode.TEXT
            updateInputMode()
        }

        /** 发送回复按钮 */
        binding.photoButton.setOnClickListener {
            // Whitespace-only input trims to empty and is not sent; without a listener nothing
            // happens.
            val s = getInputText()
            if (s.isNotEmpty()) {
                sendListener?.onSend(s)
            }
        }

        binding.emojiButton.setOnClickListener {
            deleteEmojiBeforeCursor()
        }

        binding.postButton.setOnClickListener {
            // The profile opens only when a cached user exists, but the sheet is dismissed either
            // way.
            UserCache.getInstance().getCachedUser()?.let { user ->
                DeepLinkRouter.openUserProfile(context, user.id)
            }
            dismiss()
        }

        binding.emptyGroup.visibility = View.GONE
        binding.contentGroup.visibility = View.GONE

        setOnDismissListener {
            // Every dismissal hands the trimmed text to ReviewHelper under the current activity's
            // name, even an empty string.
            ReviewHelper.setReplyName(ReviewHelper.getCurrentActivityName(context), getInputText())
        }

    }


    override fun show() {
        // The mode is applied only once the sheet is showing; the constructor never calls
        // updateInputMode.
        super.show()
        updateInputMode()
    }

    /** 获取VIP会员等级限制 */
    private fun getMembershipLevelLimit() =
        AppConfigManager.getInstance().appConfig.user?.emojiEnableLevel ?: 0

    /** 获取权限提示文案 */
    private fun getPlaceholderText(): String {
        return PlaceholderText.build(context, getMembershipLevelLimit())
    }

    /** 获取输入文本 */
    private fun getInputText(): String {
        val editor = binding.commentInput.text
        // Null or empty text yields an empty string; otherwise surrounding whitespace is trimmed,
        // e.g. "  hi " gives "hi".
        return if (!editor.isNullOrEmpty()) editor.toString().trim() else ""
    }

    private fun loadMembership() {
        // Three cases: no cached user leaves membershipInfo null, a user with membership uses it
        // at once, and a user without it triggers a fetch.
        val user = UserCache.getInstance().getCachedUser()
        val membership = user?.getMembershipInfo()
        val gone = membership == null && user != null
        if (gone) {
            // Fetched on an io thread and delivered on the main thread; success updates both this
            // dialog and the cache, while errors are ignored and leave membershipInfo null.
            val disposable = ApiClient.getService(PointApi::class.java)
                .getMembershipInfo(user!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    membershipInfo = it
                    UserCache.getInstance().updateMembership(it)
                }, {

                })
            val activity = AppUtils.unwrapActivity(context)
            if (activity is BaseActivity) {
                activity.disposeOnDestroy(disposable)
            }
        } else {
            membershipInfo = membership
        }
    }

    private fun isMembershipUnavailable(): Boolean {
        // Emoji mode is refused while either the user config or membership is missing, including
        // while the fetch is still pending.
        return AppConfigManager.getInstance().appConfig.user == null || membershipInfo == null
    }

    private fun isVipEligible() =
        membershipInfo?.membership?.membershipLevel?.let {
            it > 0 && it <= getMembershipLevelLimit()
        } ?: false

    /** 删除游标之前的EmojiKey */
    private fun deleteEmojiBeforeCursor() {
        //1、输入框的内容为空
        if (TextUtils.isEmpty(binding.commentInput.text)) {
            return
        }

        //2、光标不在初始位置
        val selectionStart = binding.commentInput.selectionStart

        // A cursor at 0 deletes nothing; only selectionStart is used, so a selected range is not
        // removed as a whole.
        if (selectionStart > 0) {
            val tempStr = binding.commentInput.getText().toString().substring(0, selectionStart)

            // The last '[' and the last ']' before the cursor decide whether the cursor sits right
            // after a key.
            val normalKeyPos = tempStr.lastIndexOf("[")
            val specialKeyPos = tempStr.lastIndexOf("]")

            //判断是否为emoji表情：规则判断以【[ 】开头，以【 ]】结尾的为表情符号
            if (normalKeyPos != -1 && specialKeyPos == selectionStart - 1) {
                // E.g. text hi[HAPPY] with cursor 9: '[' is at 2 and ']' at 8, so the key is
                // [HAPPY] and range 2..9 is deleted, leaving hi.
                val emojiKey = tempStr.substring(normalKeyPos, selectionStart)
                val isEmoji: Boolean = EmojiManager.containsEmoji(emojiKey)
                if (isEmoji) {
                    binding.commentInput.getEditableText().delete(normalKeyPos, selectionStart)
                } else {
                    // Bracketed text that is not a registered key loses only its closing bracket.
                    binding.commentInput.getEditableText().delete(selectionStart - 1, selectionStart)
                }
            } else {
                binding.commentInput.getEditableText().delete(selectionStart - 1, selectionStart)
            }
        }
    }


    /**
     * A single pending tip is shared by both tip kinds, so scheduling one cancels the other while
     * it still waits.
     */
    private var tipRunnable: Runnable? = null

    private fun showTip(spKey: String, textRes: Int, view: View) {
        val activity = AppUtils.unwrapActivity(context)
        // Tips are skipped when no live AppCompatActivity backs the dialog, since the balloon is
        // bound to its lifecycle.
        if (activity == null || activity !is AppCompatActivity || activity.isFinishing) return

        if (tipRunnable != null) {
            view.apply {
                removeCallbacks(tipRunnable)
            }
        }
        val delayMillis = context.resources.getInteger(R.integer.tipDuration).toLong()
        tipRunnable = Runnable {
            val tipShown = PreferenceStore.of(context).get(spKey, Boolean::class.javaObjectType)
            // Each preference key shows its tip once: the flag is stored before the balloon
            // appears.
            if (tipShown != true) {
                PreferenceStore.of(context).put(spKey, true, true)
                val balloon =
                    Balloon.Builder(context)
                        .setArrowSize(10)
                        .setArrowOrientation(ArrowOrientation.LEFT)
                        .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
                        .setArrowPosition(0.5f)
                        .setWidth(Int.MIN_VALUE)
                        .setHeight(Int.MIN_VALUE)
                        .setPadding(8)
                        .setMaxWidthResource(R.dimen.balloonBackground)
                        .setCornerRadius(4f)
                        .setTextResource(textRes)
                        .setTextColor(Color.WHITE)
                        .setBackgroundColorResource(R.color.balloonTextColor)
                        .setBalloonAnimation(BalloonAnimation.FADE)
                        .setAutoDismissDuration(5000L)
                        .setLifecycleOwner(activity)
                        .setDismissWhenTouchOutside(false)
                        .build()
                balloon.showAlignRight(view)
            }
        }
        view.apply {
            // The tip appears after the resource-defined delay, so a quick mode change replaces it
            // before it shows.
            postDelayed(
                tipRunnable,
                delayMillis
            )
        }
    }


    private fun showEmojiTip() {
        showTip("key_switch_emoji_tip_shown", R.string.emojiTip, binding.closeButton)
    }

    private fun showTextTip() {
        showTip("key_switch_text_tip_shown", R.string.textTip, binding.closeButton)
    }

    /** 切换文字/表情输入模式 */
    private fun updateInputMode() {
        if (inputMode == InputMode.TEXT) {
            // Text mode: fixed peek height, the emoji switch icon, both groups hidden and the
            // keyboard shown.
            getBehavior().setPeekHeight(maxLength)
            binding.closeButton.setImageResource(R.drawable.emoji_switch_icon)
            showEmojiTip()

            binding.emptyGroup.visibility = View.GONE
            binding.contentGroup.visibility = View.GONE
            AppUtils.showKeyboard(binding.commentInput)

        } else {
            if (isMembershipUnavailable()) {
                // Reverts the flag without touching the views, so the sheet keeps its text layout.
                inputMode = InputMode.TEXT
                return
            }
            getBehavior().setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO)
            binding.closeButton.setImageResource(R.drawable.text_switch_icon)
            showTextTip()
            if (isVipEligible()) {
                // Eligible levels see emptyGroup only; others get contentGroup, while emptyGroup
                // stays INVISIBLE and keeps its layout space.
                binding.emptyGroup.visibility = View.VISIBLE
                binding.contentGroup.visibility = View.GONE
            } else {
                binding.emptyGroup.visibility = View.INVISIBLE
                binding.contentGroup.visibility = View.VISIBLE
                val placeholderText = getPlaceholderText()
                // 更新无权限回复提示文字
                val hintText = binding.hintText.text
                // The hint is filled once: later switches find it non-empty and keep it, and an
                // empty placeholder sets nothing.
                if (hintText.isNullOrEmpty() && !placeholderText.isNullOrEmpty()) {
                    binding.hintText.text =
                        context.getString(R.string.replyToFormat, placeholderText)
                }

            }
            AppUtils.hideKeyboardForView(context, binding.commentInput)

        }
    }

    fun setOnSendListener(listener: OnSendListener) {
        sendListener = listener
    }

    fun interface OnSendListener {
        fun onSend(text: String)
    }
}
