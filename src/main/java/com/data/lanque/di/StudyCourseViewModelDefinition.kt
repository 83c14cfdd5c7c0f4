/*
 * Builds a StudyCourseViewModel for Koin, filling its one constructor argument with a dependency
 * that the given scope resolves by type.
 */
package com.data.lanque.di

import com.data.lanque.ui.main.study.child.StudyCourseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudyCourseViewModelDefinition: Function2<Scope, DefinitionParameters, StudyCourseViewModel> {
	override fun invoke(scope: Scope, params: DefinitionParameters): StudyCourseViewModel = StudyCourseViewModel(
		scope.get(),
	)
}
