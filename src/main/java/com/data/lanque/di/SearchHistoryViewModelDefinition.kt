package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.search.history.SearchHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchHistoryViewModelDefinition: Function2<Scope, DefinitionParameters, SearchHistoryViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchHistoryViewModel {
        // Ignores params; builds a new SearchHistoryViewModel with ApiService resolved from scope each
        // call.
        return SearchHistoryViewModel(scope.get<ApiService>())
    }
}
