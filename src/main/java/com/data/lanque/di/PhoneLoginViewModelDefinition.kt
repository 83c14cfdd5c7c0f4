/*
 * Builds a new PhoneLoginViewModel on each invoke, pulling its ApiService from the Koin scope
 * without forwarding any of the given params.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.phone_login.PhoneLoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PhoneLoginViewModelDefinition : Function2<Scope, DefinitionParameters, PhoneLoginViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PhoneLoginViewModel = PhoneLoginViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
