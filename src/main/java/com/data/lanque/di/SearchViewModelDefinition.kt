/*
 * Creates a new SearchViewModel with no dependencies on every invoke, ignoring both the scope and
 * the params.
 */
package com.data.lanque.di

import com.data.lanque.ui.search.SearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchViewModelDefinition : Function2<Scope, DefinitionParameters, SearchViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchViewModel = SearchViewModel()
}
