/*
 * Collects a dealer account application (contact name, phone, SMS code and a province/city) and
 * passes it to ApplyAccountPresenter. Clicks are routed through onClick: the city field asks the
 * presenter to load cities, and the result comes back through showCityPickerView; the code button
 * checks the phone length before asking for a code; the apply button validates the fields and
 * submits. provinceBean and cityBean are set by the picker callback and read when the request is
 * built. navToLogin closes this screen after opening login.
 */
package com.gartatra.dealer.ui.applyAccount

import android.Manifest
import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.ApplyAccountInfo
import com.gartatra.dealer.bean.address.CityBean
import com.gartatra.dealer.bean.address.ProvinceBean
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.ActivityNavigator
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.MyCountTimer
import kotlinx.android.synthetic.main.activity_apply_account.*

class ApplyAccountActivity : MVPTitleBarActivity<ApplyAccountContract.View, ApplyAccountPresenter>(), ApplyAccountContract.View {

    override fun createPresenter() = ApplyAccountPresenter()


    companion object {
        // Sending a code needs exactly this many characters; submission rejects anything shorter.
        const val PHONE_LENGTH = 11
        const val SMS_CODE_LENGTH = 6
        val PERMISSIONS = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * PERMISSIONS (camera and storage) under the name the personal center asks for them.
     */
    object PermissionCodes {
        fun getPermissions() = PERMISSIONS
    }

    override fun getLayout(): Int {
        return R.layout.activity_apply_account
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("账号申请")
    }

    override fun onClick(v: View?) {
        when (v?.id) {


            // Loading is delegated; the data returns later via showCityPickerView.
            R.id.edtCity -> {
                /**
                 * 选择城市
                 */
                mPresenter.loadCities()
            }


            // The code is requested only at exactly 11 characters, e.g. an empty field shows the
            // enter-phone prompt and 10 digits shows the format prompt.
            R.id.btnSmsCode -> {
                /**
                 * 发送验证码
                 */
                if (edtPhone.text.length == PHONE_LENGTH) mPresenter.sendSmsCode()
                else {
                    if (edtPhone.text.isEmpty()) ToastUtils.showToast("请输入联系人手机号")
                    else ToastUtils.showToast("请输入正确格式手机号")
                }
            }


            // A null result means a toast was already shown, so nothing is submitted.
            R.id.btnApply -> {
                /* 提交申请 */
                buildAccountInfo()?.let { mPresenter.submitApply(it) }
            }


            else -> super.onClick(v)
        }
    }

    // Checks name, phone, code and city in that order and stops at the first failure with one
    // toast, returning null; otherwise fills a new ApplyAccountInfo from the fields.
    private fun buildAccountInfo(): ApplyAccountInfo? {
        if (edtName.text.isEmpty()) {
            ToastUtils.showToast("请输入联系人姓名")
            return null
        }

        if (edtPhone.text.length < PHONE_LENGTH) {
            if (edtPhone.text.isEmpty()) ToastUtils.showToast("请输入联系人手机号")
            else ToastUtils.showToast("请输入正确格式手机号")
            return null
        }

        // Codes shorter than 6 characters are refused locally; a non-empty short code gets the
        // wrong-code toast.
        if (edtSmsCode.text.length < SMS_CODE_LENGTH) {
            if (edtSmsCode.text.isEmpty()) ToastUtils.showToast("请输入验证码")
            else ToastUtils.showToast("验证码错误")
            return null
        }
        if (edtCity.text.isEmpty()) {
            ToastUtils.showToast("请选择门店所在城市")
            return null
        }
        return ApplyAccountInfo().apply {
            leadName = edtName.text.toString()
            mobile = edtPhone.text.toString()
            type = "9"
            code = edtSmsCode.text.toString()
            // Falls back to an empty string if the picker never set a bean.
            provinceCode = provinceBean?.code ?: ""
            cityCode = cityBean?.code ?: ""
        }
    }

    // Holds the running countdown so it can be cancelled on restart or destroy.
    private var countTimer: MyCountTimer? = null
    override fun onDestroy() {
        // Stops the countdown tied to btnSmsCode once the screen is destroyed.
        countTimer?.cancel()
        super.onDestroy()
    }

    override fun countDownView() {
        // Cancels any earlier timer so two countdowns never drive the same button.
        countTimer?.cancel()
        countTimer = MyCountTimer(btnSmsCode).apply { start() }
    }

    override fun getPhone(): String {
        return edtPhone.text.toString()
    }


    // Written only by the picker callback and read by buildAccountInfo.
    private var provinceBean: ProvinceBean? = null
    private var cityBean: CityBean? = null


    override fun showCityPickerView(data: List<ProvinceBean>) {
        // Second-level list parallel to data: entry i holds the cities of data[i], which setPicker
        // uses to fill the second column.
        val listCityBean = ArrayList<List<CityBean>>()
        for (i in 0 until data.size) {
            listCityBean.add(data[i].list)
        }

        val pickerView: OptionsPickerView<Any> = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            provinceBean = data[options1]
            // getOrNull handles a province with no cities: cityBean becomes null and the field
            // shows only the province name, otherwise "province city".
            cityBean = data[options1].list.getOrNull(options2)
            if (data[options1].list.getOrNull(options2) == null) edtCity.text = provinceBean?.name
            else edtCity.text = "${provinceBean?.name} ${cityBean?.name}"
        }).build<Any>()
        pickerView.setPicker(data, listCityBean)
        pickerView.show()
    }

    override fun navToLogin() {
        ActivityNavigator.toLogin(this)
        // Finishing removes this screen, so back from login does not return here.
        finish()
    }
}
