package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.course_order.CourseOrderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseOrderViewModelDefinition: Function2<Scope, DefinitionParameters, CourseOrderViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CourseOrderViewModel {
        // Parameters in p2 are ignored; ApiService must be resolvable from p1 or creation fails.
        return CourseOrderViewModel(p1.get<ApiService>())
    }
}
