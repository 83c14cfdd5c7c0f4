package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.new_address.NewAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewAddressViewModelDefinition: Function2<Scope, DefinitionParameters, NewAddressViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewAddressViewModel {
        // params is unused; the only dependency, ApiService, is looked up in the scope.
        return NewAddressViewModel(scope.get<ApiService>())
    }
}
