/*
 * Shows a bottom sheet for one ShareOption, with a list of share targets, a list of grouped
 * actions and an optional custom view supplied by the host activity. newInstance puts the option
 * into the fragment arguments. onViewCreated reads it back into the shareOption field, attaches
 * dividers and adapters, and fills both lists. The click listeners in the view holders read that
 * same field and forward the choice to the host activity through TargetSelectListener or
 * ActionSelectListener. The action adapter's group layout drives three things: the spacing and
 * drawable of each divider, and the rounded corners of each row.
 */
package app.share.dialog

import android.graphics.drawable.Drawable
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.drawable.DrawableProvider
import com.fondesa.recyclerviewdivider.size.SizeProvider
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.share.R
import app.share.databinding.ActionItemBinding
import app.share.databinding.DialogShareBinding
import app.share.databinding.FontSizeItemBinding
import app.share.databinding.TargetItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import deeplink.DeepLinkRouter
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.util.AppUtils

/**
 * Key that newInstance writes the option under and onViewCreated reads it back from.
 */
private const val BUNDLE_KEY_OPTION = "BUNDLE_KEY_OPTION"
/**
 * Returned by getItemViewType and dispatched in onCreateViewHolder; any other view type throws
 * there.
 */
private const val VIEW_TYPE_ACTION = 1
private const val VIEW_TYPE_FONT_SIZE = 2

class ShareBottomSheet : BottomSheetDialogFragment() {
    private lateinit var dialogBinding: DialogShareBinding
    private val targetAdapter = TargetAdapter()
    /**
     * The divider providers built in onViewCreated read this adapter each time they measure or
     * draw, so they follow whatever groups were last set.
     */
    private var actionAdapter = ActionAdapter()
    /**
     * Set once in onViewCreated; every click listener reads it and ignores the click while it is
     * null.
     */
    private var shareOption: ShareOption? = null

