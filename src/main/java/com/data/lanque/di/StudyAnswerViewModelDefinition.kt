/*
 * Builds a new StudyAnswerViewModel on each invoke, taking its ApiService from the Koin scope it
 * is given.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.study_detail.answer.StudyAnswerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudyAnswerViewModelDefinition : Function2<Scope, DefinitionParameters, StudyAnswerViewModel> {
    /**
     * The params argument is ignored, and the get call throws if the scope has no unqualified
     * ApiService definition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): StudyAnswerViewModel = StudyAnswerViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
