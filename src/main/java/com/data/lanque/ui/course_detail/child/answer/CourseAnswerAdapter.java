/*
 * Binds exam questions to rows, each with a numbered title and lettered option rows rebuilt on
 * every bind. The isSubmit flag switches rows between two modes. In answering mode, tapping an
 * option checks only that option and reports the question and answer ids to an AnswerClick
 * listener. In review mode, options are disabled and the correct ones are checked and marked. A
 * choice stays checked after rebinding only if it reaches the item's userAnswerId.
 */
package com.data.lanque.ui.course_detail.child.answer;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.data.lanque.R;
import com.data.lanque.data.bean.response.GetExamListResponseBean;
import com.data.lanque.util.DensityUtils;
import com.data.lanque.view.CommonBaseAdapter;
import com.data.lanque.view.CommonViewHolder;
import com.data.lanque.view.header.CenterAlignImageSpan;

public class CourseAnswerAdapter extends CommonBaseAdapter<GetExamListResponseBean.ListBean> {
    /**
     * False means answering mode and true means review mode. Only rows bound after a change show
     * it, because setSubmit triggers no rebind.
     */
    private boolean isSubmit = false;

    public CourseAnswerAdapter() {
        super(R.layout.course_answer_item);
    }

    public void setSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    @Override
    protected void convert(CommonViewHolder helper, GetExamListResponseBean.ListBean item) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Numbers are 1-based from the adapter position, so the third row reads "3. " followed by
        // the question text.
        stringBuilder.append(String.valueOf((helper.getAdapterPosition() + 1))).append(". ").append(item.getQuestion());
        if (isSubmit) {
            // In review mode a 15dp icon follows the title. It is the right mark when userIsTrue
            // is "1" and the error mark otherwise, including when userIsTrue is null.
            Drawable drawable =ContextCompat.getDrawable(getContext(),
                    TextUtils.equals(item.getUserIsTrue(),"1")?R.mipmap.ic_check_right:R.mipmap.ic_check_error);
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) DensityUtils.dip2px(getContext(), 15),
                        (int) DensityUtils.dip2px(getContext(), 15));
                stringBuilder.append(" ").append("---", new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helper.setText(R.id.answer_item_title, stringBuilder);
        RadioGroup radioGroup = helper.getView(R.id.answer_item_radio);
        // Row views are recycled, so the previous question's options are removed before this
        // question's options are added.
        radioGroup.removeAllViews();
        for (int i = 0; i < item.getAnswerArr().size(); i++) {
            radioGroup.addView(initCheckView(i, item.getAnswerArr().get(i), radioGroup, item.getUserAnswerId()));
        }
    }

    private AnswerClick mAnswerClick;

    public void setAnswerClick(AnswerClick answerClick) {
        this.mAnswerClick = answerClick;
    }

    /**
     * Inflates one option row. Indexes 0 to 4 get the letters A to E, so index 2 reads "C. " plus
     * the answer text; any higher index gets no letter.
     */
    private View initCheckView(int index, GetExamListResponseBean.ListBean.AnswerArrBean answer, RadioGroup radioGroup, String userAnswerId) {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.course_answer_child, null);
        TextView tvTitle = childView.findViewById(R.id.answer_child_title);
        TextView tvType = childView.findViewById(R.id.answer_child_type);
        CheckBox checkBox = childView.findViewById(R.id.answer_child_check);
        StringBuilder stringBuilder = new StringBuilder();
        switch (index) {
            case 0:
                stringBuilder.append("A");
                break;
            case 1:
                stringBuilder.append("B");
                break;
            case 2:
                stringBuilder.append("C");
                break;
            case 3:
                stringBuilder.append("D");
                break;
            case 4:
                stringBuilder.append("E");
                break;
        }
        stringBuilder.append(". ").append(answer.getAnswer());
        // The check box only displays state, so taps reach the row's click listener instead of
        // toggling the box on its own.
        checkBox.setClickable(false);
        tvTitle.setText(stringBuilder);
        if (isSubmit) {
            childView.setClickable(false);
            // Disabling is what blocks taps in review mode, because setOnClickListener below makes
            // the row clickable again.
            childView.setEnabled(false);
            if (TextUtils.equals(answer.getIsTrue(),"1")) {
                tvType.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
            } else {
                tvType.setVisibility(View.GONE);
                checkBox.setChecked(false);
            }
        }else {
            childView.setClickable(true);
            childView.setEnabled(true);
            tvType.setVisibility(View.GONE);
            if (TextUtils.equals(userAnswerId, answer.getAnswerId())) {
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
        }
        // Clearing every sibling first keeps one checked option per question, as with radio
        // buttons. The listener hears the tapped answer before its box is checked.
        childView.setOnClickListener(v -> {
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                View siblingView = radioGroup.getChildAt(j);
                TextView childTextView = siblingView.findViewById(R.id.answer_child_title);
                TextView typeTextView = siblingView.findViewById(R.id.answer_child_type);
                CheckBox siblingCheck = siblingView.findViewById(R.id.answer_child_check);
                siblingCheck.setChecked(false);
                siblingView.setSelected(false);
                childTextView.setSelected(false);
                typeTextView.setSelected(false);
            }
            if (mAnswerClick!=null){
                mAnswerClick.onAnswerClick(answer.getQuestionId(), answer.getAnswerId());
            }
            CheckBox tappedCheck = v.findViewById(R.id.answer_child_check);
            tappedCheck.setChecked(true);
        });
        return childView;
    }

    /**
     * Receives the question id and the chosen answer id, both taken from the tapped option's bean.
     */
    public interface AnswerClick {
        void onAnswerClick(String questionId, String answerId);
    }

}
