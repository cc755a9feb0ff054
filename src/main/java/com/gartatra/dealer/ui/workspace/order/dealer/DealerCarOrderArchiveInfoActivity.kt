/*
 * Gathers a vehicle's archive details for an order (plate, frame and engine numbers, three amounts
 * and five dates) and hands them to ArchiveInfoImagesActivity. onCreate takes orderNo, editType
 * and an optional ServerArchiveInfo from the launching intent, or keeps the restored @State
 * values, and computes reference dates. It then calls initViews, which prefills the views and an
 * ArchiveBaseInfo from that info and wires date pickers, two KeyboardPopupWindow keyboards and
 * input filters according to editType. Clicks arrive in onClick. Date fields open range-limited
 * pickers that write into both the view and baseInfo. btnNext validates (for editType 0 or 2),
 * copies the fields into baseInfo and starts the next screen.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo
import com.gartatra.dealer.bean.dealer.order.ArchiveBaseInfo
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.workspace.applyforcar.inputfilter.DecimalInputFilter
import com.gartatra.dealer.util.DateUtils
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.KeyboardPopupWindow
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own contract View on top of the title-bar base activity, with the presenter supplied
 * by createPresenter.
 */
class DealerCarOrderArchiveInfoActivity : MVPTitleBarActivity<DealerCarOrderArchiveInfoContract.View, DealerCarOrderArchiveInfoPresenter>(), DealerCarOrderArchiveInfoContract.View {

    /**
     * Both keyboards are created in initViews: provinceSelector sets the province label, and
     * carPlateNumSelector appends to the plate field. They are lateinit, so the open and close
     * methods must not run before initViews.
     */
    private lateinit var provinceSelector: KeyboardPopupWindow
    private lateinit var carPlateNumSelector: KeyboardPopupWindow
    /**
     * Optional archive from the caller. When present, initViews prefills the form and baseInfo
     * from it, and btnNext forwards it only if it is non-null.
     */
    @State
    var archiveInfo: ServerArchiveInfo? = null

    /**
     * Read with !! in onCreate, so a fresh launch without the orderNo extra throws.
     */
    @State
    lateinit var orderNo: String

    /**
     * Chooses the form behaviour. Values 0 and 2 wire the date pickers and btnNext validation.
     * Value 1 makes the text fields non-focusable and skips validation. During prefill, 2 fills
     * province and plate separately, while other values show them joined.
     */
    @State
    var editType: Int = 0

    /**
     * Reference time for the date pickers, replaced in onCreate by today with hour, minute and
     * millisecond cleared.
     */
    private var currentDate = System.currentTimeMillis()
    /**
     * These three are set in onCreate to currentDate moved five, two and one years ahead. The
     * pickers in onClick compute their own offsets with Calendar.add.
     */
    private var maxDate = System.currentTimeMillis()
    private var yearAuditDate = System.currentTimeMillis()
    private var insuranceDate = System.currentTimeMillis()

    private val baseInfo = ArchiveBaseInfo()

    override fun createPresenter() = DealerCarOrderArchiveInfoPresenter()

