/*
 * Builds a new MineOrderViewModel per invoke, resolving the unqualified ApiService from the scope
 * it receives, while params goes unused.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mine_order.MineOrderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineOrderViewModelDefinition : Function2<Scope, DefinitionParameters, MineOrderViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MineOrderViewModel = MineOrderViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
