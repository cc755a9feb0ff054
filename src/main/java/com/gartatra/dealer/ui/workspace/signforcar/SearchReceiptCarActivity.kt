/*
 * Provides a car-receipt search screen where the user looks up a car either by plate (a province
 * prefix plus a number typed on custom popup keyboards) or by VIN (a normal text field). onClick
 * validates the active input and hands it to the presenter, and the presenter answers through
 * navToStockInfo, which opens the detail screen. mReceiptMode is the shared state: tvChangeMode
 * flips it and changeReceiptMode swaps the visible inputs to match. The two popups are created in
 * initViews from onCreate and must exist before any open or close call, including the ones in
 * onDestroy.
 */
package com.gartatra.dealer.ui.workspace.signforcar

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.ReceiptCarInfo
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.widget.KeyboardPopupWindow
import kotlinx.android.synthetic.main.activity_receipt_own_car.*

class SearchReceiptCarActivity : MVPTitleBarActivity<SearchReceiptCarContract.View, SearchReceiptCarPresenter>(), SearchReceiptCarContract.View {

    // Values of mReceiptMode and of the argument to changeReceiptMode.
    companion object {
        const val RECEIPT_MODE_CAR_PLATE = 0
        const val RECEIPT_MODE_VIN_NO = 1
    }

    // Popup for the plate characters; each key press appends to tvCarNum.
    private lateinit var mCarPlateNumSelector: KeyboardPopupWindow
    // Popup whose key presses replace the whole of tvCarProvince.
    private lateinit var mProvinceSelector: KeyboardPopupWindow
    // Starts at 0, so the screen opens in plate mode.
    private var mReceiptMode = 0

    override fun getLayout(): Int {
        return R.layout.activity_receipt_own_car
    }

