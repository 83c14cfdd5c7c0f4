/*
 * Creates a fresh MineTeacherViewModel on every invoke without dependencies, so neither the Koin
 * scope nor the params is read.
 */
package com.data.lanque.di

import com.data.lanque.ui.mine_teacher.MineTeacherViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MineTeacherViewModelDefinition : Function2<Scope, DefinitionParameters, MineTeacherViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MineTeacherViewModel = MineTeacherViewModel()
}
