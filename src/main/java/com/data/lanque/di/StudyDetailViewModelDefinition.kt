/*
 * Builds a new StudyDetailViewModel on each invoke, taking its ApiService from the Koin scope it
 * is given.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.study_detail.StudyDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description:
 * 学习详情
 */
internal object StudyDetailViewModelDefinition : Function2<Scope, DefinitionParameters, StudyDetailViewModel> {
    /**
     * Nothing from params reaches the view model, and resolution throws when the scope has no
     * ApiService to supply.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): StudyDetailViewModel = StudyDetailViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
