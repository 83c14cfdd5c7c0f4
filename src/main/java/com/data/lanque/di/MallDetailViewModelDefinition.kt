package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mall_detail.MallDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MallDetailViewModelDefinition: Function2<Scope, DefinitionParameters, MallDetailViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MallDetailViewModel {
        // params is ignored; ApiService must be registered where scope can resolve it, or this throws.
        return MallDetailViewModel(scope.get<ApiService>())
    }
}