    companion object {
        /**
         * The option is stored even when null, and in that case onViewCreated returns early and
         * leaves both lists without adapters.
         */
        fun newInstance(shareOption: ShareOption?) = ShareBottomSheet().apply {
            arguments = Bundle().apply {
                putSerializable(BUNDLE_KEY_OPTION, shareOption)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Kept in a lateinit field, so reading it before onCreateView has run throws.
        dialogBinding = DialogShareBinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing entry, or one that is not a ShareOption, yields null through the safe cast.
        val shareOption = arguments?.getSerializable(BUNDLE_KEY_OPTION) as? ShareOption
        this.shareOption = shareOption
        // Returning here skips all list setup, so only the inflated layout is shown.
        if (shareOption == null) return

        // Space-only divider, so the target items are separated by a gap and nothing is drawn
        // between them.
        val targetItemDecoration = requireContext().dividerBuilder()
                .size(resources.getDimensionPixelSize(R.dimen.share_target_spacing_margin))
                .asSpace()
                .build()
                .apply { addTo(dialogBinding.rvShare) }
        dialogBinding.rvShare.adapter = targetAdapter

        // Each divider's originY is used as a position in the flattened action list. Take the
        // groups [[A, B], [C]], which flatten to [A, B, C]: positions 0 and 2 start a group and
        // get spacing_divider with item_decorator, while position 1 gets spacing_list with
        // list_decorator.
        val actionListDivider = requireContext().dividerBuilder()
                .sizeProvider(object : SizeProvider {
                    override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int =
                    resources.getDimensionPixelSize(
                            if (actionAdapter.isFirstOfGroup(divider.originY)) {
                                R.dimen.spacing_divider
                            } else {
                                R.dimen.spacing_list
                            }
                    )
                })
                .drawableProvider(object : DrawableProvider {
                    override fun getDividerDrawable(grid: Grid, divider: Divider): Drawable =
                    ContextCompat.getDrawable(
                            requireContext(),
                            if (actionAdapter.isFirstOfGroup(divider.originY)) {
                                R.drawable.item_decorator
                            } else {
                                R.drawable.list_decorator
                            }
                    )
                                ?: throw NullPointerException("Cannot load the drawable of the action list's divider.")
                }).build()
                .apply { addTo(dialogBinding.rvCustomAction) }
        dialogBinding.rvCustomAction.adapter = actionAdapter

        // The target row is only filled when there is a business card or content to share;
        // otherwise its title and list are hidden, though a custom view below can show the title
        // again.
        if (shareOption.businessCard != null || shareOption.shareContent != null) {
            populateTargets(shareOption)
        } else {
            dialogBinding.customViewTitle.isVisible = false
            dialogBinding.rvShare.isVisible = false
        }
        populateActions(shareOption)

        // Only a host that is an ActivityShare can supply a view; a null result leaves the
        // container and title as they were.
        val customView = (activity as? ActivityShare)?.inflateCustomView(
                dialogBinding.flCustomViewContainer,
                shareOption
        )
        if (customView != null) {
            dialogBinding.flCustomViewContainer.addView(customView)
            dialogBinding.flCustomViewContainer.isVisible = true
            dialogBinding.customViewTitle.isVisible = true
        }
    }

    /**
     * Builds the target list in a fixed display order. TargetGroup appears only when there is a
     * business card and DeepLinkRouter.launchShareIntent returns true. With share content,
     * Facebook and Twitter are always added, WhatsApp depends on its own package check, and WeChat
     * and Moment share one package check. Example: share content present and only WhatsApp enabled
     * gives [WhatsApp, Facebook, Twitter].
     */
    private fun populateTargets(shareOption: ShareOption) {
        val targetList = mutableListOf<ShareOption.Target>().apply {
            if (shareOption.businessCard != null && DeepLinkRouter.launchShareIntent(requireContext())) {
                add(ShareOption.TargetGroup())
            }
            if (shareOption.shareContent != null) {
                if (AppUtils.isPackageEnabled(context, "com.whatsapp"))
                    add(ShareOption.TargetWhatsApp())
                add(ShareOption.TargetFacebook())
                if (AppUtils.isPackageEnabled(context, "com.tencent.mm"))
                    add(ShareOption.TargetWechat())
                add(ShareOption.TargetTwitter())
                if (AppUtils.isPackageEnabled(context, "com.tencent.mm"))
                    add(ShareOption.TargetMoment())
            }
        }
        targetAdapter.setTargets(targetList)
    }

    /**
     * Copies each group, drops copy-URL actions when there is no share content, and skips any
     * group that ends up empty. When there is share content but no copy-URL action anywhere, one
     * is put first in the first group, or in a new single group if none remain. Example: with
     * content, [[Delete], [Report]] becomes [[CopyUrl, Delete], [Report]]; without content,
     * [[Delete], [CopyUrl]] becomes [[Delete]].
     */
    private fun populateActions(shareOption: ShareOption) {
        val options = mutableListOf<MutableList<ShareOption.Action>>()
        for (actionList in shareOption.actionGroupList) {
            mutableListOf<ShareOption.Action>().apply {
                addAll(actionList)
                // Without shared content there is no URL to copy
                if (shareOption.shareContent == null) {
                    removeIf {
                        it is ShareOption.ActionCopyUrl
                    }
                }
                if (this.isNotEmpty()) {
                    options.add(this)
                }
            }
        }

        // With shared content, make sure a copy-URL action is offered at the top
        if (shareOption.shareContent != null && options.flatten().none { it is ShareOption.ActionCopyUrl }) {
            if (options.isEmpty()) {
                options.add(mutableListOf(ShareOption.ActionCopyUrl()))
            } else {
                mutableListOf<ShareOption.Action>().apply {
                    add(ShareOption.ActionCopyUrl())
                    addAll(options[0])
                }.also {
                    options[0] = it
                }

            }
        }
        actionAdapter.setActionGroups(options)
    }

    /**
     * Implemented by the host activity. A target click does not dismiss the sheet, unlike an
     * action click, and passes the sheet instance along.
     */
    interface TargetSelectListener {
        fun onTargetSelected(sheet: ShareBottomSheet, target: ShareOption.Target, shareOption: ShareOption)
    }

    private inner class TargetAdapter() : RecyclerView.Adapter<TargetAdapter.TargetViewHolder>() {
        private val targets = ArrayList<ShareOption.Target>()
        /**
         * Replaces the whole list and redraws every item.
         */
        fun setTargets(actionList: List<ShareOption.Target>) {
            targets.clear()
            targets.addAll(actionList)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(targetViewHolder: TargetViewHolder, position: Int) {
            targetViewHolder.bind(targets[position])
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): TargetViewHolder = TargetViewHolder(
                TargetItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )

        override fun getItemCount(): Int = targets.size

        /**
         * The click listener is attached once per holder and reads the target field, so a click
         * reports whichever target was last bound to this holder.
         */
        inner class TargetViewHolder(private val binding: TargetItemBinding) : RecyclerView.ViewHolder(binding.root) {
            private lateinit var target: ShareOption.Target

            init {
                binding.root.setOnClickListener {
                    // A click that arrives before the option is set is dropped.
                    val option = shareOption ?: return@setOnClickListener
                    (activity as? TargetSelectListener)?.onTargetSelected(
                            this@ShareBottomSheet,
                            target = target,
                            shareOption = option
                    )
                }
            }

            fun bind(target: ShareOption.Target) {
                this.target = target
                (binding.root as MaterialButton).apply {
                    when (target) {
                        is ShareOption.TargetGroup -> {
                            setIconResource(R.drawable.ic_share_target_group)
                            setText(R.string.share_target_group)
                        }
                        is ShareOption.TargetWhatsApp -> {
                            setIconResource(R.drawable.ic_share_whatsapp)
                            setText(R.string.share_target_whatsapp)
                        }
                        is ShareOption.TargetFacebook -> {
                            setIconResource(R.drawable.ic_share_facebook)
                            setText(R.string.share_target_facebook)
                        }
                        is ShareOption.TargetWechat -> {
                            setIconResource(R.drawable.ic_share_wechat)
                            setText(R.string.share_target_wechat)
                        }
                        is ShareOption.TargetTwitter -> {
                            setIconResource(R.drawable.ic_share_twitter)
                            setText(R.string.share_target_twitter)
                        }
                        is ShareOption.TargetMoment -> {
                            setIconResource(R.drawable.ic_share_moment)
                            setText(R.string.share_target_moment)
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity. It is called both from action-row clicks and from
     * font-size tab changes, each time after the sheet has been dismissed.
     */
    interface ActionSelectListener {
        fun onActionSelected(action: ShareOption.Action, shareOption: ShareOption)
    }

    /**
     * Adapter have both ActionViewHolder and FontSizeViewHolder
     */
    inner class ActionAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds the group structure, which is used to decide group starts and ends; adapter
         * positions index the flattened actionList instead.
         */
        private val actionGroups = ArrayList<List<ShareOption.Action>>()
        /**
         * Assigned only by setActionGroups, which has to run before the RecyclerView asks for item
         * counts or types.
         */
        private lateinit var actionList: List<ShareOption.Action>

        fun setActionGroups(actionGroups: List<List<ShareOption.Action>>) {
            this.actionGroups.clear()
            this.actionGroups.addAll(actionGroups)
            actionList = this.actionGroups.flatten()
            notifyDataSetChanged()
        }

        /**
         * getItemViewType routes only ActionFontSize items to FontSizeViewHolder, which is why the
         * cast there holds.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (viewHolder) {
                is ActionViewHolder -> viewHolder.bind(actionList[position])
                is FontSizeViewHolder -> viewHolder.bind(actionList[position] as ShareOption.ActionFontSize)
            }

        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ) = when (viewType) {
            VIEW_TYPE_ACTION -> ActionViewHolder(
                    ActionItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )
            VIEW_TYPE_FONT_SIZE -> FontSizeViewHolder(
                    FontSizeItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )
            else -> throw IllegalArgumentException("Wrong view type")
        }

        /**
         * Matches the item by equality inside each group and is true if it sits at index 0 in any
         * of them. Example: for [[CopyUrl, Delete], [Report]], positions 0 and 2 are true and
         * position 1 is false.
         */
        fun isFirstOfGroup(position: Int): Boolean = actionGroups.any { it.indexOf(actionList[position]) == 0 }

        override fun getItemCount(): Int = actionList.size

        /**
         * Font-size entries get the tab row layout; every other action gets a button row.
         */
        override fun getItemViewType(position: Int): Int = when (actionList[position]) {
            is ShareOption.ActionFontSize -> VIEW_TYPE_FONT_SIZE
            else -> VIEW_TYPE_ACTION
        }

        /**
         * A click dismisses the sheet first, and does so even when the option is null, before it
         * forwards the action to the host.
         */
        inner class ActionViewHolder(private val binding: ActionItemBinding) : RecyclerView.ViewHolder(binding.root) {
            private lateinit var action: ShareOption.Action
            init {
                binding.actionButton.setOnClickListener {
                    dismiss()
                    val option = shareOption ?: return@setOnClickListener
                    (activity as? ActionSelectListener)
                            ?.onActionSelected(
                                    action,
                                    option
                            )
                }
            }

            fun bind(action: ShareOption.Action) {
                this.action = action
                (binding.actionButton as MaterialButton).apply {
                    when (action) {
                        is ShareOption.ActionDelete -> {
                            setIconResource(R.drawable.ic_action_delete)
                            setText(R.string.share_action_delete)
                        }
                        is ShareOption.ActionManage -> {
                            setIconResource(R.drawable.ic_action_manage)
                            setText(R.string.share_action_manage)
                        }
                        is ShareOption.ActionReport -> {
                            setIconResource(R.drawable.ic_action_report)
                            setText(R.string.share_action_report)
                        }
                        is ShareOption.ActionGroupList -> {
                            setIconResource(R.drawable.ic_action_group_list)
                            setText(R.string.share_action_group_list)
                        }
                        is ShareOption.ActionHomepage -> {
                            setIconResource(R.drawable.ic_action_homepage)
                            setText(R.string.share_action_homepage)
                        }
                        is ShareOption.ActionNotification -> {
                            setIconResource(R.drawable.ic_action_notification)
                            setText(R.string.share_action_notification)
                        }
                        is ShareOption.ActionDescription -> {
                            setIconResource(R.drawable.ic_action_description)
                            setText(R.string.share_action_description)
                        }
                        is ShareOption.ActionCopyUrl -> {
                            setIconResource(R.drawable.ic_action_url)
                            setText(R.string.copy_url_description)
                        }
                        else -> {
                            throw IllegalArgumentException("Wrong Action Type")
                        }
                    }
                }
                // Passing in the current background lets repeated binds reshape the same drawable
                // instead of creating a new one.
                binding.root.background = applyBackground(action, binding.root.background as? MaterialShapeDrawable)
            }
        }

        inner class FontSizeViewHolder(private val binding: FontSizeItemBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * One listener per holder, which bind removes and re-adds so that it is never
             * registered twice.
             */
            private val tabListener = FontSizeTabListener(this@ShareBottomSheet)
            fun bind(fontSize: ShareOption.ActionFontSize) {
                // The listener is detached while the tab for the current size is selected from
                // code, so that restoring the state does not dismiss the sheet or report a choice.
                binding.tabLayout.removeOnTabSelectedListener(tabListener)

                // Maps each font size to tab index 0 to 3; FontSizeTabListener maps the index back
                // the other way.
                binding.tabLayout.selectTab(
                        binding.tabLayout.getTabAt(
                                when (fontSize.fontSize) {
                                    ShareOption.ActionFontSize.FontSize.FONT_SIZE_SMALL -> 0
                                    ShareOption.ActionFontSize.FontSize.FONT_SIZE_MEDIUM -> 1
                                    ShareOption.ActionFontSize.FontSize.FONT_SIZE_LARGE -> 2
                                    ShareOption.ActionFontSize.FontSize.FONT_SIZE_EXTRA_LARGE -> 3
                                }
                        )
                )
                binding.tabLayout.addOnTabSelectedListener(tabListener)

                binding.root.background = applyBackground(fontSize, binding.root.background as? MaterialShapeDrawable)
            }

            /**
             * Turns a user tab change into a new ActionFontSize for the host. It dismisses the
             * sheet before checking the option, and a tab position outside 0 to 3 throws.
             */
            inner class FontSizeTabListener(private val sheet: ShareBottomSheet) : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { tab ->
                        sheet.dismiss()
                        // Because let is inline, this return leaves onTabSelected itself.
                        val option = sheet.shareOption ?: return
                        val selectedSize = when (tab.position) {
                            0 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_SMALL
                            1 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_MEDIUM
                            2 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_LARGE
                            3 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_EXTRA_LARGE
                            else -> throw IllegalArgumentException("Wrong font size")
                        }
                        (sheet.activity as? ActionSelectListener)?.onActionSelected(
                                ShareOption.ActionFontSize(selectedSize),
                                option
                        )
                    }
                }

                /**
                 * Reselecting the current tab does nothing, so tapping the size already chosen
                 * neither dismisses the sheet nor reports anything.
                 */
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
        }

        /**
         * Reuses the view's existing MaterialShapeDrawable when there is one, otherwise creates one with
         * the card background fill. Corner sizes are built on top of the drawable's current shape
         * model.
         */
        private fun applyBackground(action: ShareOption.Action, drawableOriginal: MaterialShapeDrawable?): MaterialShapeDrawable {
            val drawable = drawableOriginal ?: MaterialShapeDrawable().also {
                it.setFillColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorBackgroundCard)))
            }

            // Both checks use equality within each group, so an item alone in its group counts as
            // first and last and gets all four corners rounded.
            val isFirstOfGroup = actionGroups.any { it.indexOf(action) == 0 }
            val isLastOfGroup = actionGroups.any { it.indexOf(action) == it.size - 1 }

            val shapeAppearanceModelBuilder = ShapeAppearanceModel.Builder(drawable.shapeAppearanceModel)

            // Round the top corners of a group's first item and the bottom corners of its last item
            if (isFirstOfGroup) {
                shapeAppearanceModelBuilder.apply {
                    setTopLeftCornerSize(requireContext().resources.getDimension(R.dimen.average_radius))
                    setTopRightCornerSize(requireContext().resources.getDimension(R.dimen.average_radius))
                }
            } else {
                // The builder starts from the drawable's existing model, which may still carry
                // rounded corners from an earlier item bound to this view, so square corners are
                // set explicitly here.
                shapeAppearanceModelBuilder.setTopLeftCornerSize(0f).setTopRightCornerSize(0f)
            }
            if (isLastOfGroup) {
                shapeAppearanceModelBuilder.apply {
                    setBottomLeftCornerSize(requireContext().resources.getDimension(R.dimen.average_radius))
                    setBottomRightCornerSize(requireContext().resources.getDimension(R.dimen.average_radius))
                }
            } else {
                // Same reset for the bottom corners of items that do not end a group.
                shapeAppearanceModelBuilder.setBottomLeftCornerSize(0f).setBottomRightCornerSize(0f)
            }
            drawable.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
            return drawable
        }
    }

    /**
     * Only a cancel, such as a back press or a tap outside the sheet, closes the host activity;
     * the dismiss() calls made by the click handlers do not come through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

}
