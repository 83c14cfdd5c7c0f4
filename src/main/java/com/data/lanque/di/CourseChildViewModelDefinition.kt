/*
 * Builds a CourseChildViewModel for Koin, filling its one constructor argument with a dependency
 * that the given scope resolves by type.
 */
package com.data.lanque.di

import com.data.lanque.ui.main.course.child.CourseChildViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseChildViewModelDefinition: Function2<Scope, DefinitionParameters, CourseChildViewModel> {
	override fun invoke(scope: Scope, params: DefinitionParameters): CourseChildViewModel = CourseChildViewModel(
		scope.get(),
	)
}
