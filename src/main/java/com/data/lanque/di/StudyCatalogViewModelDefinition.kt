/*
 * Builds a new StudyCatalogViewModel on each invoke, taking its ApiService from the Koin scope it
 * is given.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.study_detail.catalog.StudyCatalogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudyCatalogViewModelDefinition : Function2<Scope, DefinitionParameters, StudyCatalogViewModel> {
    /**
     * The lookup passes a null qualifier, so only an unqualified ApiService definition matches,
     * and params is never read.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): StudyCatalogViewModel = StudyCatalogViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
