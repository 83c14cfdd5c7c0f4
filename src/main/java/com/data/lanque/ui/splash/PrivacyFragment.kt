/*
 * Shows a dialog that asks the user to accept the user service agreement and the privacy policy,
 * with both titles as links to web pages. Neither the back key nor an outside tap closes it, so
 * only the two buttons end it. The host must call setOnBottomClick before show. onCreate dismisses
 * the dialog when no listener is set, and the button handlers dereference the listener with !!.
 * Each button calls its listener method first and then dismisses the dialog.
 */
package com.data.lanque.ui.splash

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.data.lanque.R
import com.data.lanque.ui.web.WebViewActivity

class PrivacyFragment : DialogFragment() {
    companion object {
        fun newInstance(): PrivacyFragment {

            val args = Bundle()

            val fragment = PrivacyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Held only in a field and not in the arguments, so it is null after the fragment is
     * recreated.
     */
    private var mOnBottomClick: OnBottomClick? = null

    fun setOnBottomClick(onBottomClick: OnBottomClick?) {
        mOnBottomClick = onBottomClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog)
        // Restored after recreation without a listener: the host shows a new dialog in its place.
        if (mOnBottomClick == null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Together with the next line and the back-key listener, the buttons are the only way to
        // close the dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        val dialogWindow = dialog!!.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER)
            val lp = dialogWindow.attributes
            val displayMetrics = requireContext().resources.displayMetrics
            // Width and height are both scaled from the screen width. For 1080 px, the width is
            // 756 and the height is 1080 × 0.8 × 1.2 = 1036 after truncation.
            lp.width = (displayMetrics.widthPixels * 0.7f).toInt() //设置宽度
            lp.height = (displayMetrics.widthPixels * 0.8f * 1.2).toInt() //设置高度
            // Darkens whatever lies behind the dialog by half.
            lp.dimAmount = 0.5f
            dialogWindow.attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_privacy, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }


    private fun initData() {
        // Builds the prompt text, in which only the two bracketed titles are clickable.
        val builder = SpannableStringBuilder()
        builder.append("查看完整版")
            .append("《用户服务协议》", object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.toActivity(
                        context!!,
                        "https://www.company.example/user-protocol"
                    )
                }

                // Draws the link in the red text colour with no underline, in place of the default
                // link style.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context!!, R.color.text_color_red)
                    ds.isUnderlineText = false
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append("及").append(
                "《隐私协议》",
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.toActivity(context!!, "https://www.company.example/privacy")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(context!!, R.color.text_color_red)
                        ds.isUnderlineText = false
                    }
                },
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        requireView().findViewById<TextView>(R.id.privacy_bottom).text = builder
        // Without a LinkMovementMethod, taps on the ClickableSpans do not reach their onClick.
        requireView().findViewById<TextView>(R.id.privacy_bottom).movementMethod = LinkMovementMethod()
        // Returning true for the back key consumes it, so the dialog stays open. Other keys return
        // false and pass through.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        requireView().findViewById<TextView>(R.id.privacy_refuse).setOnClickListener {
            mOnBottomClick!!.onRefuseClick()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.privacy_agree).setOnClickListener {
            mOnBottomClick!!.onAgreeClick()
            dismiss()
        }
    }

    /**
     * Does nothing when the manager is already destroyed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed) {
            return
        }
        super.show(manager, tag)
    }
}
