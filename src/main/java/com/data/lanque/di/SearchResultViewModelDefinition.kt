package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.search.result.SearchResultViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchResultViewModelDefinition: Function2<Scope, DefinitionParameters, SearchResultViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SearchResultViewModel {
        // p2 is ignored; ApiService must be resolvable from p1, otherwise creation throws.
        return SearchResultViewModel(p1.get<ApiService>())
    }
}
