/*
 * Builds a new CourseAnswerViewModel on each invoke, taking its ApiService from the Koin scope it
 * is given.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.course_detail.child.answer.CourseAnswerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseAnswerViewModelDefinition : Function2<Scope, DefinitionParameters, CourseAnswerViewModel> {
    /**
     * The lookup passes a null qualifier, so only an unqualified ApiService definition matches,
     * and params is never read.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): CourseAnswerViewModel = CourseAnswerViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
