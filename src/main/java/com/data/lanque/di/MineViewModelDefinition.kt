/*
 * Builds a new MineViewModel on each invoke, pulling its ApiService from the Koin scope without
 * forwarding any of the given params.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.main.mine.MineViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * description:
 * 个人中心
 */
internal object MineViewModelDefinition : Function2<Scope, DefinitionParameters, MineViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MineViewModel = MineViewModel(
        scope.get<ApiService>(qualifier = null, parameters = null),
    )
}
