package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.search.history.SearchHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchHistoryViewModelDefinition: Function2<Scope, DefinitionParameters, SearchHistoryViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SearchHistoryViewModel {
        // Ignores p2; builds a new SearchHistoryViewModel with ApiService resolved from p1 each
        // call.
        return SearchHistoryViewModel(p1.get<ApiService>())
    }
}
