/*
 * Builds a new CourseCatalogViewModel on each invoke, taking its ApiService from the Koin scope it
 * is given.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.course_detail.child.catalog.CourseCatalogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseCatalogViewModelDefinition : Function2<Scope, DefinitionParameters, CourseCatalogViewModel> {
    /**
     * Nothing from params reaches the view model, and resolution throws when the scope has no
     * ApiService to supply.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): CourseCatalogViewModel = CourseCatalogViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
