package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mine_address.MineAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineAddressViewModelDefinition: Function2<Scope, DefinitionParameters, MineAddressViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MineAddressViewModel {
        // ApiService resolves from scope and fails if undeclared; anything passed in params is ignored.
        return MineAddressViewModel(scope.get<ApiService>())
    }
}
