/*
 * Creates a new StudyIntroduceViewModel with no dependencies on every invoke, so neither the scope
 * nor the params is read.
 */
package com.data.lanque.di

import com.data.lanque.ui.study_detail.introduce.StudyIntroduceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudyIntroduceViewModelDefinition : Function2<Scope, DefinitionParameters, StudyIntroduceViewModel> {
    /**
     * The Scope and DefinitionParameters signature matches the other definition objects, even
     * though this one uses neither argument.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): StudyIntroduceViewModel =
        StudyIntroduceViewModel()
}
