/*
 * Describes one share request as an immutable, serializable value: optional share content,
 * business card, chosen target, ordered groups of actions and a free payload. Instances come only
 * from Builder.build. toBuilder copies an existing option into a new Builder so a changed copy can
 * be built. Target subclasses say where content goes and carry a Status. Action subclasses differ
 * by class, and some carry data in payload.
 */
package com.solnevel.android.core.share

import com.solnevel.android.restfulapi.group.model.BusinessCard
import com.solnevel.android.restfulapi.social.model.ShareContent

import java.io.Serializable

/**
 * @param shareContent Share content, such as title, description.
 * @param target The sharing target such as Whatsapp, facebook.
 */
class ShareOption private constructor(
        val shareContent: ShareContent?,
        val businessCard: BusinessCard?,
        val target: Target?,
        val actionGroupList: List<List<Action>>,
        val payload: Any?) : Serializable {


    /**
     * A target that the user click a button for sharing resource
     * @param status The sharing status, SUCCESS, CANCEL, ERROR, UNKNOWN
     * @param message Optional message
     */
    sealed class Target(val status: Status = Status.UNKNOWN, private val message: String? = null) : Serializable {

        /**
         * Status defaults to UNKNOWN in Target and in every subclass, and status is a val, so it
         * never changes after construction.
         */
        enum class Status {
            SUCCESS,
            CANCEL,
            ERROR,
            UNKNOWN,
        }
    }

    /**
     * Carries any caller-supplied payload, null by default.
     */
    class ActionCustom(payload: Any? = null) : Action(payload)

    class ActionFontSize(fontSize: FontSize) : Action(fontSize) {

        enum class FontSize {
            FONT_SIZE_SMALL,
            FONT_SIZE_MEDIUM,
            FONT_SIZE_LARGE,
            FONT_SIZE_EXTRA_LARGE,
        }

        /**
         * The cast holds because the only constructor stores a FontSize as the payload.
         */
        val fontSize: FontSize get() = payload as FontSize
    }

    /**
     * These actions carry a null payload and differ only by class.
     */
    class ActionCopyUrl : Action(null)

    class ActionDescription : Action(null)

    class ActionNotification : Action(null)

    class ActionHomepage : Action(null)

    class ActionGroupList : Action(null)

    class ActionReport : Action(null)

    class ActionManage : Action(null)

    class ActionDelete : Action(null)


    /**
     * payload is null for every action except ActionCustom and ActionFontSize.
     */
    sealed class Action(val payload: Any?) : Serializable

    class Builder {

        /**
         * create is the only way outside Builder to reach the private copying constructor.
         */
        companion object Factory {
            fun create(shareOption: ShareOption): Builder = Builder(shareOption)
        }

        private var shareContent: ShareContent? = null
        private var businessCard: BusinessCard? = null
        private var target: Target? = null
        /**
         * Groups accumulate in call order across all add methods and are never cleared.
         */
        private val actionGroups = mutableListOf<List<Action>>()
        private var payload: Any? = null

        /**
         * Copies every field of an existing option. The outer group list is copied, but the inner
         * group lists are shared by reference.
         */
        private constructor(shareOption: ShareOption) {
            shareContent = shareOption.shareContent
            businessCard = shareOption.businessCard
            target = shareOption.target
            actionGroups += shareOption.actionGroupList
            payload = shareOption.payload
        }

        constructor() {}

        /**
         * All given actions form one new group: addActions(a, b) appends the single group [a, b].
         */
        fun addActions(vararg action: Action): Builder = apply {
            actionGroups += action.toList()
        }

        /**
         * Each list argument becomes its own group: addActionGroup(listOf(a), listOf(b, c))
         * appends two groups.
         */
        fun addActionGroup(vararg actionGroup: List<Action>): Builder = apply {
            actionGroups += actionGroup.toList()
        }

        /**
         * Appends each group of the given list, keeping their order.
         */
        fun addActionGroups(actionGroups: List<List<Action>>): Builder = apply {
            this.actionGroups += actionGroups
        }

        /**
         * Setters overwrite any earlier value; only payload can be reset to null.
         */
        fun setShareContent(shareContent: ShareContent): Builder = apply {
            this.shareContent = shareContent
        }

        fun setBusinessCard(businessCard: BusinessCard): Builder = apply {
            this.businessCard = businessCard
        }

        fun setTarget(target: Target): Builder = apply {
            this.target = target
        }

        fun setPayload(payload: Any?): Builder = apply {
            this.payload = payload
        }


        /**
         * toList snapshots the groups, so later builder calls do not change an option already
         * built.
         */
        fun build() = ShareOption(
                shareContent,
                businessCard,
                target,
                actionGroups.toList(),
                payload
        )

    }

    /**
     * Edits on the returned builder leave this option unchanged, since build makes a new instance.
     */
    fun toBuilder(): Builder = Builder.create(
            this
    )

    /**
     * Nested in ShareOption rather than in Target, but extends it and only forwards status and
     * message.
     */
    class TargetWhatsApp(
            status: Status = Status.UNKNOWN,
            message: String? = null) :
            Target(status, message)

    class TargetFacebook(
            status: Status = Status.UNKNOWN,
            message: String? = null) :
            Target(status, message)

    class TargetWechat(
            status: Status = Status.UNKNOWN,
            message: String? = null) :
            Target(status, message)

    class TargetTwitter(
            status: Status = Status.UNKNOWN,
            message: String? = null) :
            Target(status, message)

    class TargetMoment(
            status: Status = Status.UNKNOWN,
            message: String? = null) :
            Target(status, message)

    /**
     * ShareBar has no button for this target, and passing it to createShareButton throws.
     */
    class TargetGroup(
            status: Status = Status.UNKNOWN,
            message: String? = null) :
            Target(status, message)

}
