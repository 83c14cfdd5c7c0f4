package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.main.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition: Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): HomeViewModel {
        // Each call builds a new HomeViewModel; params is ignored, ApiService comes from scope.
        return HomeViewModel(scope.get<ApiService>())
    }
}
