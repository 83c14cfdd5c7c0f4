package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.course_order.CourseOrderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CourseOrderViewModelDefinition: Function2<Scope, DefinitionParameters, CourseOrderViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CourseOrderViewModel {
        // Parameters in params are ignored; ApiService must be resolvable from scope or creation fails.
        return CourseOrderViewModel(scope.get<ApiService>())
    }
}
