package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.search.result.SearchResultViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchResultViewModelDefinition: Function2<Scope, DefinitionParameters, SearchResultViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchResultViewModel {
        // params is ignored; ApiService must be resolvable from scope, otherwise creation throws.
        return SearchResultViewModel(scope.get<ApiService>())
    }
}
