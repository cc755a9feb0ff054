/*
 * Shows one car pricing application. The order number, read from the launch intent or kept across
 * recreation, goes to the presenter, which answers through updateOrderViews. That callback keeps
 * the detail and fills the car text, a status block and the picture grid; the lines of the status
 * block and the reject section depend on the status code. The kept detail then drives the single
 * button: a passed application opens the car detail screen, and a rebutted one reopens the
 * application form for editing.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.util.Pair
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.dealer.PricingOrderDetail
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.FormatUtils
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.widget.recycleview.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_dealer_car_pricing_order.*

class DealerCarPricingOrderActivity : MVPTitleBarActivity<DealerCarPricingOrderContract.View, DealerCarPricingOrderPresenter>(),
    DealerCarPricingOrderContract.View {

    // Order number to fetch. The saver class keeps it across recreation, so it is read from the
    // intent only on a fresh start.
    @State
    lateinit var mOrderNo: String

    companion object {
        const val EXTRA_PRICING_ORDER = "pricingOrder"
    }

    // Detail last shown. It stays null until the presenter answers, so the button does nothing
    // before then.
    private var recordDetail: PricingOrderDetail? = null

    override fun createPresenter(): DealerCarPricingOrderPresenter {
        return DealerCarPricingOrderPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_dealer_car_pricing_order;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true);
        super.onCreate(savedInstanceState)

        // On recreation mOrderNo already holds its saved value, so the extra is read only on a
        // fresh start; reading it every time would overwrite the saved value.
        if (savedInstanceState == null) {
            mOrderNo = intent.getStringExtra(EXTRA_PRICING_ORDER)
        }
        initViews()
        mPresenter.fetchPricingOrderDetail(mOrderNo)
    }

    private fun initViews() {
        setTitle("车辆详情")
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_5)
        rcvCarImages.addItemDecoration(SpacesItemDecoration(3, spacing, false))
        // Turning nested scrolling off lets the picture list scroll along with its parent instead
        // of on its own.
        rcvCarImages.isNestedScrollingEnabled = false;
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                // Only the two statuses that show the button act here. Any other status, or a null
                // detail, does nothing.
                when (recordDetail?.status) {
                    "PASSED" -> {
                        recordDetail?.let {
                            Intent(getContext(), DealerCarDetailsActivity::class.java).apply {
                                putExtra("detail", it)
                                startActivity(this)
                            }
                        }
                    }
                    "REBUTED" -> {
                        // Reopens the application form with the reedit flag and the current
                        // detail.
                        Intent(this, ApplyPricingDealerCarActivity::class.java).apply {
                            putExtra("reedit", true)
                            putExtra("recordInfo", recordDetail)
                            startActivity(this)
                        }
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun updateOrderViews(detail: PricingOrderDetail) {
        recordDetail = detail
        tvCarName.text = detail.name
        tvCarDesc.text = detail.stylingName
        ImageLoader.loadUrl(this, ivCarImage, detail.logo)
        tvCarGuidePrice.text = "指导价：${detail.price}万"
        tvCarPrice.text = "开票价：${FormatUtils.formatString(detail.invoicePrice)}元"

        val sb = "申请状态："
        val spannable = SpannableStringBuilder(sb)
        spannable.append(detail.statusName).append("\n")
        val color = Color.parseColor("#FF5F00")
        // The span runs from the end of the prefix to the end of the status name. With the
        // five-character prefix and a three-character name, it covers 5 to 8.
        spannable.setSpan(ForegroundColorSpan(color), sb.length, sb.length + detail.statusName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.append("申请单号：").append(detail.applyNo).append("\n")
        spannable.append("申请时间：").append(detail.dateCreated)
        // These flags are set while branching on status and applied afterwards. Only REJECTED and
        // REBUTED show the reason section, and only PASSED and REBUTED show the button. Any other
        // status code keeps the three base lines and hides both.
        var isReject = false
        var btnTxt = ""
        var btnEnable = false
        when (detail.status) {
            "PASSED" -> {
                spannable.append("\n").append("定价时间：").append(detail.datePassed)
                spannable.append("\n").append("有效时间：").append(detail.dateValided)
                btnTxt = "发起订单交易"
                btnEnable = true
            }

            "REJECTED" -> {
                spannable.append("\n").append("拒绝时间：").append(detail.dateRejected)
                isReject = true
                tvRejectReason.text = detail.rejectReason
            }
            "ABOLISHED" -> {
                spannable.append("\n").append("定价时间：").append(detail.datePassed)
                spannable.append("\n").append("有效时间：").append(detail.dateValided)
                spannable.append("\n").append("作废时间：").append(detail.dateAbolished)
            }
            "REBUTED" -> {
                spannable.append("\n").append("拒绝时间：").append(detail.dateRebuted)
                isReject = true
                tvRejectReason.text = detail.rebutReason
                btnTxt = "编辑资料"
                btnEnable = true
            }
        }
        tvOrderStatus.text = spannable
        // A new adapter is set on each update because the adapter builds its image list only once,
        // at construction.
        rcvCarImages.adapter = ImageAdapter(detail.pictures)

        //状态为拒绝退回审核时才显示拒绝理由，其他情况都隐藏
        if (isReject) {
            tvRejectTitle.visibility = View.VISIBLE
            tvRejectReason.visibility = View.VISIBLE
            vwRejectDivider.visibility = View.VISIBLE
        } else {
            tvRejectTitle.visibility = View.GONE
            tvRejectReason.visibility = View.GONE
            vwRejectDivider.visibility = View.GONE
            // Clearing the text keeps a reason from an earlier update from lingering while the
            // section is hidden.
            tvRejectReason.text = ""
        }
        //状态为定价有效或被退回时显示按钮，否则隐藏
        if (btnEnable) {
            btnSubmit.visibility = View.VISIBLE
        } else {
            btnSubmit.visibility = View.GONE
        }
        btnSubmit.text = btnTxt
    }


    // Lists the pictures of one detail, each with a label for its kind.
    class ImageAdapter(private val picturesBean: PricingOrderDetail.PicturesBean) : RecyclerView.Adapter<ImageViewHolder>() {

        /**
         * Fixed order: nameplate (type 1), then qualification (type 2), then each config image
         * (type 3). Blank single images and null entries are skipped.
         */
        private val images = ArrayList<Pair<String, Int>>().apply {
            // Example: with a blank nameplate, a qualification image q and config list [a, null,
            // b], the list becomes (q,2), (a,3), (b,3), and getItemCount returns 3.
            if (!picturesBean.carNameplateImage.isNullOrBlank()) {
                add(Pair(picturesBean.carNameplateImage, 1))
            }
            if (!picturesBean.carQualifiedImage.isNullOrBlank()) {
                add(Pair(picturesBean.carQualifiedImage, 2))
            }

            picturesBean.carConfigInstructionImage?.let {
                for (img in it) {
                    img?.let { add(Pair(it, 3)) }
                }
            }
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val item = getItem(position)
            Glide.with(holder.itemView).load(item).into(holder.image)
            // A position out of range gives type 0. That matches no branch, so the label keeps
            // whatever text it had.
            when (getImageType(position)) {
                1 -> {
                    holder.text.text = "车辆铭牌照"
                }
                2 -> {
                    holder.text.text = "合格证照"
                }
                3 -> {
                    holder.text.text = "配置说明照"
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dealer_car_image_edit, parent, false)
            return ImageViewHolder(view)
        }

        fun getItem(position: Int): String? {
            return images.getOrNull(position)?.first;
        }

        private fun getImageType(position: Int): Int {
            return images.getOrNull(position)?.second ?: 0;
        }

        override fun getItemCount(): Int = images.size
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val text: TextView = itemView.findViewById(R.id.text)
        val delete: ImageView = itemView.findViewById(R.id.delete)
    }


}
