/*
 * Builds a CourseDetailViewModel for Koin, filling its one constructor argument with a dependency
 * that the given scope resolves by type.
 */
package com.data.lanque.di

import com.data.lanque.ui.course_detail.CourseDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseDetailViewModelDefinition: Function2<Scope, DefinitionParameters, CourseDetailViewModel> {
	override fun invoke(scope: Scope, params: DefinitionParameters): CourseDetailViewModel = CourseDetailViewModel(
		scope.get(),
	)
}
