/*
 * Builds the lottery simulator homepage as one RecyclerView from a mixed list of section objects,
 * each mapped to its own view type and view holder. updateHomepage rebuilds the list in a fixed
 * order and asks for two ads, whose views are put into the same list later, when their load
 * callbacks fire. updateMyNestcoinAmount and updateMySlipNumber change the account and panel
 * entries in place and refresh only those rows. The section objects are the shared state:
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the type codes 1 to 7 for
 * the casts in onBindViewHolder to hold.
 */
package app.lottery.ui4

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.ads.adview.AdView
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.lottery.simulator.view.BetSlipActivity
import com.solnevel.android.lottery.simulator.view.BettedRecordsActivity
import com.solnevel.android.lottery.simulator.view.FourDSimulationPlaceBetActivity
import com.solnevel.android.lottery.simulator.view.LeaderboardActivity
import com.solnevel.android.lottery.simulator.view.TotoSimulationPlaceBetActivity
import com.solnevel.android.lottery.view.LotteryGroupView
import com.solnevel.android.restfulapi.lottery.model.Group
import com.solnevel.android.restfulapi.lottery.model.HotNumbers
import com.solnevel.android.restfulapi.lottery.model.Leaderboard
import com.solnevel.android.restfulapi.lottery.model.SimulatorHomepage
import com.solnevel.android.restfulapi.lottery.model.WinningSituations
import app.binding2.ActionPanelBinding
import app.binding2.ControlPanelBinding
import app.binding2.FlipperBinding
import app.binding2.FrameBinding
import app.binding2.ImageFlowBinding
import app.binding2.LeaderboardCardBinding
import app.binding2.ListItemBinding
import app.binding2.TabPagerBinding
import deeplink.DeepLinkRouter
import androidx.appcompat.app.AlertDialog
import app.icons.attachToMaterialButtonIcon

/**
 * Shows one row per entry in items, and picks the row layout from the entry's runtime class.
 */
class HomepageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds entries of several classes. AccountData and PanelData rows are found again later by
     * class, so at most one of each is expected.
     */
    private val items = arrayListOf<Any>()

    /**
     * Used by the account row's buttons at click time, so a listener set after binding still takes
     * effect.
     */
    private var primaryClickListener: View.OnClickListener? = null
    private var secondaryClickListener: View.OnClickListener? = null

    /**
     * Clears and refills items in this order: account, winning situations (only if present),
     * action panel, leaderboard (an empty Leaderboard when null), hot numbers (always added, even
     * when null), and group (only if present). The ads join the list only after their callbacks
     * fire, so the rows first appear without them.
     */
    fun updateHomepage(activity: BaseActivity, homepage: SimulatorHomepage) {
        items.clear()
        items.add(AccountData(homepage.myNestcoins, homepage.notDrawnAmount))
        val winningSituations = homepage.winningSituations
        if (winningSituations != null) {
            items.add(winningSituations)
        }
        items.add(PanelData(homepage.notice, homepage.notBetSlipSize))
        val leaderboard = homepage.leaderboard
        // Always adds a leaderboard entry, so the leaderboard card shows its empty state rather
        // than dropping out of the list.
        items.add(if (leaderboard != null) leaderboard else Leaderboard())
        val hotNumbers = homepage.hotNumbers
        items.add(HotNumbersData(hotNumbers))
        val group = homepage.group
        if (group != null) {
            items.add(group)
        }
        // The index is looked up when the ad arrives, not when it is requested. For example, with
        // winning situations present, PanelData sits at index 2, so the ad goes in at 3. This
        // holds even if the bottom ad was appended first.
        AdView(activity).loadAdWithListener(activity,
            "lottery",
            "page_middle",
            object : AdView.AdViewListener {
                // The middle ad goes right after the action panel
                override fun onLoaded(adView: AdView) {
                    val panelData = items.find { it is PanelData } as? PanelData
                    // If no PanelData entry is in the list when the ad loads, the ad is dropped.
                    if (panelData != null) {
                        val index = items.indexOf(panelData)
                        items.add(index + 1, adView)
                        notifyItemInserted(index + 1)
                    }
                }
            })
        AdView(activity).loadAdWithListener(activity,
            "lottery",
            "homepage_bottom",
            object : AdView.AdViewListener {
                // Appends to whatever the list holds when the load ends. If the middle ad lands
                // later, this one still stays last.
                override fun onLoaded(adView: AdView) {
                    items.add(adView)
                    notifyItemInserted(items.size - 1)
                }
            })
        // Runs before either ad callback can add to the list, so the full refresh covers only the
        // base sections.
        notifyDataSetChanged()
    }

    /**
     * Changes the account entry in place and refreshes just its row. This does nothing if
     * updateHomepage has not filled the list yet.
     */
    fun updateMyNestcoinAmount(nestcoinAmount: Int) {
        val accountData = (items.find { it is AccountData } as? AccountData)
        if (accountData != null) {
            accountData.myNestcoinAmount = nestcoinAmount
            notifyItemChanged(items.indexOf(accountData))
        }
    }

    /**
     * Same pattern as updateMyNestcoinAmount, for the panel's badge count. It does nothing until a
     * PanelData entry exists.
     */
    fun updateMySlipNumber(slipNumber: Int) {
        val panelData = (items.find { it is PanelData } as? PanelData)
        if (panelData != null) {
            panelData.mySlipNumber = slipNumber
            notifyItemChanged(items.indexOf(panelData))
        }
    }

    /**
     * These codes must match onCreateViewHolder. Any other entry class falls through to the
     * default type, for which onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AccountData -> 1
            is WinningSituations -> 2
            is PanelData -> 3
            is Leaderboard -> 4
            is HotNumbersData -> 5
            is Group -> 6
            is AdView -> 7
            else -> super.getItemViewType(position)
        }
    }

    // Start of view holders
    private inner class AccountViewHolder(private val binding: ControlPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder, since the dialog shows static text and does not depend on the bound
         * data.
         */
        init {
            binding.iconButton.setOnClickListener {
                AlertDialog.Builder(itemView.context)
                    .setTitle(R.string.nestcoin)
                    .setMessage(R.string.nestcoin_description)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        }


        /**
         * The button listeners are set again on every bind. They forward to the adapter's listener
         * fields, read when the click happens.
         */
        fun bindAccount(data: AccountData) {
            binding.secondaryButton.setOnClickListener {
                this@HomepageAdapter.secondaryClickListener?.onClick(it)
            }
            binding.primaryButton.setOnClickListener {
                this@HomepageAdapter.primaryClickListener?.onClick(it)
            }

            binding.captionView.text =
                itemView.context.getString(R.string.nestcoin_amount, data.myNestcoinAmount)

            // INVISIBLE rather than GONE keeps the space of both views, so the row height stays
            // the same whether or not notDrawnAmount is zero.
            if (data.notDrawnAmount == 0) {
                binding.subtitleView.visibility = View.INVISIBLE
                binding.titleView.visibility = View.INVISIBLE
            } else {
                binding.subtitleView.visibility = View.VISIBLE
                binding.titleView.visibility = View.VISIBLE
                // Uses the same format string as the caption, with notDrawnAmount in place of the
                // coin amount.
                binding.titleView.text =
                    itemView.context.getString(R.string.nestcoin_amount,
                        data.notDrawnAmount)
            }
        }
    }

    /**
     * myNestcoinAmount is a var so updateMyNestcoinAmount can change it without rebuilding the
     * list.
     */
    private data class AccountData(var myNestcoinAmount: Int, val notDrawnAmount: Int)

    /**
     * Creates one pager adapter per holder and keeps it across binds, so a rebind only passes new
     * data to it.
     */
    private class WinningSituationsViewHolder(binding: TabPagerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val pagerAdapter: WinningSituationAdapter = WinningSituationAdapter(false)

        init {
            binding.viewPager.adapter = pagerAdapter
            // Tab labels depend only on the position: 0 is 4D, 1 is Toto, and every later page is
            // labelled "more".
            TabLayoutMediator(binding.tabLayout, binding.viewPager
                ) { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    0 -> tab.setText(
                        itemView.context.resources.getString(R.string._4d))
                    1 -> tab.setText(
                        itemView.context.resources.getString(R.string.toto))
                    else -> tab.setText(
                        itemView.context.resources.getString(R.string.more))
                }
            }.attach()
        }

        fun bindWinningSituations(data: WinningSituations) {
            pagerAdapter.updateSituations(data)
        }
    }

    private class PanelViewHolder(private val binding: ActionPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * One badge per holder, attached to the third button in init and updated on each bind.
         */
        private val badgeDrawable: BadgeDrawable =
            BadgeDrawable.createFromResource(itemView.context, R.xml.nll_badge_red_top_end)

        init {
            binding.firstButton.setOnClickListener { FourDSimulationPlaceBetActivity.launch(it.context) }
            binding.fourthButton.setOnClickListener { TotoSimulationPlaceBetActivity.start(it.context) }
            binding.thirdButton.setOnClickListener { BetSlipActivity.launch(it.context) }
            val thirdButton = binding.thirdButton
            // The badge is attached only when the button is a MaterialButton. Otherwise bindPanel
            // still sets the badge, but nothing shows it.
            if (thirdButton is MaterialButton) {
                badgeDrawable.attachToMaterialButtonIcon(thirdButton)
            }
            binding.secondButton.setOnClickListener { BettedRecordsActivity.start(it.context) }
        }

        fun bindPanel(data: PanelData) {
            binding.subtitleView.text = data.notice
            badgeDrawable.number = data.mySlipNumber
            // The number is set even when zero, but the badge is shown only for counts above zero.
            badgeDrawable.setVisible(data.mySlipNumber > 0)
        }
    }

    /**
     * mySlipNumber is a var so updateMySlipNumber can change it in place.
     */
    private data class PanelData(val notice: String?, var mySlipNumber: Int)

    private class LeaderboardViewHolder(private val binding: LeaderboardCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val leaderboardAdapter: LeaderboardAdapter = LeaderboardAdapter()

        init {
            binding.recyclerView.adapter = leaderboardAdapter
            binding.button.setOnClickListener { LeaderboardActivity.start(it.context) }
        }

        fun bindLeaderboard(data: Leaderboard) {
            // A null or empty list shows the empty view. It also clears the title, so a recycled
            // holder does not keep the previous title.
            if (data.leaderboards.isNullOrEmpty()) {
                binding.contentView.visibility = View.GONE
                binding.titleText.text = null
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.contentView.visibility = View.VISIBLE
                binding.titleText.text = data.title
                binding.emptyView.visibility = View.GONE
                leaderboardAdapter.replaceItems(data.leaderboards, true)
            }
        }
    }

    /**
     * Turns the HotNumbers model into up to two rows in a nested list, one per game that has
     * numbers.
     */
    private class HotNumbersViewHolder(private val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val hotNumbersAdapter: HotNumbersAdapter = HotNumbersAdapter()

        init {
            binding.recyclerView.adapter = hotNumbersAdapter
        }

        fun bindHotNumbers(data: HotNumbersData) {
            // Built in a fixed order, 4D before Toto. Null or empty number lists are skipped, so
            // there are zero, one or two items.
            val items = ArrayList<HotNumbersItem>()
            val hotNumbers = data.hotNumbers
            if (hotNumbers != null) {
                val fourD = hotNumbers.fourD
                if (fourD != null && !fourD.isEmpty()) {
                    items.add(HotNumbersItem(HotNumbersItem.TYPE_4D, fourD))
                }
                val toto = hotNumbers.toto
                if (toto != null && !toto.isEmpty()) {
                    items.add(HotNumbersItem(HotNumbersItem.TYPE_TOTO, toto))
                }
            }
            // With no items, the nested list is hidden and titleText is shown in its place, so the
            // hot numbers entry still takes a row.
            if (items.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.titleText.visibility = View.GONE
                hotNumbersAdapter.setItems(items)
            }
        }

        /**
         * type holds either TYPE_4D or TYPE_TOTO. Any other value is drawn with the Toto image.
         */
        private data class HotNumbersItem(val type: Int, val numbers: List<String>) {

            companion object {
                const val TYPE_4D = 1

                const val TYPE_TOTO = 2
            }
        }

        private class HotNumbersAdapter :
            RecyclerView.Adapter<HomepageAdapter.HotNumbersViewHolder.HotNumbersAdapter.HotNumbersItemViewHolder>() {

            private val items = arrayListOf<HotNumbersItem>()

            /**
             * Copies the given list into its own list and redraws everything, since no per-item
             * diff is computed.
             */
            fun setItems(items: List<HotNumbersItem>) {
                this.items.clear()
                this.items.addAll(items)
                notifyDataSetChanged()
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotNumbersItemViewHolder {
                return HotNumbersItemViewHolder(ImageFlowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false))
            }

            override fun onBindViewHolder(holder: HotNumbersItemViewHolder, position: Int) {
                holder.bindHotNumbersItem(items[position])
            }

            override fun getItemCount(): Int {
                return items.size
            }

            class HotNumbersItemViewHolder(private val binding: ImageFlowBinding) :
                RecyclerView.ViewHolder(binding.root) {

                /**
                 * Rebuilds the number views on every bind, because holders are recycled between
                 * the 4D and Toto rows.
                 */
                fun bindHotNumbersItem(data: HotNumbersItem) {
                    binding.image.setImageResource(
                        if (data.type == HotNumbersItem.TYPE_4D) R.drawable.ic_hot_number_4d
                        else R.drawable.ic_hot_number_toto)
                    // Drop the number views added by a previous bind
                    val ids = binding.flow.referencedIds
                    // Each old view is removed from both the root and the flow. Otherwise recycled
                    // rows would pile up earlier numbers next to the new ones.
                    for (id in ids) {
                        val view = binding.root.findViewById<View>(id)
                        binding.root.removeView(view)
                        binding.flow.removeView(view)
                    }
                    for (number in data.numbers) {
                        val numberView = LayoutInflater.from(itemView.context)
                            .inflate(R.layout.item_hot_number, binding.root, false) as TextView
                        numberView.text = number
                        // The flow tracks its views by id, so each inflated number view needs a
                        // unique id before it is added.
                        numberView.id = View.generateViewId()
                        // Added to the root first and then to the flow, so the flow lays out views
                        // that are already children of the same parent.
                        binding.root.addView(numberView)
                        binding.flow.addView(numberView)
                    }
                }
            }
        }
    }

    /**
     * Wraps the possibly null HotNumbers so the row has its own entry class even when no data came
     * back.
     */
    private data class HotNumbersData(val hotNumbers: HotNumbers?)

    private class GroupViewHolder(private val binding: FlipperBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so the click listener set once in init opens the scheme of the most recently bound
         * group.
         */
        private var group: Group? = null

        init {
            binding.button.setOnClickListener {
                val deepLinkStr = group?.scheme
                // A null or empty scheme makes the button do nothing.
                if (!deepLinkStr.isNullOrEmpty()) {
                    DeepLinkRouter.launchUriDefault(it.context, Uri.parse(deepLinkStr))
                }
            }
        }

        /**
         * Clears the flipper before adding a view per post, so a recycled holder does not keep
         * earlier posts. When posts is null, the flipper is left empty.
         */
        fun bindGroup(group: Group) {
            this.group = group
            binding.viewFlipper.removeAllViews()
            val posts = group.posts
            if (posts != null) {
                // With zero or one post, flipping is stopped, so a single view is not flipped to
                // itself.
                if (posts.size <= 1) {
                    binding.viewFlipper.stopFlipping()
                }
                for (post in posts) {
                    binding.viewFlipper
                        .addView(LotteryGroupView(itemView.context).bindPost(post))
                }
            }
        }
    }

    private class AdViewHolder(private val binding: FrameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The same AdView object stays in items across rebinds, so it may still sit inside another
         * holder's frame. A view can have only one parent, and adding it elsewhere before removing
         * it would throw.
         */
        fun bindAdView(adView: AdView) {
            val viewParent = adView.parent
            if (viewParent is ViewManager) {
                viewParent.removeView(adView)
            }
            binding.root.removeAllViews()
            val adSize = itemView.context.resources.getDimensionPixelSize(
                R.dimen.ad_size)
            // Gives width and height the same pixel value, from the ad_size dimension.
            adView.setAdSize(adSize, adSize)
            binding.root.addView(adView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
    // End of view holders

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each code must match the one getItemViewType returns for the same entry class.
        return when (viewType) {
            1 -> AccountViewHolder(ControlPanelBinding.inflate(inflater, parent, false))
            2 -> WinningSituationsViewHolder(TabPagerBinding.inflate(inflater, parent, false))
            3 -> PanelViewHolder(ActionPanelBinding.inflate(inflater, parent, false))
            4 -> LeaderboardViewHolder(LeaderboardCardBinding.inflate(inflater, parent, false))
            5 -> HotNumbersViewHolder(ListItemBinding.inflate(inflater, parent, false))
            6 -> GroupViewHolder(FlipperBinding.inflate(inflater, parent, false))
            7 -> AdViewHolder(FrameBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Wrong view type")
        }
    }

    /**
     * The casts are safe only because each holder class was created for the view type of that
     * entry's class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        when (holder) {
            is AccountViewHolder -> holder.bindAccount(data as AccountData)
            is WinningSituationsViewHolder -> holder.bindWinningSituations(data as WinningSituations)
            is PanelViewHolder -> holder.bindPanel(data as PanelData)
            is LeaderboardViewHolder -> holder.bindLeaderboard(data as Leaderboard)
            is HotNumbersViewHolder -> holder.bindHotNumbers(data as HotNumbersData)
            is GroupViewHolder -> holder.bindGroup(data as Group)
            is AdViewHolder -> holder.bindAdView(data as AdView)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Read when the account row's primary button is clicked, so it can be set before or after the
     * rows are bound.
     */
    fun setPrimaryClickListener(listener: View.OnClickListener) {
        primaryClickListener = listener
    }

    /**
     * Read the same way, for the account row's secondary button.
     */
    fun setSecondaryClickListener(listener: View.OnClickListener) {
        secondaryClickListener = listener
    }
}
