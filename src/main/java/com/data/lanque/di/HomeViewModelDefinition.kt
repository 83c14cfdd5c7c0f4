package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.main.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition: Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HomeViewModel {
        // Each call builds a new HomeViewModel; p2 is ignored, ApiService comes from p1.
        return HomeViewModel(p1.get<ApiService>())
    }
}