    override fun createPresenter(): SearchReceiptCarPresenter =
            SearchReceiptCarPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("车辆签收")
        initViews()
    }

    // Open popups are dismissed before super so none stays attached to a window that is going
    // away.
    override fun onDestroy() {
        closeCarProvinceKeyBoard()
        closeCarPlateKeyBoard()
        super.onDestroy()
    }

    private fun initViews() {
        mProvinceSelector = KeyboardPopupWindow(this, 0)
        mProvinceSelector.setOnItemClickListener(object : KeyboardPopupWindow.OnItemClickListener {
            override fun onItemClick(content: String) {
                tvCarProvince.text = content
            }

            override fun onRemoveClick() {
                // With the caret at 0 there is nothing before it, and start - 1 would be -1, so
                // the key does nothing.
                if (tvCarNum.selectionEnd > 0) {
                    // A bare caret deletes the one character before it: "A12" with the caret at 3
                    // becomes delete(2, 3), giving "A1". A selection is deleted whole.
                    if (tvCarNum.selectionStart == tvCarNum.selectionEnd) {
                        tvCarNum.text.delete(tvCarNum.selectionStart - 1, tvCarNum.selectionEnd)
                    } else {
                        tvCarNum.text.delete(tvCarNum.selectionStart, tvCarNum.selectionEnd)
                    }
                }
            }
        })
        mCarPlateNumSelector = KeyboardPopupWindow(this, 1)
        mCarPlateNumSelector.setOnItemClickListener(object : KeyboardPopupWindow.OnItemClickListener {
            override fun onItemClick(content: String) {
                tvCarNum.text.append(content)
            }

            override fun onRemoveClick() {
                if (tvCarNum.selectionEnd > 0) {
                    if (tvCarNum.selectionStart == tvCarNum.selectionEnd) {
                        tvCarNum.text.delete(tvCarNum.selectionStart - 1, tvCarNum.selectionEnd)
                    } else {
                        tvCarNum.text.delete(tvCarNum.selectionStart, tvCarNum.selectionEnd)
                    }
                }
            }
        })
        // Keeps the system keyboard from opening when tvCarNum gets focus, so only the plate popup
        // is used. Older releases reach the same setter by reflection, and a failure there is only
        // logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvCarNum.showSoftInputOnFocus = false
        } else {
            try {
                val setShowSoftInputOnFocus = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(tvCarNum, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The listeners are registered in a posted task, so the popup is only shown after the
        // window has been laid out, and showAtLocation has an attached parent.
        window.decorView.post {
            tvCarNum.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    openCarPlateKeyBoard()
                }
            }
            tvCarNum.setOnClickListener { openCarPlateKeyBoard() }
        }
        // VIN input is forced to upper case and capped at 20 characters.
        val filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(20))
        edtVinNo.filters = filters
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSearch -> {
                when(mReceiptMode) {
                    RECEIPT_MODE_CAR_PLATE -> {
                        // A blank plate number is rejected even when a province is set.
                        if (tvCarNum.text.isBlank()) {
                            ToastUtils.showToast("请输入车牌号")
                        } else {
                            // The province and the number are joined with no separator, e.g.
                            // province "P" and number "AB123" give "PAB123".
                            val carPlate = tvCarProvince.text.toString() + tvCarNum.text.toString()
                            mPresenter.checkCarStockInfo(carPlate)
                        }
                    }
                    RECEIPT_MODE_VIN_NO -> {
                        if(edtVinNo.text.isBlank()) {
                            ToastUtils.showToast("请输入签收车辆的发动机号")
                        } else {
                            val vinNo = edtVinNo.text.toString()
                            mPresenter.checkCarStockInfoByVin(vinNo)
                        }
                    }
                }
            }
            R.id.tvChangeMode -> {
                // Any value other than plate mode switches back to plate mode, so repeated taps
                // alternate.
                mReceiptMode = if(mReceiptMode == RECEIPT_MODE_CAR_PLATE) {
                    RECEIPT_MODE_VIN_NO
                } else {
                    RECEIPT_MODE_CAR_PLATE
                }
                changeReceiptMode(mReceiptMode)
            }
            R.id.tvCarProvince -> {
                openCarProvinceKeyBoard()
            }
            else -> super.onClick(view)
        }
    }

    private fun openCarProvinceKeyBoard() {
        if (!mProvinceSelector.isShowing) {
            mProvinceSelector.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun closeCarProvinceKeyBoard() {
        if (mProvinceSelector.isShowing) {
            mProvinceSelector.dismiss()
        }
    }

    private fun openCarPlateKeyBoard() {
        if (!mCarPlateNumSelector.isShowing) {
            mCarPlateNumSelector.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun closeCarPlateKeyBoard() {
        if (mCarPlateNumSelector.isShowing) {
            mCarPlateNumSelector.dismiss()
        }
    }

    // Every mode other than RECEIPT_MODE_VIN_NO shows the plate inputs. INVISIBLE keeps the hidden
    // input's space in the layout.
    override fun changeReceiptMode(mode: Int) {
        when(mode) {
            RECEIPT_MODE_VIN_NO -> {
                tvChangeMode.setText(R.string.change_to_car_plate_receipt_mode)
                carNoLayout.visibility = View.INVISIBLE
                edtVinNo.visibility = View.VISIBLE
                // Both popups are dismissed so they don't cover the VIN field, which uses the
                // system keyboard.
                closeCarProvinceKeyBoard()
                closeCarPlateKeyBoard()
                edtVinNo.requestFocus()
            }
            else -> {
                tvChangeMode.setText(R.string.change_to_vin_receipt_mode)
                carNoLayout.visibility = View.VISIBLE
                edtVinNo.visibility = View.INVISIBLE
                tvCarProvince.requestFocus()
            }
        }
    }

    private fun hideSysKeyboard(editText: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    // Sends the result to ReceiptOwnCarInfoActivity under the extra keys "stockInfo" and
    // "carPlate". carPlate may be null.
    override fun navToStockInfo(carPlate: String?, stockInfo: ReceiptCarInfo) {
        val intent = Intent(this, ReceiptOwnCarInfoActivity::class.java)
        intent.putExtra("stockInfo", stockInfo)
        intent.putExtra("carPlate", carPlate)
        startActivity(intent)
    }
}
