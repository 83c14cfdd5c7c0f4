package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mine_address.MineAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineAddressViewModelDefinition: Function2<Scope, DefinitionParameters, MineAddressViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MineAddressViewModel {
        // ApiService resolves from p1 and fails if undeclared; anything passed in p2 is ignored.
        return MineAddressViewModel(p1.get<ApiService>())
    }
}
