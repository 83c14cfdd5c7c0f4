package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mall_detail.MallDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MallDetailViewModelDefinition: Function2<Scope, DefinitionParameters, MallDetailViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MallDetailViewModel {
        // p2 is ignored; ApiService must be registered where p1 can resolve it, or this throws.
        return MallDetailViewModel(p1.get<ApiService>())
    }
}
