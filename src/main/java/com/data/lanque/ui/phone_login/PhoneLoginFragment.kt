/*
 * Drives a phone-number login screen: it checks the typed number, the verification code and the
 * agreement checkbox, then passes requests to PhoneLoginViewModel and reacts to its two state
 * streams. initView sets up the code field's clear icon, focuses the phone field and builds the
 * agreement text, whose two links open WebViewActivity. initData attaches the click and text
 * listeners, and createObserver turns verifyCodeState into a 60-second resend countdown and
 * loginState into leaving the screen. The send-code handler and the observer share the countdown
 * timer and the timeRunning flag, so a new code cannot be requested while the countdown runs.
 */
package com.data.lanque.ui.phone_login

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ui.web.WebViewActivity
import com.data.lanque.util.RegexUtils
import com.data.lanque.view.ETextView
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.wukangjie.baselib.ext.otherwise
import com.wukangjie.baselib.ext.yes

import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneLoginFragment : BaseFragment() {

    companion object{
        /**
         * Stores the intent in a field, not in the arguments bundle. A null intent means the
         * activity only finishes after a successful login.
         */
        fun newInstance(afterLoginIntent: Intent?): PhoneLoginFragment {
            val fragment = PhoneLoginFragment()
            fragment.afterLoginIntent=afterLoginIntent
            return fragment
        }
    }

    /**
     * Koin's viewModel delegate resolves this lazily on first access, which happens in
     * getViewModel or in the handlers.
     */
    private val mViewModel: PhoneLoginViewModel by viewModel()
    private var afterLoginIntent: Intent?=null

    override fun getLayoutId(): Int {
        return R.layout.fragment_phone_login
    }

    override fun initView() {
        // Shows the code field's clear icon only while the field holds text. Deleting the last
        // digit leaves a length of 0 and hides the icon.
        requireView().findViewById<EditText>(R.id.phoneLoginCode)!!.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    requireView().findViewById<ImageView>(R.id.phoneCodeClear)!!.visibility= View.VISIBLE
                }else{
                    requireView().findViewById<ImageView>(R.id.phoneCodeClear)!!.visibility= View.GONE
                }
            }

        })

        // Focuses the phone field first so that the soft keyboard opened next types into it.
        requireView().findViewById<EditText>(R.id.phoneLoginPhone)!!.requestFocus()
        showSoftInput(requireView().findViewById(R.id.phoneLoginPhone))

        // Each append with a span covers only the text just appended, so only the two bracketed
        // titles can be clicked.
        val builder = SpannableStringBuilder()
        builder.append("登录即代表您已同意")
            .append("《用户服务协议》", object : ClickableSpan(){
                override fun onClick(widget: View) {
                    WebViewActivity.toActivity(context!!,"https://app.example/user-protocol")
                }

                // Keeps the default link drawing, then uses red text and removes the underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color= ContextCompat.getColor(context!!, R.color.text_color_red)
                    ds.isUnderlineText=false
                }
            },Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            .append("及")
            .append("《隐私协议》", object : ClickableSpan(){
                override fun onClick(widget: View) {
                    WebViewActivity.toActivity(context!!,"https://app.example/privacy")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color= ContextCompat.getColor(context!!, R.color.text_color_red)
                    ds.isUnderlineText=false
                }

            },Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.phone_login_privacy)!!.text=builder
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        requireView().findViewById<TextView>(R.id.phone_login_privacy)!!.movementMethod=LinkMovementMethod()
    }

    override fun initData() {
        requireView().findViewById<ImageView>(R.id.phoneLoginClose)!!.setOnClickListener {
            // Closing finishes the host activity, not just this fragment.
            _mActivity.finish()
        }
        // Hides the icon directly. The phone field's watcher would also hide it once the text is
        // empty.
        requireView().findViewById<ImageView>(R.id.phoneLoginClear)!!.setOnClickListener {
            requireView().findViewById<EditText>(R.id.phoneLoginPhone)!!.setText("")

            requireView().findViewById<ImageView>(R.id.phoneLoginClear)!!.visibility= View.GONE
        }
        requireView().findViewById<ImageView>(R.id.phoneCodeClear)!!.setOnClickListener {
            requireView().findViewById<EditText>(R.id.phoneLoginCode)!!.setText("")

            requireView().findViewById<ImageView>(R.id.phoneCodeClear)!!.visibility= View.GONE
        }
        // Runs three checks in order: phone format, non-empty code, agreement ticked. The first
        // failing check shows its toast and stops, so phoneLogin only receives input that passed
        // all three.
        requireView().findViewById<ETextView>(R.id.phoneLoginLogin)!!.setOnClickListener {
            if (!RegexUtils.isMobileExact(requireView().findViewById<EditText>(R.id.phoneLoginPhone).text)){
                Toast.makeText(_mActivity,"请输入正确的手机号",Toast.LENGTH_SHORT).show()
            }else if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.phoneLoginCode)!!.text)){
                Toast.makeText(_mActivity,"请输入验证码",Toast.LENGTH_SHORT).show()
            }else if (!requireView().findViewById<CheckBox>(R.id.phone_login_check).isChecked){
                Toast.makeText(_mActivity,"请阅读并同意相关协议后登录",Toast.LENGTH_SHORT).show()
            } else {
                mViewModel.phoneLogin(requireView().findViewById<EditText>(R.id.phoneLoginPhone).text.toString(),requireView().findViewById<EditText>(R.id.phoneLoginCode).text.toString())
            }
        }
        // A code is requested only for a valid number and only while no countdown is running.
        // During the countdown the user gets a "try later" toast.
        requireView().findViewById<ETextView>(R.id.phoneCodeGet)!!.setOnClickListener {
            if (!RegexUtils.isMobileExact(requireView().findViewById<EditText>(R.id.phoneLoginPhone).text)){
                Toast.makeText(_mActivity,"请输入正确的手机号",Toast.LENGTH_SHORT).show()
            } else if (timeRunning){
                Toast.makeText(_mActivity,"请稍后再试",Toast.LENGTH_SHORT).show()
            } else {
                mViewModel.getPhoneCode(requireView().findViewById<EditText>(R.id.phoneLoginPhone)!!.text.toString())
            }
        }
        // Same visibility rule as the code field: the phone clear icon is visible exactly while
        // the phone field is non-empty.
        requireView().findViewById<EditText>(R.id.phoneLoginPhone)!!.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    requireView().findViewById<ImageView>(R.id.phoneLoginClear).visibility= View.VISIBLE
                } else{
                    requireView().findViewById<ImageView>(R.id.phoneLoginClear).visibility= View.GONE
                }
            }

        })
    }

    override fun createObserver() {
        // A successful send starts the 60-second countdown. A failed send cancels any countdown
        // and restores the button, so the user can retry at once.
        mViewModel.verifyCodeState.observe(this, Observer {
            it.yes {
                Toast.makeText(_mActivity,"发送成功，请注意查收",Toast.LENGTH_SHORT).show()
                startCountDownTimer()
            }.otherwise {
                Toast.makeText(_mActivity,"发送失败，请稍后重试",Toast.LENGTH_SHORT).show()
                stopCountDownTimer()
            }
        })
        // Only a success is handled. If afterLoginIntent is set it is launched, then the activity
        // finishes either way.
        mViewModel.loginState.observe(this, Observer {
            it.yes {
                Toast.makeText(_mActivity,"登录成功",Toast.LENGTH_SHORT).show()
                // The lambda parameter shadows the field with the same non-null value.
                afterLoginIntent?.let {afterLoginIntent->
                    startActivity(afterLoginIntent)
                }
                _mActivity.finish()
            }
        })
    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    // The timer may still fire after the fragment's view is gone, so only touch the button while it exists.
    private val countDownTimer=object : CountDownTimer(60000, 1000) {
        // Fires about once per second across 60000 ms. Integer division truncates, so 59400 ms
        // remaining displays 59.
        override fun onTick(millisUntilFinished: Long) {
            if (view?.findViewById<ETextView>(R.id.phoneCodeGet)!=null){
                requireView().findViewById<ETextView>(R.id.phoneCodeGet)!!.text = "${millisUntilFinished / 1000}秒后重发"
                requireView().findViewById<ETextView>(R.id.phoneCodeGet)!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_color_9))
            }
        }
        override fun onFinish() {
            // The flag is cleared before the view check, so sending is allowed again even if the
            // view is already gone.
            timeRunning=false
            if (view?.findViewById<ETextView>(R.id.phoneCodeGet)!=null){
                requireView().findViewById<ETextView>(R.id.phoneCodeGet)!!.text = "重新获取"
                requireView().findViewById<ETextView>(R.id.phoneCodeGet)!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.theme_color))
            }
        }
    }

    /**
     * Set by startCountDownTimer and cleared by onFinish or stopCountDownTimer. Only the send-code
     * click handler reads it.
     */
    private var timeRunning=false

    private fun startCountDownTimer() {
        // The flag is raised before start, so a click that lands before the first tick is still
        // refused.
        timeRunning=true
        countDownTimer.start()
    }
    /**
     * Puts the button back to the same text and theme color that onFinish uses, without waiting
     * for the timer to run out.
     */
    private fun stopCountDownTimer() {
        countDownTimer.cancel()
        requireView().findViewById<ETextView>(R.id.phoneCodeGet)!!.text = "重新获取"
        requireView().findViewById<ETextView>(R.id.phoneCodeGet)!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.theme_color))

        timeRunning=false
    }
}
