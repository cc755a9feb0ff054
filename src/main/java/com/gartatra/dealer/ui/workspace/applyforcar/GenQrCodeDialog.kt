/*
 * A bottom-anchored dialog shows a car's image, name and guide price above a grid of color names,
 * and reports stock for whichever color the user taps. The host must call updateCarColors and
 * updateCarInfo before the view is created, because initViews reads both fields only once. Tapping
 * a color marks it in ColorAdapter and starts a stock request whose result rewrites the stock
 * line. The button then passes the selected color to the hosting activity through
 * OnGenQrCodeListener. Requests are submitted with the fragment as their tag, and
 * RxTaskManager.cancel is called with that same fragment in onDestroyView.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.bean.showcar.ShowCarInfo
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.http.ResponseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.http.service.CarService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.ui.ViewHolder
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.recycleview.SpacesItemDecoration

class GenQrCodeDialog : DialogFragment(), View.OnClickListener {

    /**
     * The window is configured in onStart, when the dialog already has its window, so the sheet is
     * pinned to the bottom, spans the full width and wraps its height.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            window?.run {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog.setCanceledOnTouchOutside(true)//可关闭
        }
    }

    private var mOnGenQrCodeListener: OnGenQrCodeListener? = null
    private var mColorSelectListener: OnColorSelectListener? = null

    /**
     * If the activity does not implement OnGenQrCodeListener, the cast throws and is only logged,
     * so the listener stays null and the button silently does nothing.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            mOnGenQrCodeListener = activity as OnGenQrCodeListener
        } catch (e: Exception) {
            Log.e("GenQrCodeDialog", "OnGenQrCodeListener is not implemented!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gen_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Pending requests tagged with this fragment are cancelled before the view goes away, so their
     * callbacks do not reach the views afterwards.
     */
    override fun onDestroyView() {
        RxTaskManager.get().cancel(this)
        super.onDestroyView()
    }

    private lateinit var mContentView: View

    private var mCarInfo: ShowCarInfo? = null
    private var mColors: List<String>? = null
    private lateinit var mColorsAdapter: ColorAdapter

    /**
     * A selectPosition of -1 means no color has been tapped yet, so the user is asked to pick one
     * instead of passing anything on.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnQrCode -> {
                val selectPosition = mColorsAdapter.selectPosition
                if (selectPosition == -1) {
                    ToastUtils.showToast("请选择颜色")
                } else {
                    val color = mColorsAdapter.getItem(selectPosition)
                    mOnGenQrCodeListener?.onGenQrCode(color, true)
                }
            }
        }
    }

    /**
     * The adapter gets mColors as it is at this moment; a later updateCarColors call does not
     * refresh the grid.
     */
    private fun initViews(contentView: View) {
        mContentView = contentView
        mColorsAdapter = ColorAdapter()
        mColorsAdapter.setDataSet(mColors)
        mColorsAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(contentView.findViewById<RecyclerView>(R.id.rcvCarColors)) {
            override fun onItemClick(view: View?, position: Int) {
                mColorsAdapter.select(position)
                // A tap only triggers the stock lookup when both the colors and the car info were
                // supplied; otherwise it just changes the highlight.
                if (mColors != null && mCarInfo != null) {
                    fetchCarStockCount(mCarInfo!!.carStylingId, mColors!![position])
                }
            }
        })

        val rcvCarColors = contentView.findViewById<RecyclerView>(R.id.rcvCarColors)
        rcvCarColors.adapter = mColorsAdapter
        contentView.findViewById<Button>(R.id.btnQrCode).setOnClickListener(this)

        // The spacing is a dimension resource converted to pixels for the item decoration.
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_6)
        // four colors per row
        val itemDecoration = SpacesItemDecoration(4, spacing, false)
        contentView.findViewById<RecyclerView>(R.id.rcvCarColors).addItemDecoration(itemDecoration)
        if (mCarInfo != null) {
            updateCarInfoViews(mCarInfo!!)
        }
    }

    /**
     * Only stores the list; it has an effect only if called before the view is created.
     */
    fun updateCarColors(colors: List<String>?) {
        mColors = colors
    }

    /**
     * Only stores the info; the views show it only if this is called before initViews runs.
     */
    fun updateCarInfo(info: ShowCarInfo) {
        mCarInfo = info
    }

    private fun updateCarInfoViews(info: ShowCarInfo) {
        ImageLoader.loadUrl(context, mContentView.findViewById<ImageView>(R.id.ivCarImage), info.image)
        mContentView.findViewById<TextView>(R.id.tvCarName).text = info.carSeriesName
        mContentView.findViewById<TextView>(R.id.tvGuidePrice).text = "厂商指导价：" + info.guidePrice + "万"
    }

    fun fetchCarStockCount(styleId: String, carColor: String) {
        // Returns without a request when the fragment has no view, for example before it is shown
        // or after its view is destroyed.
        val context = view?.context ?: return
        val observable = RetrofitClient
                .service(CarService::class.java)
                .fetchCarStockCount(styleId, carColor)
        observable.submitRequest(this, object : ResponseSubscriber<Int>(context) {
            override fun onResponse(data: Int?) {
                // A null, zero or negative count is treated as out of stock, so every successful
                // response redraws the line.
                if (data != null && data > 0) {
                    updateCarStockViews(data)
                } else {
                    updateCarStockViews(0)
                }
            }

            // Failures clear the stock line, so it never shows another color's status.
            override fun onError(e: ResponseException) {
                mContentView.findViewById<TextView>(R.id.tvCarStock).text = ""
            }

            override fun onCompleted() {}
        })
    }

    /**
     * The label is a fixed prefix plus one of two string resources: for example, stock 3 picks the
     * not-empty text and stock 0 the empty text. The tail of the label is colored with a span that
     * runs to the end.
     */
    private fun updateCarStockViews(stock: Int) {
        val carStock = if (stock > 0) {
            resources.getString(R.string.car_stock_not_empty)
        } else {
            resources.getString(R.string.car_stock_empty)
        }
        val stockText = "库存：" + carStock
        val spannable = SpannableString(stockText)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), 5, stockText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mContentView.findViewById<TextView>(R.id.tvCarStock).text = spannable
    }

    interface OnGenQrCodeListener {
        fun onGenQrCode(color: String, dispatch: Boolean)
    }

    interface OnColorSelectListener {
        fun onColorSelect(position: Int)
    }

    companion object {
        /**
         * The dialog theme is set here, before the dialog is created. The arguments bundle is
         * empty, and the fragment is cancelable, so back-press dismisses it.
         */
        fun newInstance(): GenQrCodeDialog {
            val fragment = GenQrCodeDialog()
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_GenQrCode)
            val args = Bundle()
            fragment.arguments = args
            fragment.isCancelable = true
            return fragment
        }
    }

    /**
     * Single-selection adapter: selectPosition holds the one highlighted index, or -1 for none.
     */
    class ColorAdapter : BaseAdapter<String>() {

        override fun newViewHolder(itemView: View, viewType: Int): ViewHolder {
            return ViewHolder(itemView)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_select_car_color
        }

        /**
         * Both styles are set on every bind, because recycled holders would otherwise keep the
         * previous item's highlight. The click listener goes on the color TextView, so taps there
         * reach the dialog's onItemClick.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (selectPosition == position) {
                holder.itemView.findViewById<TextView>(R.id.color).setBackgroundResource(R.drawable.btn_select_car_color_selected)
                holder.itemView.findViewById<TextView>(R.id.color).setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                holder.itemView.findViewById<TextView>(R.id.color).setBackgroundResource(R.drawable.btn_select_car_color_normal)
                holder.itemView.findViewById<TextView>(R.id.color).setTextColor(Color.parseColor("#3B3D47"))
            }
            holder.itemView.findViewById<TextView>(R.id.color).setOnClickListener(mOnItemClickListener)
            holder.itemView.findViewById<TextView>(R.id.color).text = getItem(position)
        }

        var selectPosition = -1

        /**
         * notifyDataSetChanged rebinds every item, which clears the old highlight and draws the
         * new one in one pass.
         */
        fun select(position: Int) {
            selectPosition = position
            notifyDataSetChanged()
        }
    }
}
