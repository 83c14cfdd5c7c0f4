/*
 * Creates a new SplashViewModel with no dependencies on every invoke, ignoring both the scope and
 * the params.
 */
package com.data.lanque.di

import com.data.lanque.ui.splash.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : Function2<Scope, DefinitionParameters, SplashViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SplashViewModel = SplashViewModel()
}
