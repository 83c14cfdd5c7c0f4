package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.new_address.NewAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewAddressViewModelDefinition: Function2<Scope, DefinitionParameters, NewAddressViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): NewAddressViewModel {
        // p2 is unused; the only dependency, ApiService, is looked up in scope p1.
        return NewAddressViewModel(p1.get<ApiService>())
    }
}
