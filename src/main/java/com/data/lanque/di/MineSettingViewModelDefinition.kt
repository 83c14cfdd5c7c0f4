/*
 * Creates a fresh MineSettingViewModel on every invoke without dependencies, so neither the Koin
 * scope nor the params is read.
 */
package com.data.lanque.di

import com.data.lanque.ui.mine_setting.MineSettingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineSettingViewModelDefinition : Function2<Scope, DefinitionParameters, MineSettingViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MineSettingViewModel = MineSettingViewModel()
}
