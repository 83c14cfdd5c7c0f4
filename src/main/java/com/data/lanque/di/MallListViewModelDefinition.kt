package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mall_list.MallListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MallListViewModelDefinition: Function2<Scope, DefinitionParameters, MallListViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MallListViewModel {
        // Each call builds a new MallListViewModel; params is ignored, ApiService from scope.
        return MallListViewModel(scope.get<ApiService>())
    }
}
