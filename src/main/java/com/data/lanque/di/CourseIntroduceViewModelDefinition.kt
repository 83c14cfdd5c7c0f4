/*
 * Builds a CourseIntroduceViewModel for Koin through its no-argument constructor, so nothing is
 * taken from the scope or from the definition parameters.
 */
package com.data.lanque.di

import com.data.lanque.ui.course_detail.child.introduce.CourseIntroduceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseIntroduceViewModelDefinition: Function2<Scope, DefinitionParameters, CourseIntroduceViewModel> {
	override fun invoke(scope: Scope, params: DefinitionParameters): CourseIntroduceViewModel = CourseIntroduceViewModel(
	)
}