    override fun getLayout() = R.layout.activity_dealer_car_order_archive_info


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start the inputs come from the intent. On recreation the @State fields are
        // left as restored.
        if (savedInstanceState == null) {
            orderNo = intent.getStringExtra("orderNo")!!
            editType = intent.getIntExtra("editType", 0)
            archiveInfo = intent.getParcelableExtra(EXTRA_ARCHIVE_INFO)
        }
        // Clears hour, minute and millisecond so that later offsets start from today's date rather
        // than the current moment.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.MILLISECOND, 0)
        currentDate = cal.timeInMillis
        // Each set assigns an absolute year on the same calendar, so the order does not compound.
        // For example, year Y gives maxDate in Y+5, yearAuditDate in Y+2 and insuranceDate in Y+1,
        // all on today's month and day.
        val fiveYearsAfter = cal.get(Calendar.YEAR) + 5
        val twoYearsAfter = cal.get(Calendar.YEAR) + 2
        val oneYearAfter = cal.get(Calendar.YEAR) + 1
        cal.set(Calendar.YEAR, fiveYearsAfter)
        maxDate = cal.timeInMillis
        cal.set(Calendar.YEAR, twoYearsAfter)
        yearAuditDate = cal.timeInMillis
        cal.set(Calendar.YEAR, oneYearAfter)
        insuranceDate = cal.timeInMillis
        // Runs last because it reads the editType and archiveInfo settled above.
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCarProvince -> {
                openCarProvinceKeyBoard()
            }
            // Production date can be chosen up to currentDate, and the picker opens on
            // currentDate. A picked date is stored as yyyy-MM-dd text in both the view and
            // baseInfo, and btnNext checks that field.
            R.id.tvDateProduction -> {
                val selectedDate = Calendar.getInstance()
                selectedDate.timeInMillis = currentDate
                val startDate = Calendar.getInstance()
                startDate.set(1900, 0, 0, 0, 0, 0)
                val endDate = Calendar.getInstance()
                endDate.timeInMillis = currentDate
                val rangeStartDate = Calendar.getInstance()
                rangeStartDate.timeInMillis = currentDate
                // A null date is ignored, leaving the view and baseInfo unchanged.
                showRangeDatePickerView(rangeStartDate, startDate, endDate, OnTimeSelectListener { date, _ ->
                    date?.let {
                        val formatDate = DateUtils.formatDate(date.time, "yyyy-MM-dd")
                        findViewById<TextView>(R.id.tvDateProduction).text = formatDate
                        baseInfo.dateProduction = formatDate
                    }
                })
            }
            // Insurance picker opens one year ahead and ends five years ahead. For example, with
            // currentDate on day D of year Y it opens on D in Y+1, and the last selectable day is
            // D in Y+5.
            R.id.tvDateInsurance -> {
                val selectedDate = Calendar.getInstance()
                selectedDate.timeInMillis = currentDate
                val startDate = Calendar.getInstance()
                startDate.set(1900, 0, 0, 0, 0, 0)
                val endDate = Calendar.getInstance()
                endDate.timeInMillis = currentDate
                endDate.add(Calendar.YEAR, 5)
                val rangeStartDate = Calendar.getInstance()
                rangeStartDate.timeInMillis = currentDate
                rangeStartDate.add(Calendar.YEAR, 1)
                showRangeDatePickerView(rangeStartDate, startDate, endDate, OnTimeSelectListener { date, _ ->
                    date?.let {
                        val formatDate = DateUtils.formatDate(date.time, "yyyy-MM-dd")
                        findViewById<TextView>(R.id.tvDateInsurance).text = formatDate
                        baseInfo.dateInsurance = formatDate
                    }
                })
            }
            // Same window as the insurance picker (opens at +1 year, ends at +5), but writes
            // dateCommercialInsurance.
            R.id.tvDateCommercialInsurance -> {
                val selectedDate = Calendar.getInstance()
                selectedDate.timeInMillis = currentDate
                val startDate = Calendar.getInstance()
                startDate.set(1900, 0, 0, 0, 0, 0)
                val endDate = Calendar.getInstance()
                endDate.timeInMillis = currentDate
                endDate.add(Calendar.YEAR, 5)
                val rangeStartDate = Calendar.getInstance()
                rangeStartDate.timeInMillis = currentDate
                rangeStartDate.add(Calendar.YEAR, 1)
                showRangeDatePickerView(rangeStartDate, startDate, endDate, OnTimeSelectListener { date, _ ->
                    date?.let {
                        val formatDate = DateUtils.formatDate(date.time, "yyyy-MM-dd")
                        findViewById<TextView>(R.id.tvDateCommercialInsurance).text = formatDate
                        baseInfo.dateCommercialInsurance = formatDate
                    }
                })
            }
            // Year-audit picker opens two years ahead, still bounded by +5 years, and writes
            // dateYearAudit.
            R.id.tvDateYearAudit -> {
                val selectedDate = Calendar.getInstance()
                selectedDate.timeInMillis = currentDate
                val startDate = Calendar.getInstance()
                startDate.set(1900, 0, 0, 0, 0, 0)
                val endDate = Calendar.getInstance()
                endDate.timeInMillis = currentDate
                endDate.add(Calendar.YEAR, 5)
                val rangeStartDate = Calendar.getInstance()
                rangeStartDate.timeInMillis = currentDate
                rangeStartDate.add(Calendar.YEAR, 2)
                showRangeDatePickerView(rangeStartDate, startDate, endDate, OnTimeSelectListener { date, _ ->
                    date?.let {
                        val formatDate = DateUtils.formatDate(date.time, "yyyy-MM-dd")
                        findViewById<TextView>(R.id.tvDateYearAudit).text = formatDate
                        baseInfo.dateYearAudit = formatDate
                    }
                })
            }
            // Register date uses the production-date window: nothing after currentDate, opening on
            // currentDate.
            R.id.tvDateRegister -> {
                val selectedDate = Calendar.getInstance()
                selectedDate.timeInMillis = currentDate
                val startDate = Calendar.getInstance()
                startDate.set(1900, 0, 0, 0, 0, 0)
                val endDate = Calendar.getInstance()
                endDate.timeInMillis = currentDate
                val rangeStartDate = Calendar.getInstance()
                rangeStartDate.timeInMillis = currentDate
                showRangeDatePickerView(rangeStartDate, startDate, endDate, OnTimeSelectListener { date, _ ->
                    date?.let {
                        val formatDate = DateUtils.formatDate(date.time, "yyyy-MM-dd")
                        findViewById<TextView>(R.id.tvDateRegister).text = formatDate
                        baseInfo.dateRegister = formatDate

                    }
                })
            }
            // For editType 0 or 2, each required input is checked in order, and the first empty
            // one shows a toast and stops. Other types skip the checks and forward baseInfo as
            // prefilled from archiveInfo.
            R.id.btnNext -> {
                if (editType == 2 || editType == 0) {
                    // Emptiness is tested on the raw text, so whitespace counts as input.
                    if (findViewById<EditText>(R.id.tvCarPlateNo).text.isEmpty()) {
                        ToastUtils.showToast("请输入车牌号")
                        return
                    }
                    if (findViewById<EditText>(R.id.edtCarVinNo).text.isEmpty()) {
                        ToastUtils.showToast("请输入车辆车架号")
                        return
                    }
                    if (findViewById<EditText>(R.id.edtCarEngineNo).text.isEmpty()) {
                        ToastUtils.showToast("请输入车辆发动机号")
                        return
                    }
                    if (findViewById<EditText>(R.id.edtPurchaseTax).text.isEmpty()) {
                        ToastUtils.showToast("请输入车辆购置税金额")
                        return
                    }
                    if (findViewById<EditText>(R.id.edtTrafficInsuranceAmount).text.isEmpty()) {
                        ToastUtils.showToast("请输入车辆交强险金额")
                        return
                    }
                    if (findViewById<EditText>(R.id.edtCommercialInsuranceAmount).text.isEmpty()) {
                        ToastUtils.showToast("请输入车辆商业险金额")
                        return
                    }
                    // Dates are checked in baseInfo rather than in the views, so they pass only if
                    // a picker or the archiveInfo prefill set them.
                    if (baseInfo.dateProduction.isNullOrEmpty()) {
                        ToastUtils.showToast("请选择出厂日期")
                        return
                    }
                    if (baseInfo.dateYearAudit.isNullOrEmpty()) {
                        ToastUtils.showToast("请选择年审到期日")
                        return
                    }
                    if (baseInfo.dateInsurance.isNullOrEmpty()) {
                        ToastUtils.showToast("请选择交强险到期日")
                        return
                    }
                    if (baseInfo.dateCommercialInsurance.isNullOrEmpty()) {
                        ToastUtils.showToast("请选择商业险到期日")
                        return
                    }
                    if (baseInfo.dateRegister.isNullOrEmpty()) {
                        ToastUtils.showToast("请选择行驶证注册日期")
                        return
                    }
                    // Fields are copied only after every check passes. The plate is the province
                    // label text followed by the typed plate; for example, label P with plate
                    // 12345 gives P12345.
                    val province = findViewById<TextView>(R.id.tvCarProvince).text.toString()
                    baseInfo.plateNo = province + findViewById<EditText>(R.id.tvCarPlateNo).text.toString()
                    baseInfo.frameNo = findViewById<EditText>(R.id.edtCarVinNo).text.toString()
                    baseInfo.engineNo = findViewById<EditText>(R.id.edtCarEngineNo).text.toString()
                    baseInfo.purchaseTax = findViewById<EditText>(R.id.edtPurchaseTax).text.toString()
                    baseInfo.trafficInsuranceAmount = findViewById<EditText>(R.id.edtTrafficInsuranceAmount).text.toString()
                    baseInfo.commercialInsuranceAmount = findViewById<EditText>(R.id.edtCommercialInsuranceAmount).text.toString()

                }
                // Passes baseInfo, orderNo and editType on. archiveInfo is added only when
                // present, and the append flag this activity received is forwarded, defaulting to
                // false.
                val intent = Intent(this, ArchiveInfoImagesActivity::class.java)
                intent.putExtra("baseInfo", baseInfo)
                intent.putExtra("orderNo", orderNo)
                if (archiveInfo != null)
                    intent.putExtra(EXTRA_ARCHIVE_INFO, archiveInfo)
                intent.putExtra("editType", editType)
                intent.putExtra(ArchiveInfoImagesActivity.EXTRA_APPEND_INFO, getIntent().getBooleanExtra(ArchiveInfoImagesActivity.EXTRA_APPEND_INFO, false))
                startActivity(intent)
            }
            else -> {
                // Any other id goes to the base activity's handler.
                super.onClick(v)
            }
        }
    }

    /**
     * Configures the form by editType, then prefills from archiveInfo, builds both keyboards and
     * sets the input filters. It must run after editType and archiveInfo are known.
     */
    private fun initViews() {
        setTitle("平台归档资料")
        when (editType) {
            // Only these types get date listeners. In type 1 the dates stay as prefilled, and any
            // other value gets neither the date listeners nor the disabling.
            0, 2 -> {
                findViewById<TextView>(R.id.tvDateProduction).setOnClickListener(this)
                findViewById<TextView>(R.id.tvDateYearAudit).setOnClickListener(this)
                findViewById<TextView>(R.id.tvDateInsurance).setOnClickListener(this)
                findViewById<TextView>(R.id.tvDateCommercialInsurance).setOnClickListener(this)
                findViewById<TextView>(R.id.tvDateRegister).setOnClickListener(this)
            }
            1 -> {
                // Type 1 hides the province label and makes the six text inputs non-focusable.
                findViewById<TextView>(R.id.tvCarProvince).visibility = View.GONE
                disableEditText(findViewById(R.id.tvCarPlateNo))
                disableEditText(findViewById(R.id.edtCarVinNo))
                disableEditText(findViewById(R.id.edtCarEngineNo))
                disableEditText(findViewById(R.id.edtCommercialInsuranceAmount))
                disableEditText(findViewById(R.id.edtTrafficInsuranceAmount))
                disableEditText(findViewById(R.id.edtPurchaseTax))
            }
        }
        // One DecimalInputFilter(12, 2) instance is shared by the three amount fields. Assigning
        // filters replaces any earlier ones on those fields.
        val decimalFilter = DecimalInputFilter(12, 2)
        findViewById<EditText>(R.id.edtPurchaseTax).filters = arrayOf(decimalFilter)
        findViewById<EditText>(R.id.edtTrafficInsuranceAmount).filters = arrayOf(decimalFilter)
        findViewById<EditText>(R.id.edtCommercialInsuranceAmount).filters = arrayOf(decimalFilter)
        // With editType 2, the province label and plate field are filled separately so both can be
        // changed. Otherwise the plate field shows province and plate joined. In this block
        // baseInfo.plateNo is always the joined form.
        archiveInfo?.let { info ->
            if (editType == 2) {
                findViewById<TextView>(R.id.tvCarProvince).text = info.province
                findViewById<EditText>(R.id.tvCarPlateNo).setText(info.plateNo)
            } else {
                findViewById<EditText>(R.id.tvCarPlateNo).setText(info.province + info.plateNo)
            }
            findViewById<EditText>(R.id.edtCarVinNo).setText(info.frameNo)
            findViewById<EditText>(R.id.edtCarEngineNo).setText(info.engineNo)
            baseInfo.archiveId = info.archiveId
            baseInfo.plateNo = info.province + info.plateNo
            baseInfo.frameNo = info.frameNo
            baseInfo.engineNo = info.engineNo
            baseInfo.purchaseTax = info.purchaseTax
            baseInfo.trafficInsuranceAmount = info.trafficInsuranceAmount
            baseInfo.commercialInsuranceAmount = info.commercialInsuranceAmount
            // An empty amount row is hidden only in type 1, where the field cannot be focused.
            // Otherwise the row is shown, and a non-empty amount is also written into its field.
            // The commercial row has no separator line to toggle.
            if (TextUtils.isEmpty(info.purchaseTax)) {
                if (editType == 1) {
                    findViewById<LinearLayout>(R.id.purchaseTaxContainer).visibility = View.GONE
                    findViewById<View>(R.id.purchaseTaxLine).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.purchaseTaxContainer).visibility = View.VISIBLE
                    findViewById<View>(R.id.purchaseTaxLine).visibility = View.VISIBLE
                }
            } else {
                findViewById<EditText>(R.id.edtPurchaseTax).setText(info.purchaseTax)
                findViewById<LinearLayout>(R.id.purchaseTaxContainer).visibility = View.VISIBLE
                findViewById<View>(R.id.purchaseTaxLine).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(info.trafficInsuranceAmount)) {
                if (editType == 1) {
                    findViewById<LinearLayout>(R.id.trafficInsuranceAmountContainer).visibility = View.GONE
                    findViewById<View>(R.id.trafficInsuranceAmountLine).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.trafficInsuranceAmountContainer).visibility = View.VISIBLE
                    findViewById<View>(R.id.trafficInsuranceAmountLine).visibility = View.VISIBLE
                }
            } else {
                findViewById<EditText>(R.id.edtTrafficInsuranceAmount).setText(info.trafficInsuranceAmount)
                findViewById<LinearLayout>(R.id.trafficInsuranceAmountContainer).visibility = View.VISIBLE
                findViewById<View>(R.id.trafficInsuranceAmountLine).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(info.commercialInsuranceAmount)) {
                if (editType == 1) {
                    findViewById<LinearLayout>(R.id.commercialInsuranceAmountContainer).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.commercialInsuranceAmountContainer).visibility = View.VISIBLE
                }
            } else {
                findViewById<EditText>(R.id.edtCommercialInsuranceAmount).setText(info.commercialInsuranceAmount)
                findViewById<LinearLayout>(R.id.commercialInsuranceAmountContainer).visibility = View.VISIBLE
            }
            // Dates are copied into baseInfo as well, so btnNext's date checks pass without
            // reopening the pickers when the archive already holds them.
            baseInfo.dateYearAudit = info.dateYearAudit
            baseInfo.dateRegister = info.dateRegister
            baseInfo.dateProduction = info.dateProduction
            baseInfo.dateInsurance = info.dateInsurance
            baseInfo.dateCommercialInsurance = info.dateCommercialInsurance
            findViewById<TextView>(R.id.tvDateProduction).text = info.dateProduction
            findViewById<TextView>(R.id.tvDateYearAudit).text = info.dateYearAudit
            findViewById<TextView>(R.id.tvDateInsurance).text = info.dateInsurance
            findViewById<TextView>(R.id.tvDateCommercialInsurance).text = info.dateCommercialInsurance
            findViewById<TextView>(R.id.tvDateRegister).text = info.dateRegister
        }
        // Province keyboard: a tap replaces the province label text.
        provinceSelector = KeyboardPopupWindow(this, 0)
        provinceSelector.setOnItemClickListener(object : KeyboardPopupWindow.OnItemClickListener {
            override fun onItemClick(title: String) {
                findViewById<TextView>(R.id.tvCarProvince).text = title
            }

            // Removes text in the plate field. With a caret it deletes the character before it;
            // for example, a caret at 3 in ABCD gives ABD. With a selection it deletes the
            // selected range. Nothing happens when the caret is at the start.
            override fun onRemoveClick() {
                val textView = findViewById<EditText>(R.id.tvCarPlateNo)
                if (textView.selectionEnd > 0) {
                    if (textView.selectionStart == textView.selectionEnd) {
                        textView.text.delete(textView.selectionStart - 1, textView.selectionEnd)
                    } else {
                        textView.text.delete(textView.selectionStart, textView.selectionEnd)
                    }
                }
            }
        })
        // Plate keyboard: a tap appends to the end of the plate field whatever the caret position.
        // The append still passes the field's filters, including the six-character limit.
        carPlateNumSelector = KeyboardPopupWindow(this, 1)
        carPlateNumSelector.setOnItemClickListener(object : KeyboardPopupWindow.OnItemClickListener {
            override fun onItemClick(title: String) {
                findViewById<EditText>(R.id.tvCarPlateNo).text.append(title)
            }

            // Same removal rule as the province keyboard.
            override fun onRemoveClick() {
                val textView = findViewById<EditText>(R.id.tvCarPlateNo)
                if (textView.selectionEnd > 0) {
                    if (textView.selectionStart == textView.selectionEnd) {
                        textView.text.delete(textView.selectionStart - 1, textView.selectionEnd)
                    } else {
                        textView.text.delete(textView.selectionStart, textView.selectionEnd)
                    }
                }
            }
        })
        // The plate number is typed with the custom keyboard, so the system soft input stays hidden
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById<EditText>(R.id.tvCarPlateNo).showSoftInputOnFocus = false
        } else {
            // Below API 21 the setter is reached through reflection, and any failure is only
            // printed.
            try {
                val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                method.isAccessible = true
                method.invoke(findViewById<EditText>(R.id.tvCarPlateNo), false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Posted to the decor view, so these listeners are attached after onCreate's current work.
        // Gaining focus opens the plate keyboard, while a click opens it only when editType is not
        // 1.
        window.decorView.post {
            findViewById<EditText>(R.id.tvCarPlateNo).setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    openCarPlateKeyBoard()
                }
            }
            findViewById<EditText>(R.id.tvCarPlateNo).setOnClickListener {
                if (editType != 1) {
                    openCarPlateKeyBoard()
                }
            }
        }
        // Engine number, frame number and plate are upper-cased and capped at 20, 17 and 6
        // characters. These filters are attached after the prefill above, so that prefilled text
        // is not passed through them.
        findViewById<EditText>(R.id.edtCarEngineNo).filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(20))
        findViewById<EditText>(R.id.edtCarVinNo).filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(17))
        findViewById<EditText>(R.id.tvCarPlateNo).filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(6))
    }

    /**
     * Removes the field from focus, so neither the focus listener nor the system keyboard reacts.
     * Its text stays as set.
     */
    private fun disableEditText(edit: EditText) {
        edit.isFocusable = false
        edit.isFocusableInTouchMode = false
    }


    /**
     * Shows the province keyboard at the bottom of mContentView only if it is not already showing,
     * so the same popup is never shown twice.
     */
    override fun openCarProvinceKeyBoard() {
        if (!provinceSelector.isShowing) {
            provinceSelector.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0)
        }
    }

    override fun closeCarProvinceKeyBoard() {
        if (provinceSelector.isShowing) {
            provinceSelector.dismiss()
        }

    }

    override fun openCarPlateKeyBoard() {
        if (!carPlateNumSelector.isShowing) {
            carPlateNumSelector.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0)
        }
    }

    override fun closeCarPlateKeyBoard() {
        if (carPlateNumSelector.isShowing) {
            carPlateNumSelector.dismiss()
        }
    }

    /**
     * Hides the system keyboard, then opens a picker with no range, preselected on the given date.
     */
    override fun showDatePickerView(currentDate: Date, listener: OnTimeSelectListener) {
        hideSoftKeyBoardView()
        val selectedDate = Calendar.getInstance()
        selectedDate.time = currentDate
        TimePickerBuilder(this, listener).setDate(selectedDate).build().show()
    }

    /**
     * Opens the picker on the current moment.
     */
    override fun showDatePicker(listener: OnTimeSelectListener) {
        val currentDate = Calendar.getInstance().time
        showDatePickerView(currentDate, listener)
    }

    /**
     * Range variant used by every date field in onClick: it opens on currentDate and limits
     * selection to startDate through endDate.
     */
    override fun showRangeDatePickerView(currentDate: Calendar, startDate: Calendar, endDate: Calendar, listener: OnTimeSelectListener) {
        hideSoftKeyBoardView()
        TimePickerBuilder(this, listener).setDate(currentDate).setRangDate(startDate, endDate).build().show()
    }

    /**
     * Uses the focused view's window token and does nothing when no view has focus.
     */
    override fun hideSoftKeyBoardView() {
        val view = window.currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.SHOW_FORCED)
        }
    }

    companion object {

        /**
         * Intent key for the archive, read in onCreate and written again by btnNext for the next
         * activity.
         */
        const val EXTRA_ARCHIVE_INFO = "archiveInfo"
    }
}
