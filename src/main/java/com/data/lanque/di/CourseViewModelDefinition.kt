/*
 * Creates a new CourseViewModel with no dependencies on every invoke, ignoring both the scope and
 * the params.
 */
package com.data.lanque.di

import com.data.lanque.ui.main.course.CourseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseViewModelDefinition : Function2<Scope, DefinitionParameters, CourseViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CourseViewModel = CourseViewModel()
}
