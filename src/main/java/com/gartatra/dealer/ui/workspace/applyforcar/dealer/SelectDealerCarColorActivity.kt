/*
 * Shows car colour names as swatches and returns the tapped name to the calling screen. Names come
 * from one string array resource and swatch colours from a separate int array; the adapter pairs
 * them by position. A tap finishes the activity with RESULT_OK and the name under
 * RESULT_COLOR_NAME. The presenter is created, but this screen does no work through it.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.OrderViewHolder
import kotlinx.android.synthetic.main.activity_select_dealer_car_color.*
import kotlinx.android.synthetic.main.item_dealer_car_color.view.*

class SelectDealerCarColorActivity : MVPTitleBarActivity<SelectDealerCarColorContract.View, SelectDealerCarColorPresenter>(), SelectDealerCarColorContract.View {
    override fun createPresenter(): SelectDealerCarColorPresenter {
        return SelectDealerCarColorPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_dealer_car_color
    }

    private lateinit var colorAdapter: ColorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("选择颜色")

        // The order of this string array sets the positions that onBindViewHolder pairs with the
        // colour int array and with its hard-coded special positions.
        val colors = context.resources.getStringArray(R.array.dealer_car_color_names).toCollection(ArrayList<String>())
        colorAdapter = ColorAdapter(this)
        colorAdapter.addCollection(colors)
        colorAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener(rcvColors) {
            override fun onItemClick(view: View?, position: Int) {
                // Taps that resolve to no adapter position are ignored, so the screen stays open
                // and returns nothing.
                if (position != RecyclerView.NO_POSITION) {
                    val selectedColorName = colorAdapter.getItem(position)
                    val data = Intent()
                    data.putExtra(RESULT_COLOR_NAME, selectedColorName)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        })

        rcvColors.adapter = colorAdapter
    }

    class ColorAdapter(private val context: Context) : BaseAdapter<String>() {
        /**
         * Loaded once when the adapter is built and indexed by the same position as the colour
         * names.
         */
        private val colors: IntArray

        init {
            this.colors = context.resources.getIntArray(R.array.jicai_car_colors)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_dealer_car_color
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return OrderViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val itemView = holder.itemView
            itemView.color.text = mDataSet[i]

            // Text colour depends on the position, not on the colour value, so reordering the name
            // array also needs these indices changed.
            if (i == 6 || i == 14) {
                itemView.color.setTextColor(context.resources.getColor(R.color._727272))
            } else {
                itemView.color.setTextColor(context.resources.getColor(R.color.white))
            }

            // Positions 0..12 are plain colours; 13 and 14 use image backgrounds
            if (0 <= i && i <= 12) {
                val gd = GradientDrawable()
                gd.shape = GradientDrawable.RECTANGLE
                gd.cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
                // This works only if the int array lines up with the names by index and has an
                // entry for each position from 0 to 12; a shorter array throws
                // ArrayIndexOutOfBoundsException here.
                gd.setColor(colors[i])
                gd.setStroke(context.resources.getDimensionPixelSize(R.dimen.dp_1), context.resources.getColor(R.color._f2f2f2))

                ViewCompat.setBackground(itemView.color, gd)
            } else if (i == 13) {
                // Rows past position 14 match no branch, so they get no background of their own
                // here.
                itemView.color.setBackgroundResource(R.mipmap.ic_jicai_car_color_colourful)
            } else if (i == 14) {
                itemView.color.setBackgroundResource(R.mipmap.ic_jicai_car_color_other)
            }

            // The listener is set on the colour label rather than on the whole row.
            itemView.color.setOnClickListener(mOnItemClickListener)
        }
    }

    companion object {
        /**
         * Extra key the caller reads from the result Intent to get the chosen colour name.
         */
        const val RESULT_COLOR_NAME = "colorName"
    }
}
