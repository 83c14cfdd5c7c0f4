package com.data.lanque.ui.class_practice_score

import android.widget.RadioButton
import android.widget.RadioGroup

import com.data.lanque.R
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class PracticeAssessAdapter :
    CommonBaseAdapter<PracticeAssessBean>(R.layout.score_practice_assess_item) {

    override fun convert(holder: CommonViewHolder, item: PracticeAssessBean) {
        holder.setText(R.id.assess_item_title, item.item)
        val group = holder.getView<RadioGroup>(R.id.assess_item_group)
        // A recycled row shows the bound item's answer, not the one it was last checked with; the
        // listener is set afterwards so this does not write to the item.
        group.setOnCheckedChangeListener(null)
        group.check(when (item.value) {
            "优" -> R.id.assess_item_good
            "良" -> R.id.assess_item_fair
            "差" -> R.id.assess_item_poor
            else -> -1
        })
        // Copies the checked button's label into the bound item, so the answer is kept in the data
        // list, not in the recycled view.
        group.setOnCheckedChangeListener { _, checkedId ->
            group.check(checkedId)
            val checkedButton = holder.getView<RadioButton>(checkedId)
            item.value = checkedButton.text as String
        }
    }

}
