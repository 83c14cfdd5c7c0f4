package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mall_list.MallListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MallListViewModelDefinition: Function2<Scope, DefinitionParameters, MallListViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MallListViewModel {
        // Each call builds a new MallListViewModel; p2 is ignored, ApiService from p1.
        return MallListViewModel(p1.get<ApiService>())
    }
}
