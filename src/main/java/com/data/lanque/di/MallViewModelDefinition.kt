/*
 * Lets Koin create a MallViewModel, with its single constructor argument resolved by type from the
 * scope.
 */
package com.data.lanque.di

import com.data.lanque.ui.main.mall.MallViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MallViewModelDefinition: Function2<Scope, DefinitionParameters, MallViewModel> {
	override fun invoke(scope: Scope, params: DefinitionParameters): MallViewModel = MallViewModel(
		scope.get(),
	)
}
