/*
 * Builds a new MineBalanceViewModel per invoke, resolving the unqualified ApiService from the
 * scope it receives, while params goes unused.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.mine_balance.MineBalanceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineBalanceViewModelDefinition : Function2<Scope, DefinitionParameters, MineBalanceViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MineBalanceViewModel = MineBalanceViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
